/*
 * Checks that KeyboardMapping turns single characters into HID usage numbers plus a shift flag,
 * and that its hidToKeyCode table maps usage numbers back to key codes.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Typed text becomes HID key strokes for the host. */
public class KeyboardMappingTest {
    /**
     * Folds a stroke into one comparable string, its usage number with "+shift" appended when
     * shift is needed, or null when the character has no mapping.
     */
    private static String stroke(char c) {
        Stroke stroke = KeyboardMapping.keyForCharacter(c);
        return stroke == null ? null : stroke.usage + (stroke.shift ? "+shift" : "");
    }

    @Test
    public void charactersMapToUsagesAndShift() {
        // 'a' is 4 and 'Z' is 29 with shift, so letters span 4..29; '1' is 30 and '0' is 39, and
        // the shifted symbols on those keys reuse the same usages.
        assertEquals("4", stroke('a'));
        assertEquals("29+shift", stroke('Z'));
        assertEquals("30", stroke('1'));
        assertEquals("39", stroke('0'));
        assertEquals("30+shift", stroke('!'));
        assertEquals("39+shift", stroke(')'));
        assertEquals("45+shift", stroke('_'));
        assertEquals("40", stroke('\n'));
        // A character outside the table, here an accented letter, gives null rather than a stroke.
        assertNull(stroke('\u00e9'));
        // The reverse table is read through Number, so the test passes whatever boxed numeric type
        // it stores.
        assertEquals(4, ((Number) KeyboardMapping.hidToKeyCode.get(29)).intValue());
        assertEquals(39, ((Number) KeyboardMapping.hidToKeyCode.get(7)).intValue());
    }
}
