package app.connection

/** Boxes a raw result value, which may be a failure, as the kotlin.Result object callers await. */
object ResultBox {
    @JvmStatic
    fun box(raw: Any?): Any = Result.success(raw)
}
