/*
 * Each function waits, then runs its follow-up step only if the given target or attempt is still
 * the current one.
 */
package app.session2

import kotlinx.coroutines.delay

internal suspend fun QualetroConnection.delayedClearTarget(delayMillis: Long, target: MappingTarget) {
    delay(delayMillis)
    if (pendingConnect === target) pollRequest()
}

internal suspend fun QualetroConnection.delayedClearConnection(delayMillis: Long, owner: ConnectionState) {
    delay(delayMillis)
    if (replacementAttempt === owner) scheduleReplacement(owner)
}
