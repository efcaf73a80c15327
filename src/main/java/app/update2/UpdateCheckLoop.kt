/*
 * Extension functions that drive UpdateManager.fetchManifest from coroutines; the periodic loop
 * ends only when its coroutine is cancelled.
 */
package app.update2

import kotlinx.coroutines.delay

// Manifest checks run from coroutines: a single check, or a first check after
// 30 seconds followed by one every six hours.
internal suspend fun UpdateManager.checkOnce() = fetchManifest()

internal suspend fun UpdateManager.checkPeriodically() {
    delay(30_000)
    fetchManifest()
    while (true) {
        // The delay is 21,600,000 milliseconds, well within Int range.
        delay(6 * 60 * 60 * 1_000)
        fetchManifest()
    }
}
