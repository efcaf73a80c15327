/*
 * Validates and normalizes loosely typed input, returning null or an empty result instead of
 * throwing when the input is out of shape.
 */
package app.net2

import app.net2.JsCoercion.isIntegerValue
import app.net2.JsCoercion.normalizeNfc
import app.net2.JsCoercion.trimWhitespace
import app.net2.JsCoercion.truncateByCodePoints as limitLength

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

    /** Text values only, with control characters dropped; anything else gives null. */
    private fun sanitizeLabel(value: Any?): String? = (value as? String)?.filterNot { it.isISOControl() }

    /**
     * A notice map: an id of 32 lowercase hex digits, a level of info or warning, a title and a
     * body with a text for each of Announcement.locales, and an optional link that isOpenableUrl
     * accepts. Titles keep up to 120 code points and bodies up to 1000. Anything else gives null.
     */
    fun parseAnnouncement(value: Any?): Announcement? {
        val map = value as? Map<*, *> ?: return null
        val id = map["id"] as? String ?: return null
        val level = map["level"] as? String ?: return null
        if (!Announcement.idPattern.matches(id) || !Announcement.levels.contains(level)) return null
        val title = localizedTexts(120, map["title"]) ?: return null
        val body = localizedTexts(1000, map["body"]) ?: return null
        val link = map["link"]
        if (link != null && (link !is String || !isOpenableUrl(link))) return null
        return Announcement(id, level, title, body, link as String?)
    }

    /** One normalized text per locale; a missing or empty text for any locale gives null. */
    private fun localizedTexts(length: Int, value: Any?): LinkedHashMap<String, String>? {
        val map = value as? Map<*, *> ?: return null
        val texts = LinkedHashMap<String, String>()
        for (locale in Announcement.locales) {
            val text = toNormalizedString(length, map[locale])
            if (text.isEmpty()) return null
            texts[locale as String] = text
        }
        return texts
    }

    /**
     * A coordinator message map with an en-US and a zh-CN text of up to 500 code points each. A
     * missing text stays null; a value with neither text gives null.
     */
    fun parseMessage(value: Any?): CoordinatorErrorMessage? {
        val map = value as? Map<*, *> ?: return null
        val en = toNormalizedString(500, map["en-US"])
        val zh = toNormalizedString(500, map["zh-CN"])
        if (en.isEmpty() && zh.isEmpty()) return null
        return CoordinatorErrorMessage(en.ifEmpty { null }, zh.ifEmpty { null })
    }

    /** An error of the default kind with the given code and the parsed message, if any. */
    fun parseError(message: Any?, code: String): CoordinatorError = CoordinatorError(code, parseMessage(message), 4)

    /**
     * Only a group scope with a group id, a role of administrator or member, and both policy
     * versions finite and at least 1 is kept; every other value is the lobby. Versions are
     * truncated to whole numbers, and the policy counts as accepted when both versions are equal
     * and policyAccepted is not false.
     */
    fun parseScope(value: Any?): GroupScope {
        val map = value as? Map<*, *> ?: return GroupScope.LOBBY
        if (map["kind"] != "group") return GroupScope.LOBBY
        val groupId = map["groupId"] as? String
        val role = map["role"] as? String
        val policyVersion = (map["policyVersion"] as? Number)?.toDouble() ?: Double.NaN
        val acceptedVersion = (map["acceptedPolicyVersion"] as? Number)?.toDouble() ?: Double.NaN
        if (groupId == null || (role != "administrator" && role != "member") ||
            !policyVersion.isFinite() || policyVersion < 1.0 || !acceptedVersion.isFinite() || acceptedVersion < 1.0
        ) {
            return GroupScope.LOBBY
        }
        return GroupScope(
            "group",
            groupId,
            role,
            policyVersion.toLong(),
            acceptedVersion.toLong(),
            acceptedVersion == policyVersion && map["policyAccepted"] != false,
        )
    }

    /**
     * The management part of a group snapshot, for the snapshot's current group: its revision,
     * members and bans (entries without a device id are dropped), whether the password can be
     * revealed and the security map as sent. Without a map or a current group it is null.
     */
    fun parseManagement(value: Any?, group: CurrentGroup?): GroupManagement? {
        val map = value as? Map<*, *> ?: return null
        if (group == null) return null
        fun text(entry: Map<*, *>, key: String) = entry[key] as? String ?: ""
        fun number(entry: Map<*, *>, key: String) = (entry[key] as? Number)?.toDouble() ?: 0.0
        val members = takeMaps(Int.MAX_VALUE, map["members"]).filter { it["deviceId"] is String }.mapTo(ArrayList<Any?>()) {
            GroupMember(text(it, "deviceId"), text(it, "name"), text(it, "platform"), text(it, "role"), number(it, "joinSequence"),
                it["policyAccepted"] == true, it["online"] == true, it["sharingEnabled"] == true, it["hostOnly"] == true)
        }
        val bans = takeMaps(Int.MAX_VALUE, map["bans"]).filter { it["deviceId"] is String }.mapTo(ArrayList<Any?>()) {
            GroupBan(text(it, "deviceId"), text(it, "name"), text(it, "reason"), text(it, "actorType"), text(it, "actorDeviceId"),
                number(it, "count"), number(it, "createdAt"), number(it, "updatedAt"))
        }
        return GroupManagement(number(map, "revision"), group, group.policy, members, bans, map["passwordRevealAvailable"] == true,
            LinkedHashMap<Any?, Any?>(map["security"] as? Map<*, *> ?: emptyMap<Any?, Any?>()))
    }
}
