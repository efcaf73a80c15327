/*
 * Delayed CoordinatorClient helpers that wait, then stop the client only if its state still
 * matches.
 */
package app.net

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoordinatorClient.releaseAfterDelay(delayMillis: Long) {
    // Each new presence value cancels the running delay, so the wait restarts.
    presenceFlow.collectLatest {
        delay(delayMillis)
    }
}

internal suspend fun CoordinatorClient.closeIfIdle(delayMillis: Long) {
    delay(delayMillis)
    if (connected && !stopped && currentConnection == null) stop()
}

// Once the delay has passed, acts only if the same target is still pending and still in the expected state.
internal suspend fun CoordinatorClient.retryAfterDelay(
    delayMillis: Long,
    target: RetryTarget,
    state: TargetState,
) {
    delay(delayMillis)
    if (pendingTarget === target) {
        // Cleared whenever the target matches, even when the state check skips stop.
        pendingJob = null
        if (connected && !stopped && stateOf(target) === state) {
            pendingTarget = null
            stop()
        }
    }
}
