/*
 * The host pointer report of user-data channel 47: a JSON object with a version that orders the
 * reports, whether the host pointer moves relatively, and its position when it has one.
 */
package app.net2

class DisplayStats(@JvmField val version: Long, @JvmField val stats: Boolean, @JvmField val detail: Position?) {
    companion object {
        /** {"version": n, "relative": b, "x": n, "y": n}; no whole-number version gives null, and a position needs both x and y. */
        @JvmStatic
        fun parse(text: String): DisplayStats? {
            val map = parseObject(text) ?: return null
            val version = (map["version"] as? Number)?.toDouble()?.takeIf { it == Math.floor(it) } ?: return null
            val x = (map["x"] as? Number)?.toInt()
            val y = (map["y"] as? Number)?.toInt()
            return DisplayStats(version.toLong(), map["relative"] == true, if (x != null && y != null) Position(x, y) else null)
        }
    }
}

/** One JSON object read from text; anything else, or text that is no JSON, gives null. */
internal fun parseObject(text: String): Map<*, *>? = try {
    InputType.parseJson(text) as? Map<*, *>
} catch (e: ParseError) {
    null
}
