/*
 * Takes the current conflict out of the session state and tells the peer that the conflicting
 * stream is closing. One frame carries the stream id, the mode and the pinned flag. Mode 3 also
 * records the file in the transfer's pending set, and mode 4 also completes the transfer as
 * CANCELLED.
 */
package app.transfer

import app.net2.TransferFrame
import app.net2.PathUtil
import kotlinx.coroutines.CoroutineScope

internal class ConnectionCloser(
    private val manager: TransferSession,
    private val mode: Int,
    private val pinned: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = manager.state
        val conflict = flow.value.conflict ?: return Unit
        val sessionId = conflict.index
        // The loop retries until the clear lands, so a concurrent state update is not overwritten.
        // The conflict stays cleared even if no active transfer is found below.
        while (true) {
            val current = flow.value
            if (flow.compareAndSet(current, current.copy(conflict = null))) break
        }
        val active = manager.activeTransfers[conflict.path] ?: return Unit
        if (mode == 3) {
            active.pending.add(sessionId)
        }
        // The payload is three 4-byte little-endian ints, which fill the 12 bytes.
        val frame = TransferFrame(
            44,
            conflict.index,
            8,
            0,
            active.id,
            PathUtil.littleEndianBuffer(12)
                .putInt(sessionId)
                .putInt(mode)
                .putInt(if (pinned) 1 else 0)
                .array()
        )
        manager.sendMessage(frame, false)
        if (mode == 4) {
            manager.completePeer(active, LoadState.CANCELLED, null, null)
        }
        return Unit
    }
}
