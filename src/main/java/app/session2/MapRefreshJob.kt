/*
 * Both functions gather candidates on the store's dispatcher, then build and send a connect
 * request for one offer id. Gathering suspends, so afterwards each checks that its attempt is
 * still current and still bound to the same offer id, and returns quietly if not. When the send
 * fails the offer is withdrawn. A replacement attempt gets one retry back and polls again after
 * 500 ms, while a startup target is passed to onStartupLoss.
 */
package app.session2

import app.net2.DeviceEntry
import app.net2.FeatureManifest
import app.net2.PresenceMessages

internal suspend fun QualetroConnection.refreshConnectionMap(localPort: Int, owner: ConnectionState, input: String, peerId: String, codec: Pair<String, String>, features: FeatureManifest?) {
    val store = appStore
    val activeSnapshot = collectCandidates(localPort)
    if (replacementAttempt !== owner || owner.token != input || replacementExpired(owner)) return
    // The candidate snapshot is kept on the pending offer before the request goes out.
    pendingOffers[input]?.overrides = activeSnapshot
    val value = PresenceMessages.connectRequest(identity, peerId, input, codec.first, owner.owner.requestId, features, activeSnapshot, 0)
    // Expiry is checked again because time has passed while the message was built.
    if (replacementExpired(owner)) return
    val yes = store.sendToCoordinator(value)
    // The send failure is only undone if neither the attempt nor its offer changed while sending.
    if (!yes && replacementAttempt === owner && owner.token == input) {
        removeOfferRequest(input)
        owner.token = null
        // The retry this attempt used is given back, floored at zero. The compare-and-set loop
        // then copies it into the state without losing concurrent changes to other fields.
        owner.retryCount = (owner.retryCount - 1).coerceAtLeast(0)
        while (true) {
            val previous = stateFlow.value
            if (stateFlow.compareAndSet(previous, previous.copy(recoveryAttempt = owner.retryCount))) break
        }
        scheduleReplacementPoll(owner, 500L)
    }
}

internal suspend fun QualetroConnection.refreshTargetMap(localPort: Int, target: MappingTarget, input: String, discovered: DeviceEntry, codec: Pair<String, String>, features: FeatureManifest?) {
    val store = appStore
    val result = collectCandidates(localPort)
    // A stale target or a changed family means a newer connect has taken over, so nothing is sent.
    if (pendingConnect !== target || target.requestId != input) return
    pendingOffers[input]?.overrides = result
    val value = PresenceMessages.connectRequest(identity, discovered.id, input, codec.first, null, features, result, 0)
    val yes = store.sendToCoordinator(value)
    if (!yes && pendingConnect === target && target.requestId == input) {
        removeOfferRequest(input)
        target.requestId = null
        onStartupLoss(target)
    }
}
