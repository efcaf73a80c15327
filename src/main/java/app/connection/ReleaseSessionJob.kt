package app.connection

import kotlinx.coroutines.delay

/** Tears the connection down after [delayMs] if [pending] is still its retry job. */
internal suspend fun releaseSessionJob(
    delayMs: Long,
    connection: QualetroConnection,
    pending: PendingRetry,
) {
    delay(delayMs)
    // The comparison is by identity, so a retry that replaced this one makes the delayed teardown
    // a no-op.
    if (connection.retryJob === pending) connection.tearDown()
}

/** Retries with [pending] after [delayMs] if it is still the connection's probe job. */
internal suspend fun releaseSessionJobForStream(delayMs: Long, connection: QualetroConnection, pending: o5.n_2) {
    // The same rule applies with the probe job.
    delay(delayMs); if (connection.probeJob === pending) connection.retryReplacement(pending)
}
