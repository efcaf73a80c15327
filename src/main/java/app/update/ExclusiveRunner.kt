/*
 * Serialises calls so that only one PendingCall is published in activeCall at a time. Each call
 * keeps its coroutine suspended until other code resumes the stored continuation.
 */
package app.update

import kotlinx.coroutines.sync.Mutex
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ExclusiveRunner {

    val mutex = Mutex()
    val activeCall = mutableStateOf<PendingCall?>(null)

    /**
     * 加锁后发布一个 [PendingCall] 并挂起，直到其中的续体被恢复；结束时清空 [activeCall]。
     */
    suspend fun runExclusive(
        producer: Producer
    ): Any? {
        // lock sits outside the try, so a cancelled wait never unlocks a mutex it does not hold.
        mutex.lock()
        try {
            try {
                return suspendCancellableCoroutine<Any?> { completion ->
                    activeCall.value = PendingCall(producer, completion)
                }
            } finally {
                activeCall.value = null
            }
        } finally {
            mutex.unlock()
        }
    }
}
