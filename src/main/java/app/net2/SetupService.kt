/*
 * Turns an error text from setup into a line fit to show: control characters dropped, NFC form,
 * trimmed, and at most maxLength code points.
 */
package app.net2

object SetupService {
    @JvmStatic
    fun sanitizeError(text: String, maxLength: Int): String = ValueParser.toNormalizedString(maxLength, text)
}
