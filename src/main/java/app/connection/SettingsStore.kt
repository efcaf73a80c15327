package app.connection

import android.util.AtomicFile
import app.net2.ControllerSettings
import app.net2.DeviceStreamPreferences
import app.net2.JsonParser
import app.net2.toJsonString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import java.io.File
import java.io.FileNotFoundException

/**
 * The controller settings, kept in filesDir/settings.json and published as a StateFlow. A value
 * that is missing, of the wrong type or outside its allowed set takes its default, so the file
 * never yields settings the rest of the app would reject.
 */
class SettingsStore(filesDir: File, private val deviceName: String) {
    // AtomicFile keeps a partial write from replacing the last complete file.
    private val file = AtomicFile(File(filesDir, "settings.json"))
    private val mutableState: MutableStateFlow<ControllerSettings>

    @JvmField
    val state: StateFlow<ControllerSettings>

    init {
        var stored: Any? = null
        try {
            val text = String(file.readFully(), Charsets.UTF_8)
            val parser = JsonParser(text)
            parser.skipWhitespace()
            stored = parser.parseValue(0)
            parser.skipWhitespace()
            // Anything after the single top-level value counts as malformed.
            if (parser.position < text.length) parser.fail("Unexpected trailing content")
        } catch (e: FileNotFoundException) {
            // no settings stored yet
        } catch (e: Exception) {
            // Only the exception's class name is logged; the stored content is never logged.
            stored = null
            Logger.warn("AppStorage", "settings unreadable; using defaults (" + e.javaClass.simpleName + ")", null)
        }
        mutableState = MutableStateFlow(parse(stored as? Map<*, *>, deviceName))
        state = mutableState.asStateFlow()
    }

    /**
     * Applies transform, checks the result as a stored file would be, writes it and only then
     * publishes it, so memory never runs ahead of disk.
     */
    @Synchronized
    fun update(transform: (ControllerSettings) -> ControllerSettings): ControllerSettings {
        val settings = parse(transform(mutableState.value).toMap(), deviceName)
        val stream = file.startWrite()
        try {
            stream.write((toJsonString(settings.toMap()) + "\n").toByteArray(Charsets.UTF_8))
            file.finishWrite(stream)
        } catch (e: Exception) {
            file.failWrite(stream)
            throw e
        }
        mutableState.value = settings
        return settings
    }

    companion object {
        private val RESOLUTIONS = setOf("client", "host")
        private val BITRATE_MODES = setOf("auto", "manual")
        private val MICROPHONE_MODES = setOf("disabled", "enabled")

        /** Settings from a stored map; the coordinator host and the device's name are the defaults. */
        @JvmStatic
        fun parse(map: Map<*, *>?, deviceName: String): ControllerSettings {
            val values = map ?: emptyMap<Any, Any>()
            fun text(key: String, default: String, valid: (String) -> Boolean = { true }) =
                (values[key] as? String)?.takeIf(valid) ?: default
            fun number(key: String, default: Int, range: IntRange) =
                (values[key] as? Number)?.toInt()?.takeIf { it in range } ?: default
            fun fraction(key: String, default: Double) =
                (values[key] as? Number)?.toDouble()?.takeIf { it > 0.0 && it <= 4.0 } ?: default
            fun flag(key: String, default: Boolean) = values[key] as? Boolean ?: default
            val audioMin = number("audioMinBufferMs", 20, 0..1000)
            return ControllerSettings(
                text("coordinatorHost", "sync-host.example") { ControllerSettings.HOST_PATTERN.matches(it) },
                number("coordinatorPort", 7800, 1..65535),
                text("language", "auto") { it in ControllerSettings.LANGUAGES },
                text("deviceName", deviceName) { it.isNotBlank() && it.length <= 64 },
                text("codec", "auto") { it in ControllerSettings.CODECS },
                text("bitrateMode", "auto") { it in BITRATE_MODES },
                number("bitrate", 20, 3..100000),
                text("resolution", "client") { it in RESOLUTIONS || ControllerSettings.RESOLUTION_PATTERN.matches(it) },
                number("refreshRate", 60, 24..480),
                flag("softwareDecoder", false),
                audioMin,
                number("audioMaxBufferMs", 60, audioMin..1000),
                text("microphone", "disabled") { it in MICROPHONE_MODES },
                text("inputMode", "auto") { it in ControllerSettings.INPUT_MODES },
                fraction("pointerSensitivity", 1.0),
                fraction("virtualMouseSize", 1.0),
                fraction("pointerSize", 1.0),
                flag("captureMouse", false),
                flag("upnp", true),
                text("coordinatorNode", "auto") { it.isNotEmpty() },
                preferences(values["deviceStreamPreferences"]),
            )
        }

        // Device id -> target id -> the preferences that are set; targets with none are dropped.
        private fun preferences(value: Any?): Map<String, Map<String, DeviceStreamPreferences>> {
            val devices = value as? Map<*, *> ?: return emptyMap()
            val result = LinkedHashMap<String, Map<String, DeviceStreamPreferences>>()
            for ((deviceId, targets) in devices) {
                if (deviceId !is String || targets !is Map<*, *>) continue
                val kept = LinkedHashMap<String, DeviceStreamPreferences>()
                for ((targetId, entry) in targets) {
                    if (targetId !is String || entry !is Map<*, *>) continue
                    val preferences = DeviceStreamPreferences(
                        entry["resolution"] as? String,
                        (entry["refreshRate"] as? Number)?.toInt(),
                        (entry["bitrateMbps"] as? Number)?.toInt(),
                    )
                    if (preferences.resolution != null || preferences.refreshRate != null || preferences.bitrateMbps != null) {
                        kept[targetId] = preferences
                    }
                }
                if (kept.isNotEmpty()) result[deviceId] = kept
            }
            return result
        }
    }
}
