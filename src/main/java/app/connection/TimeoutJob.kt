package app.connection

import kotlinx.coroutines.delay

/** After [waitMs], abandons the route if [pending] is still on it and not yet connected. */
internal suspend fun timeoutJob(
    waitMs: Long,
    connection: QualetroConnection,
    pending: ConnectionAttempt,
    selectedGeneration: Int,
) {
    delay(waitMs)
    // The timer fires only if the same attempt is still on the same route and still unconnected.
    if (
        connection.activeSession === pending &&
            pending.selectedIndex == selectedGeneration &&
            !pending.connected
    ) {
        QualetroConnection.logRouteAbandoned(pending, selectedGeneration, "timeout")
        // If no later route is left, the session is released.
        if (!connection.tryNextRoute(selectedGeneration + 1)) {
            connection.releaseSession(pending, "media_connect_timeout")
        }
    }
}
