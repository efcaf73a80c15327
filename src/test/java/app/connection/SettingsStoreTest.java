/*
 * Each test builds a SettingsStore on a fresh temporary folder and reads the result through a
 * second store on the same folder, so values come back only by way of settings.json; Robolectric
 * runs them with a plain Application.
 */
package app.connection;

import static org.junit.Assert.assertEquals;

import app.net2.BitrateSetting;
import app.net2.ControllerSettings;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings file: what the settings screen saves comes back after a restart, bad values do not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void manualBitrateSurvivesARestart() throws Exception {
        File dir = folder.newFolder();
        // The function gets the saved settings, and a BitrateSetting of 150 turns them into manual
        // mode at 150, which the new store then reads back.
        new SettingsStore(dir, "Phone").update(saved -> new BitrateSetting(150, false).normalize(saved));
        ControllerSettings reloaded = new SettingsStore(dir, "Phone").state.getValue();
        assertEquals("manual", reloaded.bitrateMode);
        assertEquals(150, reloaded.bitrate);
    }

    @Test
    public void unreadableOrOutOfRangeValuesTakeTheDefaults() throws Exception {
        File dir = folder.newFolder();
        // "turbo" is no known mode, 5 is out of range and a blank name doesn't count, so each
        // falls back: auto, 60, and the name given to the constructor.
        Files.write(new File(dir, "settings.json").toPath(), "{\"bitrateMode\":\"turbo\",\"refreshRate\":5,\"deviceName\":\" \"}".getBytes(StandardCharsets.UTF_8));
        ControllerSettings parsed = new SettingsStore(dir, "Phone").state.getValue();
        assertEquals("auto", parsed.bitrateMode);
        assertEquals(60, parsed.refreshRate);
        assertEquals("Phone", parsed.deviceName);

        // Text after the JSON makes the file unreadable as a whole, so even a valid codec gives
        // way to the default "auto".
        Files.write(new File(dir, "settings.json").toPath(), "{\"codec\":\"h264\"} trailing".getBytes(StandardCharsets.UTF_8));
        assertEquals("auto", new SettingsStore(dir, "Phone").state.getValue().codec);
    }
}
