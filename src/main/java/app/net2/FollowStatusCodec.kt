/*
 * The host's privacy-screen status of user-data channel 56: a JSON object saying whether the
 * privacy screen is on, what the host's own setting is, and the reason it cannot follow the wish.
 */
package app.net2

object FollowStatusCodec {
    /**
     * {"on": b, "hostDefault": b, "reason": a Reason in kebab case, e.g. "no-monitor"}; missing
     * flags or a reason that is no Reason give null.
     */
    @JvmStatic
    fun parse(text: String): Status? {
        val map = parseObject(text) ?: return null
        val on = map["on"] as? Boolean ?: return null
        val hostDefault = map["hostDefault"] as? Boolean ?: return null
        val name = (map["reason"] as? String)?.uppercase()?.replace('-', '_') ?: return null
        val reason = Reason.values().firstOrNull { it.name == name } ?: return null
        return Status(on, hostDefault, reason)
    }
}
