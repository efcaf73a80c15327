/*
 * Runs one request-response exchange with the coordinator: it builds the message, registers a
 * waiter under its transitionId in pendingTransitions, sends the message, and waits up to 60
 * seconds. Failures come back as a GroupResult with false and a reason code instead of being
 * thrown.
 */
package app.net

import app.net2.DeviceIdentity
import app.net2.GroupResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sends a policy transition to the coordinator and waits up to 60 seconds for its response.
 */
internal suspend fun CoordinatorClient.handleTransition(
    refreshFirst: Boolean,
    message: (DeviceIdentity, SessionState2?) -> Map<String, Any?>,
    blocksVpn: Boolean,
): GroupResult {
    if (refreshFirst) clearPendingState()
    val activeSession = currentConnection?.takeIf { it.verified }
    val draft = message(identity, activeSession)
    // The builder must supply a String transitionId; otherwise this cast throws before anything is
    // registered.
    val transitionId = draft["transitionId"] as String
    if (activeSession == null) {
        return failedResult("coordinator_offline", transitionId)
    }
    // Register the waiter before sending so that an early response finds it.
    val response = CompletableDeferred<GroupResult>()
    // Only a remove-member action with a non-empty String targetDeviceId yields an id, and that id
    // is what later allows the delayed cleanup.
    val canonicalRemoval = draft.takeIf { it["type"] == "group-admin-action" && it["action"] == "remove-member" }
        ?.get("targetDeviceId")?.let { it as? String }?.takeIf(String::isNotEmpty)
    val canonicalReissue = draft["type"] == "group-admin-action" && draft["action"] == "create-invitation"
    val canonicalPreview = draft["type"] == "group-invitation-preview"
    val pending = PendingTransition(response, blocksVpn, canonicalReissue, canonicalPreview, canonicalRemoval)
    pendingTransitions[transitionId] = pending
    var responseSendAt: Long? = null
    try {
        if (!sendMessage(activeSession, draft)) {
            return failedResult("coordinator_offline", transitionId)
        }
        // This is set only after a successful send, so a failed send leaves it null and the entry
        // is removed at once.
        responseSendAt = clock() + 60_000L
        return withTimeoutOrNull(60_000L) { response.await() }
            ?: failedResult("group_request_timeout", transitionId)
    } finally {
        // A cancelled removal whose response is still outstanding keeps its entry until the
        // deadline; every other outcome drops the entry it registered.
        val deadline = responseSendAt
        // The identity check leaves alone an entry that a later request with the same id has
        // replaced.
        if (pendingTransitions[transitionId] === pending) {
            // Example: a removal cancelled 10 s after sending keeps its entry for about 50 s more,
            // so a late response still finds it.
            if (!currentCoroutineContext().isActive && canonicalRemoval != null && !response.isCompleted &&
                deadline != null && clock() < deadline
            ) {
                val expiry = scope.launch {
                    delay(deadline - clock())
                    if (pendingTransitions[transitionId] === pending) pendingTransitions.remove(transitionId)
                }
                response.invokeOnCompletion { expiry.cancel() }
            } else {
                pendingTransitions.remove(transitionId)
            }
        }
    }
}

private fun failedResult(code: String, transitionId: String) =
    GroupResult(false, code, transitionId, 0L, null, null, null, null, null, null, null)
