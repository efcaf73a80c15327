@file:JvmName("SessionEffects")

package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** How long the session screen's notices stay up before they dismiss themselves. */
const val NOTICE_MILLIS = 4000L

/** LaunchedEffect block of the untypeable notice: dismisses it after a while. */
fun dismissLater(onDismiss: () -> Unit): suspend CoroutineScope.() -> Unit = {
    delay(NOTICE_MILLIS)
    onDismiss()
}

/** LaunchedEffect block of the settings-reverted banner: marks this revert count as seen after a while. */
fun markSeenLater(onSeen: (Int) -> Unit, count: Int): suspend CoroutineScope.() -> Unit = {
    delay(NOTICE_MILLIS)
    onSeen(count)
}
