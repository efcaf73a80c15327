/*
 * Resolves the route's network target and the targets of up to eight fallback routes, opens a
 * channel on that target, and then either starts the native session or moves on to the next route.
 * isCurrent is checked after the resolution steps and again after the open, so an attempt that has
 * been replaced stops there and closes anything it opened. The time left before the request
 * deadline decides whether a usable target still gets its native session.
 */
package app.connection

import app.session.Route
import kotlinx.coroutines.delay

/**
 * Resolves the route's address and up to eight fallbacks, then starts the native session for
 * this attempt while it is still current.
 */
internal suspend fun networkCheckJob(
    connection: QualetroConnection,
    item: Route,
    isCurrent: () -> Boolean,
    pending: ConnectionAttempt,
    selectedGeneration: Int,
    routeIndex: Int,
) {
    val liveEventBus = connection.eventBus
    val target = liveEventBus.resolve(item.localAddress, item.address)
    // The attempt may have been replaced while resolving, so a stale attempt returns here without
    // storing any target.
    if (!isCurrent()) return
    pending.pendingTarget = target
    pending.cachedValue = pending.fallbackRoutes.take(8)
        .associateWith { liveEventBus.resolve(it.localAddress, it.address) }
    val client = if (target == null) null else target.channel.open(item.address, target.network, false)
    // If the attempt went stale while the channel was opening, the client is closed here rather
    // than left open.
    if (!isCurrent()) {
        client?.close()
        return
    }
    pending.currentTarget = null
    // For example, a deadline of 5000 with the clock at 4200 leaves 800 ms, while zero or less
    // sends the route to the else branch.
    val remainingTimeMs = pending.request.deadline - connection.clock()
    if (client != null && target != null && target.isUsable() && remainingTimeMs > 0L) {
        // A failed start releases the session only while this attempt is still active, so a newer
        // attempt is left alone.
        if (
            !connection.startNativeSession(
                pending,
                selectedGeneration,
                routeIndex,
                remainingTimeMs,
                target,
                client,
            ) && connection.activeSession === pending
        ) {
            connection.releaseSession(pending, "media_network_failure")
        }
    } else {
        client?.close()
        QualetroConnection.logRouteAbandoned(pending, selectedGeneration, "network address unavailable")
        // When no route is left to try, the whole attempt is released with a network failure
        // reason.
        if (!connection.tryNextRoute(selectedGeneration + 1)) {
            connection.releaseSession(pending, "media_network_failure")
        }
    }
}
