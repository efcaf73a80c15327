/*
 * Feeds fixed JSON text to the host report parsers and checks what each keeps or refuses.
 * parseDisplays drops entries it cannot read and returns an empty list on bad input;
 * parseMicrophoneStatus returns null for an unknown state or a malformed backend or device name;
 * FollowStatusCodec needs hostDefault and a known reason; DisplayStats refuses a fractional
 * version.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

/** The host's text reports the session state is fed from: displays, microphone, privacy screen, pointer. */
public class HostReportsTest {
    @Test
    public void displayListKeepsWellFormedDisplaysOnly() {
        // Of four entries, the one without an index and the bare number 7 are dropped; missing
        // fields default to an empty name, zeros and false.
        List<HostDisplay> displays = ButtonComponents.parseDisplays("[{\"index\":0,\"name\":\"A\",\"width\":1920,\"height\":1080,"
                + "\"refreshRate\":60,\"primary\":true},{\"name\":\"no index\"},7,{\"index\":2,\"virtual\":true}]");
        assertEquals(2, displays.size());
        assertEquals(new HostDisplay(0, "A", 1920, 1080, 60, true, false), displays.get(0));
        assertEquals(new HostDisplay(2, "", 0, 0, 0, false, true), displays.get(1));
        // A lone object instead of an array, or text that is not JSON, gives an empty list instead
        // of an error.
        assertTrue(ButtonComponents.parseDisplays("{\"index\":0}").isEmpty());
        assertTrue(ButtonComponents.parseDisplays("not json").isEmpty());
    }

    @Test
    public void microphoneReportNamesTheDeviceOnlyWhileTheBridgeIsActive() {
        ButtonComponents.MicrophoneReport active = ButtonComponents.parseMicrophoneStatus(
                "{\"state\":\"active\",\"backend\":\"pipewire\",\"device\":\"bridge.mic\"}");
        assertEquals("bridge.mic", active.deviceName);
        assertFalse(active.released);
        // An active report applied to no previous status yields a ready status.
        assertTrue(active.applyTo(null).ready);
        ButtonComponents.MicrophoneReport restored = ButtonComponents.parseMicrophoneStatus(
                "{\"state\":\"restored\",\"backend\":\"pipewire\",\"device\":\"bridge.mic\"}");
        // In the restored state the device name is not kept and released is set.
        assertNull(restored.deviceName);
        assertTrue(restored.released);
        // A report without a reason keeps the one the previous status gave.
        MicrophoneStatus previous = new MicrophoneStatus("pipewire", null, null, "no-bridge", false);
        assertEquals("no-bridge", restored.applyTo(previous).missingReason);
        assertNull(ButtonComponents.parseMicrophoneStatus("{\"state\":\"on\",\"backend\":\"pipewire\"}"));
        // A backend containing a space and capitals is refused, as is a device name containing a
        // space.
        assertNull(ButtonComponents.parseMicrophoneStatus("{\"state\":\"active\",\"backend\":\"Pipe Wire\"}"));
        assertNull(ButtonComponents.parseMicrophoneStatus("{\"state\":\"active\",\"backend\":\"pipewire\",\"device\":\"a b\"}"));
    }

    @Test
    public void privacyStatusAndPointerReportsNeedTheirFields() {
        assertEquals(new Status(true, false, Reason.NO_MONITOR),
                FollowStatusCodec.parse("{\"on\":true,\"hostDefault\":false,\"reason\":\"no-monitor\"}"));
        // An unknown reason, or a missing hostDefault, gives null.
        assertNull(FollowStatusCodec.parse("{\"on\":true,\"hostDefault\":false,\"reason\":\"asleep\"}"));
        assertNull(FollowStatusCodec.parse("{\"on\":true,\"reason\":\"no-service\"}"));
        DisplayStats pointer = DisplayStats.parse("{\"version\":3,\"relative\":true,\"x\":10,\"y\":20}");
        assertEquals(3L, pointer.version);
        // relative is read into the stats field, and x and y into detail as a Position.
        assertTrue(pointer.stats);
        assertEquals(new Position(10, 20), pointer.detail);
        // A missing y leaves detail null while the report still parses; a fractional version
        // refuses the whole report.
        assertNull(DisplayStats.parse("{\"version\":3,\"relative\":true,\"x\":10}").detail);
        assertNull(DisplayStats.parse("{\"version\":1.5}"));
    }
}
