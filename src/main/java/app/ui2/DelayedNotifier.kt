/*
 * Waits six seconds, then calls the target with the stored argument.
 */
package app.ui2

import kotlinx.coroutines.delay

internal class DelayedNotifier(
    private val target: (Int) -> Unit,
    private val argument: Int,
) {
    suspend operator fun invoke() {
        delay(6000L)
        target(argument)
    }
}
