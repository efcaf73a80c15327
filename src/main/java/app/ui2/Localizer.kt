package app.ui2

import app.net2.LocalizedStrings

/**
 * The string table of one language: looks keys up in the controller's catalogs, filling `{name}`
 * placeholders from the given pairs. GroupTheme.LocalLocalizer provides it to the screens.
 */
class Localizer(private val catalogs: LocalizedStrings, @JvmField val language: String) {
    @JvmField
    val languageTag: String = language

    fun translate(key: String, vararg args: Pair<String, Any?>): String =
        catalogs.format(language, key, args.toMap())

    fun get(key: String): String = translate(key)
}
