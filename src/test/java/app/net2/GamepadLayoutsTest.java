/*
 * Builds one custom layout, checks selection by id and the stored JSON form, then asks a layout
 * set for a free display name.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The saved gamepad layouts: the active one, free names for new ones and the stored form. */
public class GamepadLayoutsTest {
    @Test
    public void storesPlacementsRoundedInControlOrderAndFindsFreeNames() {
        Map placements = new LinkedHashMap();
        placements.put(PlacementKey.A, new Placement(0.123456, 0.5, 1.0, true));
        placements.put(PlacementKey.LT, new Placement(0.1, 0.2, 0.8, false));
        GamepadLayout custom = new GamepadLayout("custom-1", "Custom  1", placements);
        GamepadLayouts layouts = new GamepadLayouts("custom-1", Arrays.asList(custom));
        assertEquals(custom, layouts.selected());
        // An id with no matching layout selects nothing, giving null.
        assertNull(new GamepadLayouts("custom-9", Arrays.asList(custom)).selected());

        Map stored = layouts.toJson();
        assertEquals(1L, stored.get("version"));
        Map controls = (Map) ((Map) ((List) stored.get("schemes")).get(0)).get("controls");
        // The stored controls come out as LT then A although A was put into the map first.
        assertEquals(Arrays.asList("LT", "A"), Arrays.asList(controls.keySet().toArray()));
        Map a = (Map) controls.get("A");
        // 0.123456 is stored rounded to four places.
        assertEquals(0.1235, (Double) a.get("x"), 0.0);
        // A true fourth Placement argument is stored as hidden, while false leaves the key out
        // entirely.
        assertEquals(true, a.get("hidden"));
        assertEquals(false, ((Map) controls.get("LT")).containsKey("hidden"));

        GamepadLayout taken = new GamepadLayout("custom-2", "Custom 1", placements);
        // The name function's output is trimmed and its inner whitespace collapsed; Custom 1 is
        // already taken, so the result is Custom 2.
        String name = new GamepadLayouts("classic", Arrays.asList(taken)).generateUniqueId(n -> " Custom\t " + n + " ");
        assertEquals("Custom 2", name);
    }
}
