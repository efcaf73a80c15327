@file:JvmName("SessionUtilsKt")
@file:JvmMultifileClass

package app.net2

/**
 * The gamepad layouts a JSON document holds, in the form GamepadLayouts.toJson writes. A null or
 * unusable document gives the classic layout alone; a scheme without a custom id or a name, a
 * repeated id and a control with bad numbers are left out, at most 20 schemes are kept, and a
 * current id that names no kept scheme falls back to "classic".
 */
fun parseGamepadLayouts(document: Any?): GamepadLayouts {
    val map = document as? Map<*, *> ?: return GamepadLayouts()
    if ((map["version"] as? Number)?.toLong() != 1L) return GamepadLayouts()
    val schemes = ArrayList<GamepadLayout>()
    for (item in map["schemes"] as? List<*> ?: emptyList<Any?>()) {
        val scheme = item as? Map<*, *> ?: continue
        val id = scheme["id"] as? String ?: continue
        val name = InputType.sanitizeProfileName(scheme["name"] as? String ?: continue)
        if (!GamepadLayouts.customSchemePattern.matches(id) || name.isEmpty() || schemes.any { it.id == id }) continue
        val placements = LinkedHashMap<PlacementKey, Placement>()
        for ((key, value) in scheme["controls"] as? Map<*, *> ?: emptyMap<Any?, Any?>()) {
            val control = PlacementKey.values().firstOrNull { it.name == key } ?: continue
            val fields = value as? Map<*, *> ?: continue
            val x = (fields["x"] as? Number)?.toDouble() ?: continue
            val y = (fields["y"] as? Number)?.toDouble() ?: continue
            val size = (fields["size"] as? Number)?.toDouble() ?: continue
            if (x !in 0.0..1.0 || y !in 0.0..1.0 || !(size > 0.0 && size.isFinite())) continue
            placements[control] = Placement(x, y, size, fields["hidden"] == true)
        }
        schemes.add(GamepadLayout(id, name, placements))
        if (schemes.size == 20) break
    }
    val current = map["current"] as? String
    return GamepadLayouts(if (schemes.any { it.id == current }) current!! else "classic", schemes)
}
