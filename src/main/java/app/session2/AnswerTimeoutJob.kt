/*
 * Watchdogs for an offer sent by a replacement attempt. The first fails the attempt if, after 12
 * seconds, the attempt and its token are unchanged. The second polls every 100 ms while the
 * coordinator link is online. Once it is not, it either gives up with the coordinator's error, or
 * withdraws the offer, returns a retry and schedules a fresh try once the link is back.
 */
package app.session2

import kotlinx.coroutines.delay
import logging.Logger

internal suspend fun QualetroConnection.answerTimeoutConnection(owner: ConnectionState, readiness: String) {
    delay(12_000L)
    if (replacementAttempt === owner && owner.token == readiness) onReplacementFailed(owner, "no answer")
}

internal suspend fun QualetroConnection.answerTimeoutTarget(active: ConnectionState, target: String) {
    val store = appStore
    delay(100L)
    while (true) {
        // Stops once the attempt is replaced, its token changes, or the offer is no longer
        // pending.
        if (replacementAttempt !== active || active.token != target || !pendingOffers.containsKey(target)) return
        // Poll again in 100 ms while the coordinator link is online
        if (store.presenceFlow.value.isOnline()) {
            delay(100L)
            continue
        }
        val message = coordinatorFailureReason()
        if (message != null) {
            rememberRequestRoute(active, message, store.presenceFlow.value.errorExplanation)
        } else {
            Logger.log(
                "QualetroConnection",
                "coordinator connection lost while replacement " + active.retryCount +
                    " waited for its answer; asking again once it is back"
            )
            removeOfferRequest(target)
            rememberCancelled(target, active.owner.peerId)
            active.token = null
            // The retry is given back, floored at zero, and published to the state with a
            // compare-and-set loop, as on the send-failure path.
            active.retryCount = (active.retryCount - 1).coerceAtLeast(0)
            while (true) {
                val previous = stateFlow.value
                if (stateFlow.compareAndSet(previous, previous.copy(recoveryAttempt = active.retryCount))) break
            }
            scheduleReplacementPoll(active, 500L)
        }
        return
    }
}
