/*
 * The files panel's listing of a folder on the host as a coroutine body (kind 9, the only one the
 * program builds): asks the session for the entries at path, or the storage roots when it is null.
 */
package app.coroutine

import app.transfer.TransferSession
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class TaskContinuation(
    private val session: TransferSession,
    private val path: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.startSession(path)
    }
}
