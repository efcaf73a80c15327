/*
 * Checks InputType.parseJson on valid text, for the Java type of each value and the key order, and
 * on malformed or too deeply nested text, where it throws ParseError.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The JSON reader behind every message, cache and catalog the controller parses. */
public class JsonParserTest {
    @Test
    public void readsValuesWithTheirJavaTypes() {
        Map map = (Map) InputType.parseJson(" {\"a\": [1, -2.5, 1e3, true, null], \"s\": \"x\\\"\\u00e9\\n\", \"big\": 12345678901234567890} ");
        List list = (List) map.get("a");
        // Integers become Long, and fractions and exponents Double, so 1e3 reads as 1000.0.
        assertEquals(Arrays.asList(1L, -2.5, 1000.0, true, null), list);
        assertEquals("x\"\u00e9\n", map.get("s"));
        // Integers that do not fit a long are read as doubles.
        assertTrue(map.get("big") instanceof Double);
        // Object keys keep their input order.
        assertEquals(Arrays.asList("a", "s", "big"), Arrays.asList(map.keySet().toArray()));
    }

    @Test
    public void refusesMalformedText() {
        // Refused: trailing text, a missing colon, a trailing comma, a leading zero, a raw tab in
        // a string, single quotes, a cut-off literal, empty input and an unclosed array.
        for (String text : new String[]{"{\"a\":1} x", "{\"a\" 1}", "[1,]", "01", "\"tab\there\"", "{'a':1}", "tru", "", "[1"}) {
            try {
                InputType.parseJson(text);
                fail("accepted " + text);
            } catch (ParseError expected) {
            }
        }
        StringBuilder deep = new StringBuilder();
        // 130 opening brackets go past the 128-level limit named in the failure message.
        for (int i = 0; i < 130; i++) deep.append('[');
        try {
            InputType.parseJson(deep.toString());
            fail("accepted nesting beyond 128 levels");
        } catch (ParseError expected) {
        }
        // The literal null parses to Java null instead of throwing.
        assertNull(InputType.parseJson("null"));
    }
}
