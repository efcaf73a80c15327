/*
 * The group policy modes as one pattern: a mode string matches only when it is exactly one of
 * GroupPolicy.allowedModes.
 */
package app.net2

object PolicyModes {
    @JvmField
    val modePattern = Regex("^(?:" + GroupPolicy.allowedModes.joinToString("|") + ")$")
}
