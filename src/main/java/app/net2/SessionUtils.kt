/*
 * Static helpers the session, group and gamepad code share: the canonical JSON writer used for
 * signatures and stored files, hex and number parsing, text targets, group policy parsing, link
 * and host checks, and the layout geometry of the on-screen gamepad.
 */
@file:JvmName("SessionUtilsKt")
@file:JvmMultifileClass

package app.net2

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.net.URI
import kotlin.math.min

// --- JSON ---

/** Writes one JSON object with keys sorted by String.compareTo and no whitespace. */
fun toJsonString(value: Map<*, *>): String {
    val out = StringBuilder()
    writeJsonValue(value, out, 0)
    return out.toString()
}

/** The UTF-8 bytes of [toJsonString]; value must be a Map. */
fun toJsonBytes(value: Any?): ByteArray = toJsonString(value as Map<*, *>).toByteArray(Charsets.UTF_8)

private fun writeJsonValue(value: Any?, out: StringBuilder, depth: Int) {
    // The top-level value is at depth 0; input nested past 128 levels fails instead of recursing.
    require(depth <= 128) { "JSON nesting deeper than 128 levels" }
    when (value) {
        null -> out.append("null")
        is String -> writeJsonString(value, out)
        is Boolean -> out.append(if (value) "true" else "false")
        // Integers are widened to long and must be exact in a JavaScript number.
        is Long, is Int, is Short, is Byte -> writeJsonLong((value as Number).toLong(), out)
        is Double -> out.append(formatJsonNumber(value))
        is Float -> out.append(formatJsonNumber(value.toDouble()))
        is Map<*, *> -> {
            val entries = value.entries.map { entry ->
                val key = entry.key as? String ?: throw IllegalArgumentException("Object keys must be strings")
                key to entry.value
            }.sortedWith { a, b -> a.first.compareTo(b.first) }
            out.append('{')
            entries.forEachIndexed { index, (key, item) ->
                if (index > 0) out.append(',')
                writeJsonString(key, out)
                out.append(':')
                writeJsonValue(item, out, depth + 1)
            }
            out.append('}')
        }
        is Iterable<*> -> writeJsonArray(value, out, depth)
        is Array<*> -> writeJsonArray(value.asIterable(), out, depth)
        else -> throw IllegalArgumentException("Unsupported JSON value type: " + value.javaClass.name)
    }
}

private fun writeJsonArray(values: Iterable<*>, out: StringBuilder, depth: Int) {
    out.append('[')
    values.forEachIndexed { index, item ->
        if (index > 0) out.append(',')
        writeJsonValue(item, out, depth + 1)
    }
    out.append(']')
}

private fun writeJsonLong(value: Long, out: StringBuilder) {
    // -2^53 through 2^53 inclusive, the integers a JavaScript number holds exactly.
    require(value >= -9007199254740992L && value <= 9007199254740992L) {
        "integer outside the JavaScript safe range (|value| <= 2^53): $value"
    }
    out.append(value)
}

private fun writeJsonString(text: String, out: StringBuilder) {
    out.append('"')
    var index = 0
    while (index < text.length) {
        val c = text[index]
        when {
            c == '"' -> out.append("\\\"")
            c == '\\' -> out.append("\\\\")
            c == '\b' -> out.append("\\b")
            c == '\u000c' -> out.append("\\f")
            c == '\n' -> out.append("\\n")
            c == '\r' -> out.append("\\r")
            c == '\t' -> out.append("\\t")
            c < ' ' -> appendUnicodeEscape(c, out)
            c.isHighSurrogate() && index + 1 < text.length && text[index + 1].isLowSurrogate() -> {
                out.append(c).append(text[index + 1])
                index++
            }
            // A lone surrogate is escaped so the output stays valid UTF-8.
            c.isSurrogate() -> appendUnicodeEscape(c, out)
            else -> out.append(c)
        }
        index++
    }
    out.append('"')
}

private fun appendUnicodeEscape(c: Char, out: StringBuilder) {
    val digits = "0123456789abcdef"
    val code = c.code
    out.append("\\u").append(digits[(code shr 12) and 15]).append(digits[(code shr 8) and 15])
        .append(digits[(code shr 4) and 15]).append(digits[code and 15])
}

/**
 * Formats a double as JavaScript prints a number: the shortest digits that read back to the same
 * double, plain below 1e21 and down to 1e-6, exponent form otherwise. NaN and the infinities give
 * null, and -0.0 gives 0.
 */
fun formatJsonNumber(value: Double): String {
    if (value.isNaN() || value.isInfinite()) return "null"
    if (value == 0.0) return "0"
    val abs = Math.abs(value)
    val exact = BigDecimal(abs)
    for (precision in 1..17) {
        // HALF_EVEN can miss a decimal that still reads back, so FLOOR and CEILING are tried too;
        // the candidate nearest the exact binary value wins.
        val nearest = listOf(RoundingMode.HALF_EVEN, RoundingMode.FLOOR, RoundingMode.CEILING)
            .map { exact.round(MathContext(precision, it)) }
            .filter { it.toString().toDouble() == abs }
            .minByOrNull { it.subtract(exact).abs() } ?: continue
        val canonical = nearest.stripTrailingZeros()
        val digits = canonical.unscaledValue().toString()
        // The number of digits before the decimal point: 1234.5 gives 4, 0.00123 gives -2.
        val point = digits.length - canonical.scale()
        val text = StringBuilder()
        when {
            digits.length <= point && point < 22 -> text.append(digits).append("0".repeat(point - digits.length))
            point in 1..21 -> text.append(digits, 0, point).append('.').append(digits, point, digits.length)
            point in -5..0 -> text.append("0.").append("0".repeat(-point)).append(digits)
            else -> {
                val exponent = point - 1
                text.append(digits[0])
                if (digits.length > 1) text.append('.').append(digits, 1, digits.length)
                text.append('e').append(if (exponent >= 0) '+' else '-').append(Math.abs(exponent))
            }
        }
        return if (value < 0) "-$text" else text.toString()
    }
    throw IllegalStateException("No 17-digit decimal round-trips $abs")
}

// --- hex and numbers ---

private fun hexDigitValue(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> -1
}

/** True for exactly bytes * 2 hex digits; null gives false. */
fun isHexOfLength(text: String?, bytes: Int): Boolean =
    text != null && text.length == bytes * 2 && text.all { hexDigitValue(it) >= 0 }

/** Hex text to bytes; an odd length or a non-hex digit throws "invalid hex". */
fun decodeHex(text: String): ByteArray {
    require(text.length % 2 == 0) { "invalid hex" }
    return ByteArray(text.length / 2) { i ->
        val high = hexDigitValue(text[i * 2])
        val low = hexDigitValue(text[i * 2 + 1])
        require(high >= 0 && low >= 0) { "invalid hex" }
        (high shl 4 or low).toByte()
    }
}

/** A decimal integer as captured by a pattern; anything else throws NumberFormatException. */
fun parseInt(text: String): Int = text.toInt()

/** One 16-bit group of an IPv6 address written in hex. */
fun parse(group: String): Int = group.toInt(16)

// --- text ---

fun isNonBlankString(value: Any?): Boolean = value is String && value.isNotBlank()

fun isValidAnnouncementId(id: String): Boolean = Announcement.idPattern.matches(id)

/** Only https links under one of the announcement link prefixes, on an allowed host, open. */
fun isOpenableUrl(url: String): Boolean {
    if (Announcement.allowedLinks.none { url.startsWith(it as String) }) return false
    val uri = try {
        URI(url)
    } catch (e: Exception) {
        return false
    }
    return uri.scheme == "https" && uri.rawUserInfo == null && uri.port == -1 &&
        Announcement.allowedHosts.contains(uri.host)
}

/**
 * The TLS server name for a host: lower case without a trailing dot. An IP literal, or nothing
 * left, gives null, so the caller connects by address without SNI.
 */
fun normalizeHost(host: String?): String? {
    val name = host?.trim()?.trimEnd('.')?.lowercase() ?: return null
    if (name.isEmpty() || name.contains(':') || name.matches(Regex("""\d{1,3}(\.\d{1,3}){3}"""))) return null
    return name
}

// --- groups ---

/** A string of at most [maxLength] characters after trimming, or [default] for anything else. */
fun getTrimmedString(maxLength: Int, value: Any?, default: String): String {
    val text = (value as? String)?.trim() ?: return default
    return if (text.length > maxLength) text.substring(0, maxLength).trim() else text
}

fun parseGroupId(value: Any?): String? = (value as? String)?.takeIf { GroupPolicy.idPattern.matches(it) }

/**
 * Managed groups give members every permission, custom groups the listed ones (none when the
 * list is missing), and private groups the default set.
 */
fun resolvePermissions(mode: String, permissions: GroupPermissions?): GroupPermissions = when (mode) {
    "managed" -> GroupPermissions.allPermissions
    "custom" -> permissions ?: GroupPermissions.noPermissions
    else -> GroupPermissions.defaultPermissions
}

/**
 * The policy object of a group: a known mode, a non-negative integer version, a permission map
 * for custom groups and an optional transition id. Anything out of shape gives null.
 */
fun parsePolicy(value: Any?): GroupPolicy? {
    val map = value as? Map<*, *> ?: return null
    val mode = map["mode"] as? String ?: return null
    if (!GroupPolicy.allowedModes.contains(mode)) return null
    val version = (map["version"] as? Number)?.toDouble() ?: return null
    if (version < 0 || version != Math.floor(version) || version > 9007199254740992.0) return null
    val listed = (map["permissions"] as? Map<*, *>)?.let { flags ->
        fun flag(name: String) = flags[name] == true
        GroupPermissions(flag("removeMembers"), flag("clearGroupBans"), flag("changeSettings"), flag("manageSharing"), flag("terminateSessions"))
    }
    val transitionId = map["transitionId"]
    if (transitionId != null && (transitionId !is String || !GroupPolicy.idPattern.matches(transitionId))) return null
    return GroupPolicy(mode, version.toLong(), resolvePermissions(mode, listed), transitionId as String?)
}

// --- gamepad layout geometry ---

// A saved size is a multiplier of the frame density, kept within these bounds.
private const val MIN_SCALE = 0.75
private const val MAX_SCALE = 2.0

/**
 * Keeps a control of the given radius inside the edges; when the edges are too close it keeps it
 * inside the whole frame axis, and when even that is too small it centres it.
 */
private fun clampAxis(point: Double, radius: Double, low: Double, high: Double, axis: Double): Double = when {
    high - low >= 2 * radius -> point.coerceIn(low + radius, high - radius)
    axis >= 2 * radius -> point.coerceIn(radius, axis - radius)
    else -> axis / 2
}

/** The frame without its insets, or the whole frame when the insets leave nothing. */
private fun safeArea(frame: Frame): Box {
    val right = frame.width - frame.right
    val bottom = frame.height - frame.bottom
    return if (right > frame.left && bottom > frame.top) Box(frame.left, frame.top, right, bottom)
    else Box(0.0, 0.0, frame.width, frame.height)
}

/** The classic layout in frame pixels, right-side controls measured from the right edge. */
private fun defaultControls(frame: Frame): List<PlacedControl> {
    val scale = frame.density
    val width = frame.width / scale
    val height = frame.height / scale
    // The face buttons form a diamond around 48% of the height.
    val faceY = height * 0.48
    return PlacementKey.values().map { key ->
        val (x, y) = when (key) {
            PlacementKey.LT -> 58.0 to 69.0
            PlacementKey.LB -> 58.0 to 111.0
            PlacementKey.RT -> (width - 58) to 69.0
            PlacementKey.RB -> (width - 58) to 111.0
            PlacementKey.Y -> (width - 100) to (faceY - 44)
            PlacementKey.A -> (width - 100) to (faceY + 44)
            PlacementKey.X -> (width - 144) to faceY
            PlacementKey.B -> (width - 56) to faceY
            PlacementKey.DPad -> 100.0 to faceY
            PlacementKey.Back -> (width / 2 - 75) to (height - 35)
            PlacementKey.Guide -> (width / 2) to (height - 35)
            PlacementKey.Start -> (width / 2 + 75) to (height - 35)
            PlacementKey.LeftStick -> 116.0 to (height - 76)
            PlacementKey.RightStick -> (width - 226) to (height - 76)
        }
        PlacedControl(key, x * scale, y * scale, scale, false)
    }
}

/**
 * Every control of the classic layout for the frame, with the saved placements applied on top.
 * A null map or an empty frame gives the classic layout; a saved size becomes a multiplier
 * clamped to 0.75..2 that still fits the frame.
 */
fun layoutControls(placements: Map<*, *>?, frame: Frame): List<PlacedControl> {
    val defaults = defaultControls(frame)
    if (placements == null || frame.width <= 0.0 || frame.height <= 0.0) return defaults
    return defaults.map { control ->
        val saved = placements[control.control] as? Placement ?: return@map control
        val key = control.control
        val size = min(frame.width, frame.height) * saved.size
        val fits = min(frame.width / key.w, frame.height / key.h)
        val unit = min((size / (key.h * frame.density)).coerceIn(MIN_SCALE, MAX_SCALE) * frame.density, fits)
        PlacedControl(
            key,
            clampAxis(saved.left * frame.width, key.w * unit / 2, 0.0, frame.width, frame.width),
            clampAxis(saved.top * frame.height, key.h * unit / 2, 0.0, frame.height, frame.height),
            unit,
            saved.hidden,
        )
    }
}

/** One control as laid out for the frame. */
fun findControl(placements: Map<*, *>?, key: PlacementKey, frame: Frame): PlacedControl =
    layoutControls(placements, frame).first { it.control == key }

/** Moves a laid-out control to (x, y) at the given unit, kept inside the safe area. */
fun withPosition(control: PlacedControl, x: Double, y: Double, unit: Double, frame: Frame): PlacedControl {
    val area = safeArea(frame)
    val key = control.control
    return PlacedControl(
        key,
        clampAxis(x, key.w * unit / 2, area.left, area.right, frame.width),
        clampAxis(y, key.h * unit / 2, area.top, area.bottom, frame.height),
        unit,
        control.hidden,
    )
}

/**
 * The saved form of a laid-out control: position as a fraction of the frame, size as its height
 * over the shorter frame side.
 */
fun createPlacement(control: PlacedControl, frame: Frame): Placement = Placement(
    control.x / frame.width,
    control.y / frame.height,
    control.control.h * control.unit / min(frame.width, frame.height),
    control.hidden,
)

/** The saved form of every control; an empty frame gives an empty map. */
fun indexByControl(controls: List<PlacedControl>, frame: Frame): Map<PlacementKey, Placement> {
    if (frame.width <= 0.0 || frame.height <= 0.0) return emptyMap()
    return controls.associate { it.control to createPlacement(it, frame) }
}

/**
 * Resizes one control: [scale] is a multiplier clamped to 0.75..2 of the frame density, capped so
 * the control fits the safe area. The position stays and is kept inside. The map is copied.
 */
fun moveControl(placements: Map<*, *>?, key: PlacementKey, scale: Double, frame: Frame): Map<PlacementKey, Placement> {
    val control = findControl(placements, key, frame)
    val area = safeArea(frame)
    val unit = min(scale.coerceIn(MIN_SCALE, MAX_SCALE) * frame.density,
        min((area.right - area.left) / key.w, (area.bottom - area.top) / key.h))
    val moved = createPlacement(withPosition(control, control.x, control.y, unit, frame), frame)
    @Suppress("UNCHECKED_CAST")
    return LinkedHashMap(placements as Map<PlacementKey, Placement>? ?: emptyMap()).apply { put(key, moved) }
}

/**
 * Reads saved gamepad layouts, the form GamepadLayouts.toJson writes. Anything but version 1 gives
 * the classic layout with no schemes. A scheme needs a custom-N id that no earlier scheme has; its
 * name is cleaned as typed names are, and only controls with a known name, finite coordinates and
 * a positive size are kept. A current id that names no scheme falls back to classic.
 */
fun parseGamepadLayouts(document: Any?): GamepadLayouts {
    val map = document as? Map<*, *> ?: return GamepadLayouts()
    if ((map["version"] as? Number)?.toDouble() != 1.0) return GamepadLayouts()
    val schemes = ArrayList<GamepadLayout>()
    for (item in map["schemes"] as? List<*> ?: emptyList<Any?>()) {
        val scheme = item as? Map<*, *> ?: continue
        val id = scheme["id"] as? String ?: continue
        if (!GamepadLayouts.customSchemePattern.matches(id) || schemes.any { it.id == id }) continue
        val controls = scheme["controls"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val placements = LinkedHashMap<PlacementKey, Placement>()
        for (key in PlacementKey.values()) {
            val entry = controls[key.name] as? Map<*, *> ?: continue
            val x = (entry["x"] as? Number)?.toDouble() ?: continue
            val y = (entry["y"] as? Number)?.toDouble() ?: continue
            val size = (entry["size"] as? Number)?.toDouble() ?: continue
            if (!x.isFinite() || !y.isFinite() || !size.isFinite() || size <= 0.0) continue
            placements[key] = Placement(x, y, size, entry["hidden"] == true)
        }
        schemes.add(GamepadLayout(id, InputType.sanitizeProfileName(scheme["name"] as? String ?: ""), placements))
    }
    val current = map["current"] as? String
    return GamepadLayouts(if (schemes.any { it.id == current }) current!! else "classic", schemes)
}

// --- relay nodes ---

/**
 * Orders node ids for selection: the caller's current node first and the sticky node next, when
 * they are listed; then the rest by the TLS probe time, then the UDP probe time, with missing
 * results last and list order kept among equals.
 */
fun rankCandidates(ids: List<String>, probes: Map<String, Probe2>, stickyId: String?, currentId: String?): List<String> {
    val ranked = ids.distinct().sortedWith(
        compareBy<String>({ probes[it]?.tlsMs ?: Long.MAX_VALUE }, { probes[it]?.udpMs ?: Long.MAX_VALUE })
    )
    val first = listOfNotNull(currentId, stickyId).filter { it in ranked }
    return (first + ranked).distinct()
}
