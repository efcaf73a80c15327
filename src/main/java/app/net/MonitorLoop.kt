/*
 * Two polling loops are tied to one session. Every 5 seconds one refreshes the session, and the
 * other re-registers UDP and resends candidates. Each loop stops once the session is replaced,
 * cancelled or disconnected.
 */
package app.net

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoordinatorClient.monitorSessionLoop(session: SessionState2) {
    while (coroutineContext.isActive && currentConnection === session && !session.cancelled) {
        delay(5_000)
        refreshSession(session)
    }
}

internal suspend fun CoordinatorClient.monitorUdpLoop(session: SessionState2) {
    while (coroutineContext.isActive && currentConnection === session && session.verified) {
        delay(5_000)
        sendUdpRegister(session)
        sendNetworkCandidates(session, force = false)
    }
}
