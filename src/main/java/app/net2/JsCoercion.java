package app.net2;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import java.math.BigInteger;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.text.Regex;

public abstract class JsCoercion {

    public static final Regex numberPattern = new Regex("^[+-]?(?:(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?|Infinity)$");
    public static final Regex hexPattern = new Regex("^0[xX][0-9a-fA-F]+$");
    public static final Regex octalPattern = new Regex("^0[oO][0-7]+$");
    public static final Regex binaryPattern = new Regex("^0[bB][01]+$");

    public static String trimWhitespace(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int start = 0;
        int end = text.length();
        while (end > start && isWhitespace(text.charAt(start))) start++;
        while (end > start && isWhitespace(text.charAt(end - 1))) end--;
        String substring = text.substring(start, end);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    public static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        } else if (value.equals(AddressUtils.UNDEFINED)) {
            return false;
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        } else if (value instanceof String) {
            return ((CharSequence) value).length() > 0;
        } else if (value instanceof Long) {
            return !value.equals((long) 0);
        } else if (value instanceof Integer) {
            return !value.equals(0);
        } else if (value instanceof Double) {
            return !Intrinsics.areEqual((Double) value, 0.0) && !Double.isNaN(((Number) value).doubleValue());
        } else {
            return true;
        }
    }

    public static boolean isWhitespace(char ch) {
        return ch == '\t'
                || ch == '\n'
                || ch == '\u000b'
                || ch == '\f'
                || ch == '\r'
                || ch == ' '
                || ch == '\u00A0'
                || ch == '\u1680'
                || ch == '\u2028'
                || ch == '\u2029'
                || ch == '\u202F'
                || ch == '\u205F'
                || ch == '\u3000'
                || ch == '\uFEFF'
                || '\u2000' <= ch && ch < '\u200B';
    }

    public static boolean isIntegerValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && value == Math.floor(value) && Math.abs(value) <= 9_007_199_254_740_991.0;
    }

    public static boolean isSafeInteger(Object value) {
        if (value instanceof Long) {
            return Math.abs(((Number) value).longValue()) <= 9_007_199_254_740_991L;
        } else if (value instanceof Integer) {
            return true;
        } else {
            return value instanceof Double && isIntegerValue(((Number) value).doubleValue());
        }
    }

    public static String toLowerRoot(String value) {
        Intrinsics.checkNotNullParameter(value, "text");
        Locale root = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(root, "ROOT");
        String lowerCase = value.toLowerCase(root);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }

    public static double max(double first, double second) {
        if (Double.isNaN(first) || Double.isNaN(second)) {
            return Double.NaN;
        } else if (first == 0.0 && second == 0.0) {
            return 1.0 / first > 0.0 || 1.0 / second > 0.0 ? 0.0 : -0.0;
        } else {
            return first > second ? first : second;
        }
    }

    public static double min(double first, double second) {
        if (Double.isNaN(first) || Double.isNaN(second)) {
            return Double.NaN;
        } else if (first == 0.0 && second == 0.0) {
            return 1.0 / first < 0.0 || 1.0 / second < 0.0 ? -0.0 : 0.0;
        } else {
            return first < second ? first : second;
        }
    }

    public static String normalizeNfc(String value) {
        String normalize = Normalizer.normalize(value, Normalizer.Form.NFC);
        Intrinsics.checkNotNullExpressionValue(normalize, "normalize(...)");
        return normalize;
    }

    public static double toNumber(Object value) {
        if (value == null) {
            return 0.0;
        } else if (value.equals(AddressUtils.UNDEFINED)) {
            return Double.NaN;
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1.0 : 0.0;
        } else if (value instanceof Long) {
            return (double) ((Number) value).longValue();
        } else if (value instanceof Integer) {
            return (double) ((Number) value).intValue();
        } else if (value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            return stringToNumber((String) value);
        } else {
            return value instanceof List ? stringToNumber(toStringValue(value)) : Double.NaN;
        }
    }

    public static double toNumberOrDefault(Object value, double defaultValue) {
        double number = toNumber(value);
        return number == 0.0 || Double.isNaN(number) ? defaultValue : number;
    }

    public static Object firstTruthy(Object first, Object second) {
        return JsCoercion.toBoolean(first) ? first : second;
    }

    public static Object getProperty(Object container, String key) {
        Map map = container instanceof Map ? (Map) container : null;
        if (map != null && map.containsKey(key)) {
            return map.get(key);
        }
        return AddressUtils.UNDEFINED;
    }

    public static String truncate(String text, int maxChars) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() <= maxChars) return text;
        String substring = text.substring(0, maxChars);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    public static String truncateByCodePoints(String text, int maxCodePoints) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() <= maxCodePoints) return text;
        if (text.codePointCount(0, text.length()) <= maxCodePoints) return text;
        String substring = text.substring(0, text.offsetByCodePoints(0, maxCodePoints));
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    public static String toStringValue(Object value) {
        if (value == null) {
            return "null";
        } else if (value.equals(AddressUtils.UNDEFINED)) {
            return "undefined";
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Boolean) {
            return String.valueOf(((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            return String.valueOf(((Number) value).longValue());
        } else if (value instanceof Integer) {
            return String.valueOf(((Number) value).intValue());
        } else if (value instanceof Double) {
            double number = ((Number) value).doubleValue();
            if (Double.isNaN(number)) {
                return "NaN";
            } else if (number == Double.POSITIVE_INFINITY) {
                return "Infinity";
            } else {
                return number == Double.NEGATIVE_INFINITY ? "-Infinity" : SessionUtilsKt.formatJsonNumber(number);
            }
        } else {
            return value instanceof List ? CollectionsKt.joinToString((Iterable) value, ",", "", "", -1, "...", (Function1<Object, CharSequence>) item -> item == null || item.equals(AddressUtils.UNDEFINED) ? "" : toStringValue(item)) : "[object Object]";
        }
    }

    public static double stringToNumber(String value) {
        String trimmed = trimWhitespace(value);
        if (trimmed.length() == 0) {
            return 0.0;
        } else if (hexPattern.matches(trimmed)) {
            String digits = trimmed.substring(2);
            Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
            return new BigInteger(digits, 16).doubleValue();
        } else if (octalPattern.matches(trimmed)) {
            String digits = trimmed.substring(2);
            Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
            return new BigInteger(digits, 8).doubleValue();
        } else if (binaryPattern.matches(trimmed)) {
            String digits = trimmed.substring(2);
            Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
            return new BigInteger(digits, 2).doubleValue();
        } else if (!numberPattern.matches(trimmed)) {
            return Double.NaN;
        } else {
            String withoutPlus = StringsKt.trimStart(trimmed, '+');
            if (Intrinsics.areEqual(withoutPlus, "Infinity")) {
                return Double.POSITIVE_INFINITY;
            } else if (Intrinsics.areEqual(withoutPlus, "-Infinity")) {
                return Double.NEGATIVE_INFINITY;
            } else {
                return Double.parseDouble(trimmed);
            }
        }
    }
}
