/*
 * Checks JsCoercion's number, string and boolean conversions, property lookup and safe-integer
 * test on values where JavaScript's rules differ from Java parsing.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

/** The JavaScript value rules that message fields are read with. */
public class JsCoercionTest {
    @Test
    public void convertsAsJavaScriptDoes() {
        // Surrounding whitespace is trimmed and the 0x prefix read as hex, so 0x1F gives 31.
        assertEquals(31.0, JsCoercion.toNumber(" 0x1F "), 0.0);
        // Empty text converts to 0, not NaN, while text with trailing letters gives NaN.
        assertEquals(0.0, JsCoercion.toNumber(""), 0.0);
        assertTrue(Double.isNaN(JsCoercion.toNumber("12px")));
        assertTrue(Double.isNaN(JsCoercion.toNumber(AddressUtils.UNDEFINED)));
        assertEquals(-1e3, JsCoercion.toNumber("-1e3"), 0.0);
        // Joining a list turns null into empty text and keeps 2.5 as written.
        assertEquals("1,,x,2.5", JsCoercion.toStringValue(Arrays.asList(1L, null, "x", 2.5)));
        // A whole double prints without a fractional part.
        assertEquals("3", JsCoercion.toStringValue(3.0));
        assertFalse(JsCoercion.toBoolean(Double.NaN));
        assertFalse(JsCoercion.toBoolean(""));
        // An empty list is truthy, unlike empty text.
        assertTrue(JsCoercion.toBoolean(Arrays.asList()));
        assertEquals(AddressUtils.UNDEFINED, JsCoercion.getProperty(new java.util.HashMap(), "missing"));
        // 2^53 - 1 is the largest safe integer, and 2^53 is not safe.
        assertTrue(JsCoercion.isSafeInteger(9007199254740991L));
        assertFalse(JsCoercion.isSafeInteger(9007199254740992.0));
    }
}
