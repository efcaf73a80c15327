/*
 * The window host MainActivity hands to the refresh-rate prober while it is in front: the
 * activity's display and modes, and its window's preferred display mode and refresh rates.
 */
package net

import android.app.Activity
import android.os.Build
import android.view.Display
import app.net2.DisplayMode
import app.net2.DisplayMode3
import app.window.DisplayProvider

class HostAddress : DisplayProvider {
    var activity: Activity? = null

    /** The display the activity's window is on. */
    @Suppress("DEPRECATION")
    override fun getDisplay(): Display? = activity?.windowManager?.defaultDisplay

    override fun getCurrentMode(): DisplayMode? = getDisplay()?.mode?.let(::toMode)

    override fun getSupportedModes(): Iterable<DisplayMode> =
        getDisplay()?.supportedModes?.map(::toMode) ?: emptyList()

    /** The rates the current mode can switch to without a visible interruption. */
    override fun getSeamlessRates(): ArrayList<Double>? {
        val mode = getDisplay()?.mode ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mode.alternativeRefreshRates.mapTo(ArrayList()) { it.toDouble() }
        } else {
            null
        }
    }

    override fun getPreference(): DisplayMode3 {
        val attributes = activity?.window?.attributes ?: return DisplayMode3.UNSET
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            DisplayMode3(
                attributes.preferredDisplayModeId,
                attributes.preferredRefreshRate,
                attributes.preferredMinDisplayRefreshRate,
                attributes.preferredMaxDisplayRefreshRate,
            )
        } else {
            DisplayMode3(attributes.preferredDisplayModeId, attributes.preferredRefreshRate, 0f, 0f)
        }
    }

    override fun setPreference(preference: DisplayMode3) {
        val window = activity?.window ?: return
        val attributes = window.attributes
        attributes.preferredDisplayModeId = preference.mode
        attributes.preferredRefreshRate = preference.refreshRate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            attributes.preferredMinDisplayRefreshRate = preference.view
            attributes.preferredMaxDisplayRefreshRate = preference.surface
        }
        window.attributes = attributes
    }

    private fun toMode(mode: Display.Mode): DisplayMode =
        DisplayMode(mode.physicalWidth, mode.physicalHeight, mode.refreshRate.toDouble(), mode.modeId)
}
