package app.net2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The canonical JSON that signatures are made over, stored gamepad layouts, node ranking, policies. */
public class SessionUtilsTest {
    @Test
    public void canonicalJsonSortsKeysAndPrintsNumbersAsJavaScriptDoes() {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("b", Arrays.asList(1.0, 0.1, 1e21, -0.0, 1.5e-7));
        value.put("a", "q\"\u0001\n");
        value.put("B", null);
        assertEquals("{\"B\":null,\"a\":\"q\\\"\\u0001\\n\",\"b\":[1,0.1,1e+21,0,1.5e-7]}", SessionUtilsKt.toJsonString(value));
        // Integers past 2^53 cannot be signed consistently, so they are refused.
        assertThrows(IllegalArgumentException.class,
                () -> SessionUtilsKt.toJsonString(Collections.singletonMap("n", 9007199254740993L)));
    }

    @Test
    public void hexNeedsTheExactLength() {
        assertTrue(SessionUtilsKt.isHexOfLength("0aFf", 2));
        assertFalse(SessionUtilsKt.isHexOfLength("0aF", 2));
        assertArrayEquals(new byte[] {10, -1}, SessionUtilsKt.decodeHex("0aFf"));
        assertThrows(IllegalArgumentException.class, () -> SessionUtilsKt.decodeHex("0g"));
    }

    @Test
    public void savedLayoutsReadBackWhatToJsonWrote() {
        Map<PlacementKey, Placement> placements = new LinkedHashMap<>();
        placements.put(PlacementKey.values()[0], new Placement(0.25, 0.5, 0.125, true));
        GamepadLayouts layouts = new GamepadLayouts("custom-2", Arrays.asList(new GamepadLayout("custom-2", "Mine", placements)));
        assertEquals(layouts, SessionUtilsKt.parseGamepadLayouts(layouts.toJson()));

        // An id that is not custom-N drops its scheme, and the current id then falls back.
        LinkedHashMap document = new GamepadLayouts("x", Arrays.asList(new GamepadLayout("x", "Bad", placements))).toJson();
        GamepadLayouts parsed = SessionUtilsKt.parseGamepadLayouts(document);
        assertEquals("classic", parsed.current);
        assertTrue(parsed.schemes.isEmpty());
        assertEquals(new GamepadLayouts(), SessionUtilsKt.parseGamepadLayouts(Collections.singletonMap("version", 2L)));
    }

    @Test
    public void nodesRankCurrentThenStickyThenByProbe() {
        Map<String, Probe2> probes = new LinkedHashMap<>();
        probes.put("slow", new Probe2(90L, 5L));
        probes.put("fast", new Probe2(20L, null));
        List<String> ranked = SessionUtilsKt.rankCandidates(Arrays.asList("none", "slow", "fast", "sticky"), probes, "sticky", "gone");
        assertEquals(Arrays.asList("sticky", "fast", "slow", "none"), ranked);
    }

    @Test
    public void policiesNeedAKnownModeAndCustomGroupsListTheirPermissions() {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("mode", "custom");
        policy.put("version", 3L);
        policy.put("permissions", Collections.singletonMap("manageSharing", true));
        GroupPolicy parsed = SessionUtilsKt.parsePolicy(policy);
        assertTrue(parsed.permissions.manageSharing);
        assertFalse(parsed.permissions.removeMembers);

        policy.put("mode", "managed");
        assertEquals(GroupPermissions.allPermissions, SessionUtilsKt.parsePolicy(policy).permissions);
        policy.put("mode", "open");
        assertNull(SessionUtilsKt.parsePolicy(policy));
    }
}
