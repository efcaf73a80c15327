/*
 * Mirrors JavaScript rules for converting host values. null and KeyUsage.UNDEFINED stand for null
 * and undefined; Boolean, Long, Integer and Double stand for primitives; List stands for arrays
 * and Map for objects. toNumber and toStringValue are the central conversions: toNumber passes
 * strings and lists to parseNumber, which trims with trimJsWhitespace and recognises radix
 * prefixes, decimals and Infinity through the four anchored patterns. isTruthy, selectTruthy,
 * jsMax and jsMin follow JavaScript truthiness and signed-zero rules, and the string helpers trim,
 * lower-case, normalise and cut text.
 */
package app.session;

import app.stream.ui.StreamUtilsKt;
import app.ui2.ValueMapper;
import java.math.BigInteger;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** JavaScript-style value conversions used by scripts. */
public abstract class ScriptValues {

    public static final d5.f_2 BINARY_PATTERN;
    public static final d5.f_2 HEX_PATTERN;
    public static final d5.f_2 NUMBER_PATTERN;
    public static final d5.f_2 OCTAL_PATTERN;

    /**
     * Matches the ECMAScript whitespace and line-terminator set: tab through carriage return
     * including vertical tab 11, space, no-break space 160, 5760, the line and paragraph
     * separators 8232 and 8233, 8239, 8287, ideographic space 12288 and the byte order mark 65279.
     * The default branch adds the run from 8192 to 8202.
     */
    public static boolean isJsWhitespace(char c) {
        switch (c) {
            case '\t':
            case '\n':
            case 11:
            case '\f':
            case '\r':
            case ' ':
            case 160:
            case 5760:
            case 8232:
            case 8233:
            case 8239:
            case 8287:
            case 12288:
            case 65279:
                return true;
            default:
                return 8192 <= c && c < 8203;
        }
    }

    public static boolean isSafeInteger(double value) {
        // 9.007199254740991E15 is 2^53 - 1, the largest integer a double holds exactly. For
        // example, 3.0 passes, while 3.5 and 2^53 fail.
        return !Double.isNaN(value) && !Double.isInfinite(value) && value == Math.floor(value) && Math.abs(value) <= 9.007199254740991E15d;
    }

    /**
     * An Integer always qualifies, since every int lies below the bound. A Long is checked by
     * magnitude and a Double by isSafeInteger; any other type, including null, gives false.
     */
    public static boolean isSafeIntegerValue(Object obj) {
        if (obj instanceof Long) {
            if (Math.abs(((Number) obj).longValue()) <= 9007199254740991L) {
                return true;
            }
        } else {
            if (obj instanceof Integer) {
                return true;
            }
            if (obj instanceof Double) {
                return isSafeInteger(((Number) obj).doubleValue());
            }
        }
        return false;
    }

    public static String toLowerRoot(String text) {
        v4.j_2.e(text, "text");
        // Locale.ROOT keeps the result independent of the device locale, so letters never take
        // locale-specific forms such as the Turkish dotless i.
        Locale locale = Locale.ROOT;
        v4.j_2.d(locale, "ROOT");
        String lowerCase = text.toLowerCase(locale);
        v4.j_2.d(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }

    public static double jsMax(double x, double y) {
        double chosen;
        if (Double.isNaN(x) || Double.isNaN(y)) {
            return Double.NaN;
        }
        // Java's == treats 0.0 and -0.0 as equal, so this returns early unless both arguments are
        // zeros. In that case 1/x tells their signs apart: +Infinity for 0.0 and -Infinity for
        // -0.0. Example: jsMax(-0.0, 0.0) picks y and returns 0.0.
        if (x != 0.0d || y != 0.0d) {
            return x > y ? x : y;
        }
        // both are zero: the result is -0.0 only when both are negative zero
        if (1 / x > 0.0d) {
            chosen = x;
        } else {
            chosen = y;
        }
        return 1 / chosen > 0.0d ? 0.0d : -0.0d;
    }

    public static double jsMin(double x, double y) {
        double chosen;
        if (!Double.isNaN(x) && !Double.isNaN(y)) {
            // Example for the zero case below: jsMin(0.0, -0.0) has 1/x = +Infinity, so it picks y
            // and returns -0.0. NaN in either argument skips to the NaN at the end.
            if (x != 0.0d || y != 0.0d) {
                return x < y ? x : y;
            }
            // both are zero: the result is -0.0 when either is negative zero
            if (1 / x < 0.0d) {
                chosen = x;
            } else {
                chosen = y;
            }
            return 1 / chosen < 0.0d ? -0.0d : 0.0d;
        }
        return Double.NaN;
    }

    public static String normalizeNfc(String str) {
        // NFC composes sequences; for example, e followed by a combining acute accent becomes the
        // single character é.
        String normalize = Normalizer.normalize(str, Normalizer.Form.NFC);
        v4.j_2.d(normalize, "normalize(...)");
        return normalize;
    }

    public static double parseNumber(String str) {
        String trimJsWhitespace = trimJsWhitespace(str);
        // Blank input, including input that is only whitespace, yields 0, as JavaScript's Number
        // does.
        if (trimJsWhitespace.length() == 0) {
            return 0.0d;
        }
        // Radix literals are unsigned and parsed through BigInteger, so digits beyond the long
        // range still convert; for example, 0x10 gives 16. A signed form such as -0x10 fails every
        // pattern and ends as NaN.
        if (HEX_PATTERN.d(trimJsWhitespace)) {
            String substring = trimJsWhitespace.substring(2);
            v4.j_2.d(substring, "substring(...)");
            return new BigInteger(substring, 16).doubleValue();
        }
        if (OCTAL_PATTERN.d(trimJsWhitespace)) {
            String substring2 = trimJsWhitespace.substring(2);
            v4.j_2.d(substring2, "substring(...)");
            return new BigInteger(substring2, 8).doubleValue();
        }
        if (BINARY_PATTERN.d(trimJsWhitespace)) {
            String substring3 = trimJsWhitespace.substring(2);
            v4.j_2.d(substring3, "substring(...)");
            return new BigInteger(substring3, 2).doubleValue();
        }
        // This gate rejects Java-only syntax that Double.parseDouble would accept, such as the
        // suffix in 1d or a hex float, so those yield NaN. Forms like 1., .5 and 2e3 pass.
        if (!NUMBER_PATTERN.d(trimJsWhitespace)) {
            return Double.NaN;
        }
        String unsigned = d5.h_2.d1(trimJsWhitespace, '+');
        if (v4.j_2.a(unsigned, "Infinity")) {
            return Double.POSITIVE_INFINITY;
        }
        if (v4.j_2.a(unsigned, "-Infinity")) {
            return Double.NEGATIVE_INFINITY;
        }
        return Double.parseDouble(trimJsWhitespace);
    }

    public static double toNumberOr(Object obj, double fallback) {
        double number = toNumber(obj);
        // Both NaN and zero, including -0.0, fall back. So toNumberOr("0", 5.0) returns 5.0, while
        // toNumberOr("7", 5.0) returns 7.0.
        if (number == 0.0d || Double.isNaN(number)) {
            return fallback;
        }
        return number;
    }

    public static double toNumber(Object obj) {
        if (obj == null) {
            return 0.0d;
        }
        // undefined gives NaN but null gives 0, as in JavaScript. A Map or any other unlisted type
        // also gives NaN, while a List is converted through its toStringValue form.
        if (obj.equals(KeyUsage.UNDEFINED)) {
            return Double.NaN;
        }
        if (obj instanceof Boolean) {
            if (((Boolean) obj).booleanValue()) {
                return 1.0d;
            }
            return 0.0d;
        }
        if (obj instanceof Long) {
            return ((Number) obj).longValue();
        }
        if (obj instanceof Integer) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof Double) {
            return ((Number) obj).doubleValue();
        }
        if (obj instanceof String) {
            return parseNumber((String) obj);
        }
        if (!(obj instanceof List)) {
            return Double.NaN;
        }
        return parseNumber(toStringValue(obj));
    }

    public static Object selectTruthy(Object obj, Object obj2) {
        // Acts like JavaScript's a || b: it returns the first value when truthy, otherwise the
        // second, without converting either.
        if (isTruthy(obj)) {
            return obj;
        }
        return obj2;
    }

    /** Returns the map entry for the key, or undefined when the value is no map or lacks the key. */
    public static Object getProperty(Object obj, String key) {
        KeyUsage undefined = KeyUsage.UNDEFINED;
        Map map;
        if (obj instanceof Map) {
            map = (Map) obj;
        } else {
            map = null;
        }
        // Presence is tested with containsKey, so a key mapped to null returns null rather than
        // undefined.
        if (map == null || !map.containsKey(key)) {
            return undefined;
        }
        return map.get(key);
    }

    public static String truncate(String text, int maxLength) {
        v4.j_2.e(text, "text");
        // maxLength counts UTF-16 units, so a cut can split a surrogate pair; truncateCodePoints
        // avoids that. A negative maxLength makes substring throw for any text.
        if (text.length() <= maxLength) {
            return text;
        }
        String substring = text.substring(0, maxLength);
        v4.j_2.d(substring, "substring(...)");
        return substring;
    }

    public static String toStringValue(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj.equals(KeyUsage.UNDEFINED)) {
            return "undefined";
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof Boolean) {
            return String.valueOf(((Boolean) obj).booleanValue());
        }
        if (obj instanceof Long) {
            return String.valueOf(((Number) obj).longValue());
        }
        if (obj instanceof Integer) {
            return String.valueOf(((Number) obj).intValue());
        }
        if (obj instanceof Double) {
            // Finite doubles are formatted by StreamUtilsKt.formatDouble; only NaN and the
            // infinities get fixed JavaScript spellings here.
            double doubleValue = ((Number) obj).doubleValue();
            if (!Double.isNaN(doubleValue)) {
                if (doubleValue == Double.POSITIVE_INFINITY) {
                    return "Infinity";
                }
                if (doubleValue == Double.NEGATIVE_INFINITY) {
                    return "-Infinity";
                }
                return StreamUtilsKt.formatDouble(doubleValue);
            }
            return "NaN";
        }
        // Anything that is not a List, such as a Map, prints as [object Object].
        if (!(obj instanceof List)) {
            return "[object Object]";
        }
        return i4.m_2.x0((Iterable) obj, ",", null, null, new ValueMapper(22), 30);
    }

    public static String trimJsWhitespace(String text) {
        v4.j_2.e(text, "text");
        int length = text.length();
        int start = 0;
        // Two indices close in from both ends. The second loop stops at start, so text made only
        // of whitespace gives an empty string.
        while (start < length && isJsWhitespace(text.charAt(start))) {
            start++;
        }
        while (length > start && isJsWhitespace(text.charAt(length - 1))) {
            length--;
        }
        String substring = text.substring(start, length);
        v4.j_2.d(substring, "substring(...)");
        return substring;
    }

    public static String truncateCodePoints(String text, int maxCodePoints) {
        v4.j_2.e(text, "text");
        // The length test is a fast path, because a string never holds more code points than
        // UTF-16 units. Example: three emoji outside the Basic Multilingual Plane take six units;
        // with a maximum of 2, the count 3 exceeds 2, offsetByCodePoints returns 4, and the first
        // two emoji are kept intact.
        if (text.length() <= maxCodePoints || text.codePointCount(0, text.length()) <= maxCodePoints) {
            return text;
        }
        String substring = text.substring(0, text.offsetByCodePoints(0, maxCodePoints));
        v4.j_2.d(substring, "substring(...)");
        return substring;
    }

    public static boolean isTruthy(Object obj) {
        // Falsy values are null, undefined, false, the empty string, integer 0, 0.0, -0.0 and NaN;
        // all others, including empty lists and maps, are truthy. -0.0 is caught because it equals
        // 0.0 under ==.
        if (obj != null && !obj.equals(KeyUsage.UNDEFINED)) {
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
            if (obj instanceof String) {
                if (((CharSequence) obj).length() <= 0) {
                    return false;
                }
            } else if (obj instanceof Long) {
                if (obj.equals(0L)) {
                    return false;
                }
            } else if (obj instanceof Integer) {
                if (obj.equals(0)) {
                    return false;
                }
            } else if (obj instanceof Double) {
                if (((Double) obj).doubleValue() == 0.0d) {
                    return false;
                }
                if (Double.isNaN(((Number) obj).doubleValue())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    static {
        // Each pattern is anchored at both ends, so trailing text such as 12px fails and
        // parseNumber returns NaN.
        d5.f_2 regex = new d5.f_2("^[+-]?(?:(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?|Infinity)$");
        NUMBER_PATTERN = regex;
        d5.f_2 regex2 = new d5.f_2("^0[xX][0-9a-fA-F]+$");
        HEX_PATTERN = regex2;
        d5.f_2 regex3 = new d5.f_2("^0[oO][0-7]+$");
        OCTAL_PATTERN = regex3;
        d5.f_2 regex4 = new d5.f_2("^0[bB][01]+$");
        BINARY_PATTERN = regex4;
    }
}
