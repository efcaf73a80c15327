/*
 * Timeout and failure helpers that report coordinator node failures to CoordinatorClient.
 */
package app.net

import logging.Logger
import kotlinx.coroutines.delay

internal suspend fun CoordinatorClient.onHelloTimeout(
    connection: SessionState2,
) {
    // Waits the heartbeat timeout, capped at 10 seconds.
    delay(minOf(heartbeatTimeoutMillis, 10_000L))
    // A still-null deadline on the current, uncancelled connection counts as no hello
    // acknowledgement.
    if (currentConnection == connection && !connection.cancelled && connection.deadlineMs == null) {
        Logger.log(
            "ExampleRelay",
            "coordinator node ${connection.settings.endpoint.host} did not acknowledge the hello in time",
        )
        onNodeFailed(connection, null, "coordinator_offline")
        connection.connection?.cancel()
    }
}

fun CoordinatorClient.reportNodeFailure(connection: SessionState2, code: Int) {
    onNodeFailed(connection, code, null)
}
