/*
 * Checks DeviceStreamPreferences.withChoice, which folds one stream choice into a device's stored
 * resolution, refresh rate and bitrate. It also checks how ControllerSettings stores these
 * preferences by device and target, and drops entries that have no choice left.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.Map;
import org.junit.Test;

/** Per-device stream choices: which choices a device keeps and how settings store them. */
public class StreamPreferencesTest {
    /**
     * Baseline settings in which only valid values matter; the tests read preferences and the
     * endpoint key from them.
     */
    private static ControllerSettings settings() {
        return new ControllerSettings("coordinator.example", 7800, "auto", "Desk", "auto", "auto", 20, "client", 60, false, 40, 200,
                "default", "auto", 1.0, 1.0, 0.75, false, true, "auto", Collections.emptyMap());
    }

    @Test
    public void choicesApplyWithinTheirRanges() {
        DeviceStreamPreferences none = new DeviceStreamPreferences(null, null, null);
        assertEquals("1920x1080", none.withChoice(new ResolutionRule("1920x1080")).resolution);
        // An out-of-range choice returns the very same instance rather than a changed copy.
        assertSame(none, none.withChoice(new ResolutionRule("100x100")));
        // Choosing the "client" resolution clears a stored size to null.
        assertNull(new DeviceStreamPreferences("1920x1080", 120, 8).withChoice(new ResolutionRule("client")).resolution);
        assertEquals(Integer.valueOf(120), none.withChoice(new RefreshRatePolicy(120, null)).refreshRate);
        assertSame(none, none.withChoice(new RefreshRatePolicy(500, null)));
        // A bitrate of 250000 is kept as 100000. With its flag set to true the stored bitrate is
        // cleared instead.
        assertEquals(Integer.valueOf(100000), none.withChoice(new BitrateSetting(250000, false)).bitrateMbps);
        assertNull(new DeviceStreamPreferences(null, null, 8).withChoice(new BitrateSetting(20, true)).bitrateMbps);
        // Codec and decoder choices are not kept per device.
        assertNull(none.withChoice(new CodecRule("h264")));
        assertNull(none.withChoice(new DecoderTransform(true)));
    }

    @Test
    public void settingsKeepOnlyTargetsWithAChoice() {
        // Preferences are keyed by device first and then by target.
        ControllerSettings withOne = settings().withPreference("dev", "t1", new DeviceStreamPreferences("1280x720", null, null));
        assertEquals("1280x720", withOne.getPreferences("dev", "t1").resolution);
        Map stored = (Map) withOne.toMap().get("deviceStreamPreferences");
        // Only non-null fields are written, so the stored map for dev and t1 holds just the
        // resolution.
        assertEquals(Collections.singletonMap("resolution", "1280x720"), ((Map) stored.get("dev")).get("t1"));
        // All-null preferences remove the entry, leaving an empty map, and toMap then leaves out
        // the deviceStreamPreferences key entirely.
        ControllerSettings cleared = withOne.withPreference("dev", "t1", new DeviceStreamPreferences(null, null, null));
        assertEquals(Collections.emptyMap(), cleared.deviceStreamPreferences);
        assertEquals(null, cleared.toMap().get("deviceStreamPreferences"));
        // The endpoint key joins the wss scheme, the host and the port.
        assertEquals("wss://coordinator.example:7800", settings().toEndpoint().key);
    }
}
