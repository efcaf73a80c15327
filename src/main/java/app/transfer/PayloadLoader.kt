/*
 * Cancels or fails a transfer named by a hex string key: kind 0 ends it as CANCELLED, any other
 * kind as FAILED with the reason "offline". The key is looked up in a fixed order, and only the
 * first place it is found is acted on: activeTransfers, then offlineHolds (kind 0 only), then
 * pendingRequests, then an unhandled pendingUploads entry. Matches in activeTransfers and
 * pendingRequests also send the peer a request built from the key's bytes. The other two matches
 * only update the pending item.
 */
package app.transfer

import app.net.SignalMapper
import app.defaults.DefaultValueProvider
import kotlinx.coroutines.CoroutineScope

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
                manager.completePeer(queued, Status.CANCELLED, null, null)
                manager.sendMessage(
                    TransferSession.makeRequest(keyBytes, 17, 9),
                    false, DefaultValueProvider(7)
                )
                return Unit
            }
            // The hold is taken out of offlineHolds and is also flagged cancelled on the object
            // itself.
            val held = manager.offlineHolds.remove(key)
            if (held != null) {
                held.cancelled = true
                manager.updatePendingItem(key, SignalMapper(18))
                return Unit
            }
            val dropped = manager.pendingRequests[key]
            if (dropped == null) {
                // This is reached only when no pending request exists. Once handled is set, a
                // repeated call finds no match and changes nothing.
                val pending =
                    manager.pendingUploads.firstOrNull { item ->
                        item.idBytes.joinToString("", transform = SignalMapper(16)) == key && !item.handled
                    }
                if (pending != null) {
                    pending.handled = true
                    manager.updatePendingItem(key, SignalMapper(19))
                }
                return Unit
            }
            manager.sendMessage(
                TransferSession.makeRequest(keyBytes, 17, 9),
                false, DefaultValueProvider(7)
            )
            manager.finishTransfer(dropped, Status.CANCELLED, null, true, null)
        } else {
            val keyBytes = hexToBytes(key)
            val queued = manager.activeTransfers[key]
            if (queued != null) {
                manager.completePeer(queued, Status.FAILED, "offline", null)
                manager.sendMessage(
                    TransferSession.makeRequest(keyBytes, 17, 1),
                    false, DefaultValueProvider(7)
                )
                return Unit
            }
            val dropped = manager.pendingRequests[key]
            if (dropped == null) {
                val pending =
                    manager.pendingUploads.firstOrNull { item ->
                        item.idBytes.joinToString("", transform = SignalMapper(16)) == key && !item.handled
                    }
                if (pending != null) {
                    pending.handled = true
                    manager.updatePendingItem(key, SignalMapper(21))
                }
                return Unit
            }
            manager.sendMessage(
                TransferSession.makeRequest(keyBytes, 17, 1),
                false, DefaultValueProvider(7)
            )
            manager.finishTransfer(dropped, Status.FAILED, "offline", true, null)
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
