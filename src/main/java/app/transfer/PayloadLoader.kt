/*
 * Cancels or fails a transfer named by a hex string key: kind 0 ends it as CANCELLED, any other
 * kind as FAILED with the reason "offline". The key is looked up in a fixed order, and only the
 * first place it is found is acted on: activeTransfers, then offlineHolds (kind 0 only), then
 * pendingRequests, then a pendingUploads entry not yet cancelled. Matches in activeTransfers and
 * pendingRequests also send the peer a request built from the key's bytes. The other two matches
 * only update the pending item.
 */
package app.transfer

import kotlinx.coroutines.CoroutineScope
import text.search.StringUtils

internal class PayloadLoader(
    private val key: String,
    private val manager: TransferSession,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            // The key is parsed first, so a malformed key throws NumberFormatException before any
            // session state changes.
            val keyBytes = hexToBytes(key)
            // An active transfer takes precedence: it is completed locally, the peer is notified,
            // and the other collections are never consulted.
            val queued = manager.activeTransfers[key]
            if (queued != null) {
                manager.completePeer(queued, LoadState.CANCELLED, null, null)
                manager.sendMessage(
                    TransferSession.makeRequest(keyBytes, 17, 9),
                    false
                )
                return Unit
            }
            // The hold is taken out of offlineHolds and is also flagged cancelled on the object
            // itself.
            val held = manager.offlineHolds.remove(key)
            if (held != null) {
                held.cancelled = true
                manager.updatePendingItem(key) { row -> row.copy(status = LoadState.CANCELLED) }
                return Unit
            }
            val dropped = manager.pendingRequests[key]
            if (dropped == null) {
                // This is reached only when no pending request exists. Once cancelled is set, a
                // repeated call finds no match and changes nothing.
                val pending =
                    manager.pendingUploads.firstOrNull { item ->
                        StringUtils.key(item.id) == key && !item.cancelled
                    }
                if (pending != null) {
                    pending.cancelled = true
                    manager.updatePendingItem(key) { row -> row.copy(status = LoadState.CANCELLED) }
                }
                return Unit
            }
            manager.sendMessage(
                TransferSession.makeRequest(keyBytes, 17, 9),
                false
            )
            manager.finishTransfer(dropped, LoadState.CANCELLED, null, true, null)
        } else {
            val keyBytes = hexToBytes(key)
            val queued = manager.activeTransfers[key]
            if (queued != null) {
                manager.completePeer(queued, LoadState.FAILED, "offline", null)
                manager.sendMessage(
                    TransferSession.makeRequest(keyBytes, 17, 1),
                    false
                )
                return Unit
            }
            val dropped = manager.pendingRequests[key]
            if (dropped == null) {
                val pending =
                    manager.pendingUploads.firstOrNull { item ->
                        StringUtils.key(item.id) == key && !item.cancelled
                    }
                if (pending != null) {
                    pending.cancelled = true
                    manager.updatePendingItem(key) { row -> row.copy(status = LoadState.FAILED, message = "offline") }
                }
                return Unit
            }
            manager.sendMessage(
                TransferSession.makeRequest(keyBytes, 17, 1),
                false
            )
            manager.finishTransfer(dropped, LoadState.FAILED, "offline", true, null)
        }
        return Unit
    }

    companion object {

        private fun hexToBytes(value: String): ByteArray {
            // length / 2 rounds down, so a trailing odd character is dropped. For example, "0aff"
            // gives [10, -1] because 0xff wraps to -1 as a Byte.
            val bytes = ByteArray(value.length / 2)
            for (index in bytes.indices) {
                val start = index * 2
                val high = value.substring(start, start + 2)
                bytes[index] = high.toInt(16).toByte()
            }
            return bytes
        }
    }
}
