/*
 * The rules a group-result's invitation and invitation group pass before the coordinator message
 * handler keeps them: a code that normalizes, an id of 32 lowercase hex digits, an expiry that is
 * a positive finite time, QR rows of equal length made of 0 and 1, and a group with a valid id,
 * name and policy.
 */
package app.net2

object Invitations {
    /** The shape of an invitation id: 32 lowercase hex digits. */
    @JvmField val ID_PATTERN: Regex = GroupState.hex32Pattern

    @JvmStatic fun normalizeCode(value: String): String? = ValueParser.normalizeCode(value)

    /** An expiry is an epoch time in milliseconds: a finite number above zero. */
    @JvmStatic fun isValidExpiry(value: Any?): Boolean {
        val time = (value as? Number)?.toDouble() ?: return false
        return time.isFinite() && time > 0.0
    }

    /** The module rows of the invitation's QR code; anything malformed gives no rows. */
    @JvmStatic fun parseQrRows(value: Any?): List<String> {
        val rows = (value as? List<*>)?.map { it as? String ?: return emptyList() } ?: return emptyList()
        if (rows.isEmpty() || rows.size > 177) return emptyList()
        val width = rows[0].length
        if (width == 0 || rows.any { row -> row.length != width || row.any { it != '0' && it != '1' } }) return emptyList()
        return rows
    }

    /** The group an invitation leads to, or null when its id, name or policy is missing. */
    @JvmStatic fun parseGroup(value: Any?): CurrentGroup? {
        val map = value as? Map<*, *> ?: return null
        val groupId = parseGroupId(map["groupId"]) ?: return null
        val name = getTrimmedString(48, map["name"], "")
        val policy = parsePolicy(map["policy"]) ?: return null
        if (name.isEmpty()) return null
        val hostOnly = (map["hostOnlyDeviceIds"] as? List<*>).orEmpty().filterIsInstance<String>()
        return CurrentGroup(groupId, name, policy, ZeroTierParser.normalizeNetworkId(map["zeroTierNetworkId"]), hostOnly)
    }
}
