/*
 * Drives the app's RefreshRateProber against a test window whose display offers four modes. As the
 * stream rate changes, the test checks which mode id the prober writes into the window's
 * preference, and that a rate of 0 puts back the preference the window had before.
 * SessionActiveJobTest reuses the Window class and reaches the prober through the session state
 * instead.
 */
package app.display;

import static org.junit.Assert.assertEquals;

import android.view.Display;

import app.net2.DisplayMode;
import app.net2.DisplayMode3;
import app.window.DisplayProvider;

import com.qualetro.controller.QualetroApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefreshRateProberTest {
    /** A window whose display offers 60, 90 and 120 Hz at 1920x1080 and 120 Hz at 1280x720. */
    static final class Window implements DisplayProvider {
        /**
         * The window's own preference. The test keeps this object and expects the very same one
         * back when the stream ends.
         */
        DisplayMode3 preference = new DisplayMode3(0, 0f, 0f, 0f);

        public Display getDisplay() {
            return null;
        }

        public DisplayMode getCurrentMode() {
            return new DisplayMode(1920, 1080, 60.0, 1);
        }

        /**
         * The mode ids are what the asserts compare: 1 is 1920x1080 at 60 Hz, 3 is 1920x1080 at
         * 120 Hz and 4 is 1280x720 at 120 Hz.
         */
        public Iterable getSupportedModes() {
            return Arrays.asList(new DisplayMode(1920, 1080, 60.0, 1), new DisplayMode(1920, 1080, 90.0, 2),
                    new DisplayMode(1920, 1080, 120.0, 3), new DisplayMode(1280, 720, 120.0, 4));
        }

        public ArrayList getSeamlessRates() {
            return null;
        }

        public DisplayMode3 getPreference() {
            return preference;
        }

        public void setPreference(DisplayMode3 preference) {
            this.preference = preference;
        }
    }

    @Test
    public void aStreamGetsTheSlowestModeThatIsAMultipleOfItsRateUntilItEnds() {
        RefreshRateProber prober = ((QualetroApp) RuntimeEnvironment.getApplication()).getContainer().statusHolder;
        Window window = new Window();
        DisplayMode3 before = window.preference;
        // Points the prober taken from the app container at this window before any rate is
        // reported.
        prober.window = window;
        // 24 Hz: 120 (5 x 24) fits, 60 and 90 do not.
        prober.onSessionCountChanged(24);
        // The expected id is 3 and not 4, although both modes run at 120 Hz; 4 is the 1280x720
        // mode.
        assertEquals(3, window.preference.mode);
        // 30 Hz: 60 is the slowest multiple.
        prober.onSessionCountChanged(0);
        prober.onSessionCountChanged(30);
        assertEquals(1, window.preference.mode);
        // The end of the stream gives the window back its own preference.
        prober.onSessionCountChanged(0);
        assertEquals(before, window.preference);
    }
}
