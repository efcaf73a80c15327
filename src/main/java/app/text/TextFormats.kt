@file:JvmName("TextFormats")

package app.text

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** The comma-separated entries of [value], trimmed, without empty ones. */
fun splitEntries(value: String): List<String> = value.split(',').map { it.trim() }.filter { it.isNotEmpty() }

/** [millis] as a medium date and short time in the language tagged [language]. */
fun formatTimestamp(millis: Long, language: String): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.forLanguageTag(language)).format(Date(millis))
