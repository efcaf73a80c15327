/*
 * An hourly loop refetches keys through the coordinator when they are stale, and a thin helper
 * sends a hello-ack node message.
 */
package app.net

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoordinatorClient.sendHelloAck(nodes: NodeListManager, message: Any?) {
    sendNodeMessage(nodes, message, "hello-ack")
}

internal suspend fun NodeListManager.refreshNodeLoop(session: CoordinatorClient) {
    while (coroutineContext.isActive) {
        val key = keys
        // Only the official coordinator's node list is kept fresh.
        if (key != null && CoordinatorClient.currentNode(session) === this) {
            val lastSuccessfulKeyAt = lastKeyFetchAt
            // Keys fetched less than 12 hours ago (and not in the future) are kept.
            val keysFresh = lastSuccessfulKeyAt != null && run {
                val deviceNow = clock()
                // Keys count as stale when they are 12 hours old or more, or when their timestamp
                // is ahead of the clock, as happens after the device clock is set back.
                deviceNow - lastSuccessfulKeyAt < 12L * 60 * 60 * 1_000 && deviceNow >= lastSuccessfulKeyAt
            }
            if (!keysFresh) {
                session.refreshKeys(this@refreshNodeLoop)
            }
        }
        delay(3_600_000)
    }
}
