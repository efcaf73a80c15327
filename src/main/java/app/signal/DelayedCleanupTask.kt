/*
 * Waits on a DeviceSessionManager: variant 0 passes stateFlow and timeoutMillis to StateWaiter,
 * and any other variant sleeps for timeoutMillis first.
 */
package app.signal

import kotlinx.coroutines.delay

internal class DelayedCleanupTask(
    private val variant: Int,
    private val timeoutMillis: Long,
    private val owner: DeviceSessionManager,
) {
    suspend fun run(): Any? = when (variant) {
        0 -> i5.s_2.f(owner.stateFlow, StateWaiter(timeoutMillis, null, 0))
        else -> {
            delay(timeoutMillis)
            val manager = owner
            // These flags are read after the delay, so changes made during the wait count.
            if (manager.online && !manager.blocked && manager.activeSession == null) {
                manager.launchSessionJob()
            }
            Unit
        }
    }
}
