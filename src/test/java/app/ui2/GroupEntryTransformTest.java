/*
 * Exercises GroupEntryTransform on GamepadLayouts in two forms: built from a name and a
 * NewLayoutTarget it adds a layout, and built from an ExistingLayoutTarget and a name it renames
 * one. Each test calls invoke on a store and checks the returned store's current id and its
 * schemes list, casting each entry to GamepadLayout.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Saving a gamepad layout under a new name and renaming one (the layout dialog's store update). */
public class GroupEntryTransformTest {
    /**
     * The id doubles as the name and the placements stay empty, so fixtures differ only by id.
     */
    private static GamepadLayout layout(String id) {
        return new GamepadLayout(id, id, Collections.emptyMap());
    }

    @Test
    public void addsUnderTheFirstFreeNumberAndSelectsIt() {
        Map mapping = Collections.singletonMap("A", "x");
        GamepadLayouts before = new GamepadLayouts("classic", Arrays.asList(layout("custom-1"), layout("custom-3")));
        // With custom-1 and custom-3 taken, custom-2 is the first free number, and the padded name
        // is expected back trimmed.
        GamepadLayouts after = (GamepadLayouts) new GroupEntryTransform("  My pad ", new NewLayoutTarget(mapping)).invoke(before);
        assertEquals("custom-2", after.current);
        // Index 2 means the new layout goes after both existing entries, not into numeric order
        // between them.
        GamepadLayout added = (GamepadLayout) after.schemes.get(2);
        assertEquals("custom-2", added.id);
        assertEquals("My pad", added.name);
        assertSame(mapping, added.placements);

        List full = new ArrayList();
        for (int i = 1; i <= 20; i++) full.add(layout("custom-" + i));
        GamepadLayouts twenty = new GamepadLayouts("classic", full);
        // When custom-1 through custom-20 are all taken, or the name is only whitespace, invoke
        // hands back the very same store instance.
        assertSame(twenty, new GroupEntryTransform("Another", new NewLayoutTarget(mapping)).invoke(twenty));
        assertSame(before, new GroupEntryTransform(" \t ", new NewLayoutTarget(mapping)).invoke(before));
    }

    @Test
    public void renamesOnlyTheTargetAndKeepsTheSelection() {
        GamepadLayouts before = new GamepadLayouts("custom-3", Arrays.asList(layout("custom-1"), layout("custom-3")));
        GamepadLayouts after = (GamepadLayouts) new GroupEntryTransform(new ExistingLayoutTarget("custom-3", "custom-3"), " Racing ").invoke(before);
        assertEquals("custom-3", after.current);
        assertEquals("custom-1", ((GamepadLayout) after.schemes.get(0)).name);
        assertEquals("Racing", ((GamepadLayout) after.schemes.get(1)).name);
        assertEquals("custom-3", ((GamepadLayout) after.schemes.get(1)).id);
    }
}
