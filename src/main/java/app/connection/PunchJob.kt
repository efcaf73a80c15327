/*
 * Sends punch batches for one connection attempt on a 100 ms tick while it stays current and
 * unconnected. Each tick reuses an unsent batch or draws a new one from frameState's port list,
 * then hands it to the native bridge. A batch that fails to send stays in pendingItems and is
 * retried on the next tick. The window closes 2400 ms after startedAt or after 192 ports, and on
 * exit punchLoop is cleared if the attempt is still current.
 */
package app.connection

import app.hold.NativePeer
import app.session.Route
import com.qualetro.native_.NativeBridge
import kotlinx.coroutines.delay

/**
 * Sends punch batches every 100 ms while [pending] is still current with [session] and
 * [generation] and not yet connected, until the punch window closes.
 */
internal suspend fun punchJob(
    connection: QualetroConnection,
    pending: ConnectionAttempt,
    selectedGeneration: Int,
    session: NativePeer,
    generation: Long,
    route: Route,
) {
    // A change of active session, route selection, peer or generation, or a connection, ends the
    // loop at its next check.
    while (
        connection.activeSession === pending &&
            pending.selectedIndex == selectedGeneration &&
            pending.peer === session &&
            pending.generation == generation &&
            !pending.connected
    ) {
        val now = connection.clock()
        pending.frameState.startedAt?.let {
            // For example, if startedAt is 1000, the window is finished from 3400 on and the port
            // list is emptied.
            if (now - it >= 2_400L) {
                pending.frameState.finished = true
                pending.frameState.ports = emptyList()
            }
        }
        if (pending.frameState.finished) break
        // An unsent batch from an earlier tick is used before any new ports are drawn.
        var batch = pending.pendingItems
        if (batch == null) {
            var fresh: List<Int> = emptyList()
            val startedMs = pending.frameState.startedAt
            if (startedMs != null) {
                // The 192-port cap can end the window before the 2400 ms mark, and nothing is
                // drawn before the clock reaches startedAt.
                if (
                    now >= startedMs &&
                        (now - startedMs >= 2_400L || pending.frameState.sentCount >= 192)
                ) {
                    pending.frameState.finished = true
                    pending.frameState.ports = emptyList()
                } else if (!pending.frameState.ports.isEmpty() && now >= pending.frameState.nextAt) {
                    // This saturates instead of overflowing when now is near Long.MAX_VALUE.
                    pending.frameState.nextAt = if (now > Long.MAX_VALUE - 100L) Long.MAX_VALUE else now + 100L
                    // At most 8 ports per batch and 192 in total, cycling through the port list.
                    val count =
                        minOf(
                            8,
                            minOf(
                                pending.frameState.ports.size,
                                192 - pending.frameState.sentCount,
                            ),
                        )
                    // With 5 ports, cursor 3 and 190 sent, count is min(8, min(5, 2)) = 2, so
                    // indexes 3 and 4 are taken. The cursor keeps growing and the modulo wraps it
                    // around the list.
                    fresh =
                        List(count) {
                            pending.frameState.ports[
                                pending.frameState.cursor++ % pending.frameState.ports.size,
                            ].toInt()
                        }
                    // sentCount counts ports drawn into batches, so a failed batch that is retried
                    // is not counted twice.
                    pending.frameState.sentCount += count
                }
            }
            // Only a non-empty batch is stored, so pendingItems stays null on ticks when nothing
            // is due.
            if (fresh.isNotEmpty()) pending.pendingItems = fresh
            batch = fresh
        }
        if (batch.isNotEmpty()) {
            val host = route.address
            val ports = batch.toIntArray()
            // The native handle is read and used under the peer's lock; 0 means closed.
            val sent = synchronized(session.lock) {
                val handle = session.handle
                handle != 0L && NativeBridge.sendPunch(handle, host, ports)
            }
            if (sent) {
                // Sent ports are appended to items, and clearing the pending batch lets the next
                // tick draw fresh ports.
                pending.items += batch
                pending.pendingItems = null
            }
        }
        delay(100L)
    }
    // This repeats the loop checks without the connected test, so a current attempt that connected
    // also clears punchLoop.
    if (
        connection.activeSession === pending &&
            pending.selectedIndex == selectedGeneration &&
            pending.peer === session &&
            pending.generation == generation
    ) {
        pending.punchLoop = null
    }
}
