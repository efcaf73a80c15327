/*
 * Readers of the host's text messages that feed the session state. parseDisplays reads the text
 * of a display-list event: a JSON array with one object per host display, keyed by the
 * HostDisplay field names. parseMicrophoneStatus reads the microphone report of user-data
 * channel 39.
 */
package app.net2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ButtonComponents {
    /**
     * Entries that are not objects, or whose index is missing or negative, are skipped; text that
     * is not a JSON array gives an empty list.
     */
    public static List<HostDisplay> parseDisplays(String text) {
        List<HostDisplay> displays = new ArrayList<>();
        Object value;
        try {
            value = InputType.parseJson(text);
        } catch (ParseError e) {
            return displays;
        }
        if (!(value instanceof List)) {
            return displays;
        }
        for (Object entry : (List) value) {
            if (!(entry instanceof Map)) {
                continue;
            }
            Map map = (Map) entry;
            int index = intValue(map.get("index"), -1);
            if (index < 0) {
                continue;
            }
            Object name = map.get("name");
            displays.add(new HostDisplay(index, name instanceof String ? (String) name : "", intValue(map.get("width"), 0),
                    intValue(map.get("height"), 0), intValue(map.get("refreshRate"), 0),
                    Boolean.TRUE.equals(map.get("primary")), Boolean.TRUE.equals(map.get("virtual"))));
        }
        return displays;
    }

    /**
     * {"state", "backend", "device", "defaultInput", "reason"}: the state must be one of
     * MicrophoneStatus.validStates and the backend and device names must fit their patterns;
     * anything else gives null.
     */
    public static MicrophoneReport parseMicrophoneStatus(String text) {
        Object value;
        try {
            value = InputType.parseJson(text);
        } catch (ParseError e) {
            return null;
        }
        if (!(value instanceof Map)) {
            return null;
        }
        Map map = (Map) value;
        Object state = map.get("state");
        Object backend = map.get("backend");
        Object device = map.get("device");
        if (!MicrophoneStatus.validStates.contains(state) || !(backend instanceof String) || !MicrophoneStatus.backendPattern.matches((String) backend)
                || (device != null && (!(device instanceof String) || !MicrophoneStatus.deviceNamePattern.matches((String) device)))) {
            return null;
        }
        Object defaultInput = map.get("defaultInput");
        Object reason = map.get("reason");
        // Only an active bridge names the device the host records from.
        return new MicrophoneReport((String) backend, "active".equals(state) ? (String) device : null,
                defaultInput instanceof String ? (String) defaultInput : null, reason instanceof String ? (String) reason : null,
                "restored".equals(state));
    }

    /** What the host says of its microphone bridge; released means it gave its own input back. */
    public static final class MicrophoneReport {
        public final String backend;
        public final String deviceName;
        public final String defaultInput;
        public final String missingReason;
        public final boolean released;

        public MicrophoneReport(String backend, String deviceName, String defaultInput, String missingReason, boolean released) {
            this.backend = backend;
            this.deviceName = deviceName;
            this.defaultInput = defaultInput;
            this.missingReason = missingReason;
            this.released = released;
        }

        /** The status this report gives, keeping the previous missing reason when it names none. */
        public MicrophoneStatus applyTo(MicrophoneStatus previous) {
            return new MicrophoneStatus(this.backend, this.deviceName, this.defaultInput, this.missingReason, this.deviceName != null).withFallback(previous);
        }
    }

    private static int intValue(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
