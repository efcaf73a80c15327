/*
 * kotlin.Result boxes for the merged Java coroutine bodies, which cannot call Result's members.
 */
package app.net

object ResultBox {
    /** Boxes a raw outcome; a raw failure from ResultKt.createFailure stays a failure. */
    @JvmStatic fun box(raw: Any?): Any = Result.success(raw)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun valueOrNull(box: Any): Any? = (box as Result<Any?>).getOrNull()

    @JvmStatic fun exceptionOrNull(box: Any): Throwable? = (box as Result<*>).exceptionOrNull()
}
