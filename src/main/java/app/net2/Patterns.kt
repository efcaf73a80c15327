/*
 * The host platforms that can run a member as host only: win32, darwin and linux, matched exactly.
 */
package app.net2

object Patterns {
    @JvmField
    val regex = Regex("^(?:win32|darwin|linux)$")
}
