/*
 * Packs several unrelated coroutine bodies into one class, and the integer tag picks which branch
 * runs. Callers build it through one of the constructors and launch it as a coroutine; each launch
 * runs invoke once, so the captures are only read and every run keeps its own locals.
 */
package app.coroutine

import androidx.compose.runtime.MutableState
import app.display.SessionController
import app.net2.DeviceIdentity
import app.net2.GroupRequests
import app.net2.GroupResult
import app.net2.ListEntry
import app.net2.PathUtil
import app.net2.TransferFrame
import app.transfer.LoadState
import app.transfer.PendingRequest
import app.transfer.TransferRow
import app.transfer.TransferSession
import app.transfer.copy
import kotlinx.coroutines.CoroutineScope
import text.search.StringUtils
import kotlin.coroutines.Continuation

/**
 * Several suspend lambdas sharing one class: [tag] selects the body that [invoke] runs.
 */
class TaggedSuspendLambda : suspend (CoroutineScope) -> Unit {
    /**
     * Picks the branch. It is fixed at construction.
     */
    @JvmField
    val tag: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    /**
     * Captured input that bodies only read. Its type depends on tag: a TransferSession for tag 5,
     * a MutableState for tags 6 to 8.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, tag: Int) {
        // Used by tags that need all four slots, 7 and 8.
        this.tag = tag
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, tag: Int) {
        // Leaves first null (tag 6).
        this.tag = tag
        this.first = null
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(third: Any?, fourth: Any?, completion: Continuation<*>?, tag: Int) {
        // Leaves first and second null (tag 5).
        this.tag = tag
        this.first = null
        this.second = null
        this.third = third
        this.fourth = fourth
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Tags 0, 2, 3 and 10 to 16 were library code R8 merged in (scroll capture,
        // repeatOnLifecycle, Compose's text input session, stateIn, Animatable, a frame loop, drag
        // and scroll gestures, a cancel-and-replace runner); tag 1's locked d0.k0_2 block, tag 4's
        // SessionClient and tag 9's WorkContext and TransferTask stand in neither build, and its
        // CoreTask is left-out net/CoroutineTask.kt kind 7 (cancels the call). Nothing builds them.
        when (tag) {
            // Tag 5 builds and sends a request for the named files of the folder the session's
            // browser shows. It registers a PendingRequest, publishes a preparing row, encodes the
            // paths into one frame and awaits sendMessage. If the send reports false, the request
            // is removed and, unless cancelled, its row fails.
            5 -> {
                val manager = third as TransferSession
                val device = manager.state.value.browser
                // Without a folder the body ends here, before anything is registered or published.
                val deviceId = device.path ?: return
                val names = (fourth as List<*>).take(128)
                // An empty list ends the body before a transfer id is taken or a status is
                // published.
                if (names.isEmpty()) {
                    return
                }
                // Only files whose names were requested count toward the total size. A requested
                // name missing from device.files adds nothing to it.
                val selected = ArrayList<Any?>()
                for (entry in device.entries) {
                    if (names.contains((entry as ListEntry).name)) {
                        selected.add(entry)
                    }
                }
                val transferId = manager.newToken()
                // Each name becomes a path through PathUtil.joinPath with the folder and the host's
                // path style. Paths keep the order of names, one per name.
                val windows = manager.session.value.peerPlatform == "win32"
                val paths = names.map { PathUtil.joinPath(deviceId, it as String, windows) }
                val transfer = PendingRequest(transferId, names.map { it as String }.distinct())
                // Registered before sending, so the request is already tracked while the send
                // runs. The false branch below removes it again.
                manager.pendingUploads.add(transfer)
                val idText = StringUtils.key(transferId)
                // One name shows as itself, and several show as the first plus a count of the
                // rest. For example, the names 'a', 'b' and 'c' give 'a +2'.
                val summary = when (names.size) {
                    0 -> ""
                    1 -> names[0] as String
                    else -> "${names[0]} +${names.size - 1}"
                }
                var totalSize = 0L
                for (entry in selected) {
                    totalSize += (entry as ListEntry).size
                }
                manager.updateState(TransferRow(idText, false, summary, totalSize, LoadState.PREPARING, 192))
                val count = paths.size
                // The path count must be between 1 and 128. Every name yields one path and the
                // empty list already returned, so only a list longer than 128 reaches the throw.
                require(count in 1..128) { "Failed requirement." }
                val encoded = paths.map { PathUtil.toUtf8Bytes(it) }
                var length = 0
                for (bytes in encoded) {
                    // Each block costs its bytes plus 2 for the short length written before it.
                    length += (bytes as ByteArray).size + 2
                }
                // Payload: entry count, then each entry as a length-prefixed byte block.
                val buffer = PathUtil.littleEndianBuffer(4 + length)
                // Worked size: paths encoding to 10 and 5 bytes need 4 + (10+2) + (5+2) = 23
                // bytes, the amount passed to littleEndianBuffer.
                buffer.putInt(encoded.size)
                for (bytes in encoded) {
                    val data = bytes as ByteArray
                    // Each length is written with putShort, so the prefix holds the size as a
                    // 16-bit value.
                    buffer.putShort(data.size.toShort()).put(data)
                }
                val payload = buffer.array()
                val frame = TransferFrame(6, 0, 24, 0, transferId, payload)
                val sent = manager.sendMessage(frame, false) { !transfer.cancelled }
                // A false outcome undoes the registration. A request already marked cancelled is
                // dropped without a report.
                if (!sent) {
                    manager.pendingUploads.remove(transfer)
                    if (!transfer.cancelled) {
                        manager.updatePendingItem(idText) { row -> row.copy(status = LoadState.FAILED, message = "offline") }
                    }
                }
            }
            // Tag 6 awaits the check in second, stores its negation in the state from third, and
            // sets the state in fourth to false. A check returning true leaves false in the third
            // state.
            6 -> {
                val state = third as MutableState<Any?>
                val check = second as suspend () -> Any?
                val checked = check()
                state.value = !(checked as Boolean)
                (fourth as MutableState<Any?>).value = false
            }
            // Tag 7 sends the group-leave request through the controller's coordinator session. A
            // successful GroupResult invokes the callback in second. A failed one is written
            // into the state in fourth.
            7 -> {
                val client = (first as SessionController).coordinatorSession
                @Suppress("UNCHECKED_CAST")
                val response = client.sendRequest { identity: DeviceIdentity -> GroupRequests.buildGroupLeave(identity) as Map<String, Any?> }
                finish(response)
            }
            // Tag 8 handles the outcome exactly as tag 7 does. The only difference is the source
            // of the response: the function in first.
            else -> {
                val request = first as suspend () -> Any?
                finish(request())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun finish(response: Any?) {
        val outcome = response as GroupResult
        (third as MutableState<Any?>).value = false
        if (outcome.ok) {
            (second as () -> Any?)()
        } else {
            (fourth as MutableState<Any?>).value = outcome
        }
    }
}
