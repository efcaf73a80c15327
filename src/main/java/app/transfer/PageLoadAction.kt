/*
 * The transfer row's load that KeyAction's modes 0 and 1 launch for a key, with flag false or true.
 * Neither build holds its body (only KeyAction's two constructions of it) and nothing builds those
 * modes, so it keeps its inputs and does nothing.
 */
package app.transfer

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class PageLoadAction(
    private val manager: TransferSession,
    private val key: String,
    private val flag: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
    }
}
