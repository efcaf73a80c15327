/*
 * Builds StreamSession objects from settings and a phone-sized DisplayInfo, then inspects the
 * events they queue, the requests they hold, and how refresh-rate and resolution policies change
 * them. Building a session queues a resolution request first and a stream config request second. A
 * later policy change sends a new resolution request with the next generation number.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import org.junit.Test;

/** The stream requests a session sends, and the refresh-rate and resolution policies applied to it. */
public class StreamSessionTest {
    private static final DisplayInfo PHONE = new DisplayInfo(2400, 1080, 90.0, 440);

    /**
     * Only the resolution and the refresh rate vary between tests; every other setting stays the
     * same.
     */
    private static ControllerSettings settings(String resolution, int refreshRate) {
        return new ControllerSettings("coordinator.example", 443, "auto", "Phone", "auto", "auto", 20, resolution, refreshRate, false, 20, 60,
                "", "", 1.0, 1.0, 1.0, false, false, null, Collections.emptyMap());
    }

    @Test
    public void aFixedSizeIsRequestedWithItsDpiAndTheCodecChoice() {
        StreamSession session = new StreamSession(settings("2560x1440", 144), PHONE, "win32", 1000L, false, 120, null);
        // 144 Hz is held to the 120 Hz ceiling; 1440 rows ask for 144 dpi.
        assertEquals("resolution-request 2560x1440@120;144;gen=1;fixed=1", session.events.get(0));
        assertTrue(((String) session.events.get(1)).startsWith("stream-config-request h265=2;"));
        assertTrue(session.resolutionRequest.fixedSize);
    }

    @Test
    public void aRefreshRateOverrideReRequestsTheSameSize() {
        // Events queued during construction are cleared, so index 0 is the request caused by the
        // override.
        StreamSession session = new StreamSession(settings("1920x1080", 60), PHONE, "win32", 1000L, false, 120, null);
        session.events.clear();
        // An explicit 100 Hz is stored as the override and in the stream config, and 1920x1080 is
        // requested again at 100 with generation 2, after construction used generation 1; 1080
        // rows ask for 96 dpi.
        new RefreshRatePolicy(100, null).accepts(session, PHONE, 2000L);
        assertEquals(Integer.valueOf(100), session.fpsOverride);
        assertEquals(100, session.streamConfig.refreshRate);
        assertEquals("resolution-request 1920x1080@100;96;gen=2;fixed=1", session.events.get(0));
        // Automatic mode needs an override to clear, and explicit rates stay within 24..480.
        StreamSession fresh = new StreamSession(settings("1920x1080", 60), PHONE, "win32", 1000L, false, 120, null);
        assertFalse(new RefreshRatePolicy(0, null).accepts(fresh, PHONE, 2000L));
        assertFalse(new RefreshRatePolicy(12, null).accepts(fresh, PHONE, 2000L));
    }

    @Test
    public void clientModeFollowsTheDisplayAndWaitsForTheClientSize() {
        StreamSession session = new StreamSession(settings("1920x1080", 60), PHONE, "win32", 1000L, false, 120, null);
        // After switching to client mode, clientSizePending is set and clientSizeKnown is not,
        // until the client's size is known.
        new ResolutionRule("client").accepts(session, PHONE, 2000L);
        assertTrue(session.isClient);
        assertTrue(session.clientSizePending);
        assertFalse(session.clientSizeKnown);
        assertEquals("client", session.streamConfig.resolution);
    }

    @Test
    public void savedSettingsTakeOnlyValidValues() {
        ControllerSettings saved = settings("client", 60);
        // normalize returns the same settings instance for an invalid size or a refresh rate of 0,
        // so saved values are kept.
        assertSame(saved, new ResolutionRule("99x99").normalize(saved));
        assertSame(saved, new RefreshRatePolicy(0, null).normalize(saved));
        // After a valid size is set, the refresh rate is one that ResolutionPresets lists for 1920
        // by 1080.
        ControllerSettings sized = new ResolutionRule("1920x1080").normalize(saved);
        assertEquals("1920x1080", sized.resolution);
        assertTrue(ResolutionPresets.ratesFor(1920, 1080).contains(sized.refreshRate));
    }
}
