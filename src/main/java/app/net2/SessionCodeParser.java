/*
 * Parses a code made of a digit 0 to 4, a 32-digit lowercase hex part and hex-encoded text into a
 * GroupCursor, and normalizes free text by trimming, NFC normalizing and lowercasing it. Both
 * methods are static and share no state.
 */
package app.net2;

import java.util.List;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import java.util.Locale;

public abstract class SessionCodeParser {
    public static final Regex PATTERN = new Regex("([0-4]):([0-9a-f]{32}):((?:[0-9a-f]{4})+)");

    public static GroupCursor parse(Object o) {
        GroupCursor groupCursor;
        // Anything that is not a String, or is longer than 420 characters, gives null without
        // running the pattern; a String with no match also gives null.
        if (!(o instanceof String) || ((String) o).length() > 420) {
            groupCursor = null;
        } else {
            MatchResult matchResult = PATTERN.find((CharSequence) o, 0);
            if (matchResult != null) {
                // Group 3 is made only of four-digit hex blocks, so its length is a multiple of
                // four and at least four, and lastStart is the start of the last block. Example:
                // 00410042 has length 8, the loop reads 0041 and 0042 and builds AB.
                String str = (String) ((List) matchResult.getGroupValues()).get(3);
                StringBuilder sb = new StringBuilder(str.length() / 4);
                int lastIndex = str.length() - 1;
                int index = 0;
                int lastStart = ProgressionUtilKt.getProgressionLastElement(0, lastIndex, 4);
                // Every four hex digits encode one character.
                if (lastStart >= 0) {
                    while (true) {
                        int next = index + 4;
                        String substring = str.substring(index, next);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        CharsKt.checkRadix(16);
                        sb.append((char) Integer.parseInt(substring, 16));
                        if (index == lastStart) {
                            break;
                        }
                        index = next;
                    }
                }
                String decoded = sb.toString();
                // Group 1 can only be one digit, so Integer.parseInt cannot fail here.
                groupCursor = new GroupCursor(Integer.parseInt((String) ((List) matchResult.getGroupValues()).get(1)), (String) ((List) matchResult.getGroupValues()).get(2), decoded);
            } else {
                groupCursor = null;
            }
        }
        return groupCursor;
    }

    public static String normalize(String str) {
        String text;
        if (str == null) {
            text = "";
        } else {
            text = str;
        }
        String trimmed = JsCoercion.trimWhitespace(text);
        trimmed = JsCoercion.normalizeNfc(trimmed);
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String lowerCase = trimmed.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }
}
