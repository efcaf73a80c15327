/*
 * Readers of the host's text messages that feed the session state. parseDisplays reads the text
 * of a display-list event: a JSON array with one object per host display, keyed by the
 * HostDisplay field names.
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

    private static int intValue(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
