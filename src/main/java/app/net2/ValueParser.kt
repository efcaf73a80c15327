/*
 * Validates and normalizes loosely typed input, returning null or an empty result instead of
 * throwing when the input is out of shape.
 */
package app.net2

object ValueParser {
    val hex32Regex = Regex("^[0-9a-f]{32}$")
    val hex64Regex = Regex("^[0-9a-f]{64}$")

    /**
     * Input over 256 characters yields null. So does a link in neither accepted form, or a code
     * outside the shape checked below. A valid code comes back uppercased with dashes removed,
     * always 32 characters.
     */
    fun normalizeCode(value: String): String? {
        if (value.length > 256) return null
        var input = value.trim()
        if (input.contains("://")) {
            val match = Regex("""^(?:https://sharelink\.example/i/|sharelink://i/)([^/?#]+)$""", RegexOption.IGNORE_CASE).matchEntire(input) ?: return null
            input = match.groupValues.getOrNull(1) ?: return null
        }
        val normalized = input.uppercase()
        if (normalized.matches(Regex("""^(?:[23456789A-HJ-NP-Z]{4}-){7}[23456789A-HJ-NP-Z]{4}$""")) ||
            normalized.matches(Regex("""^[23456789A-HJ-NP-Z]{32}$"""))
        ) {
            return normalized.replace("-", "")
        }
        return null
    }

    fun isNonNegativeNumber(value: Any?): Boolean {
        return value is Number && isIntegerValue(value.toDouble()) && value.toDouble() >= 0.0
    }

    fun toBitStrings(value: Any?): List<String> {
        val list = value as? List<*> ?: return emptyList()
        // Side lengths 21, 25, ..., 177 are accepted, and each row must be as long as the list, so
        // the rows form a square grid of '0' and '1'.
        if (list.size !in 21..177 || (list.size - 21) % 4 != 0) return emptyList()
        if (!list.all { it is String && it.length == list.size && it.all { ch -> ch == '0' || ch == '1' } }) return emptyList()
        return list.map { it as String }
    }

    fun toNormalizedString(length: Int, value: Any?): String {
        val text = limitLength(sanitizeLabel(value).orEmpty(), length)
        return trimWhitespace(normalizeNfc(text))
    }

    fun takeMaps(length: Int, value: Any?): List<Map<*, *>> {
        val list = value as? List<*> ?: return emptyList()
        // Taking happens before filtering, so non-map items make the result shorter than length.
        return list.take(length)
            .mapNotNull { it as? Map<*, *> }
    }
}
