/*
 * The window the refresh-rate prober works on: its display, the display's current and supported
 * modes, the rates it can switch to seamlessly (null when unknown), and the window's display-mode
 * preference, which the prober saves, changes and restores.
 */
package app.window;

import android.view.Display;

import app.net2.DisplayMode;
import app.net2.DisplayMode3;

import java.util.ArrayList;

public interface DisplayProvider {
    Display getDisplay();

    DisplayMode getCurrentMode();

    Iterable getSupportedModes();

    ArrayList getSeamlessRates();

    DisplayMode3 getPreference();

    void setPreference(DisplayMode3 preference);
}
