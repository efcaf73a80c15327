/*
 * Parses a string of at most 420 characters, shaped as a digit 0-4, a colon, 32 hex digits, a
 * colon and hex groups of four, into a RankedCursor. normalize maps null to empty, applies the two
 * TextNormalizer steps, then lower-cases in Locale.US so the device locale has no effect.
 */
package app.session;

import java.util.Locale;

public abstract class CodeParser {
    public static final d5.f_2 PATTERN = new d5.f_2("([0-4]):([0-9a-f]{32}):((?:[0-9a-f]{4})+)");

    public static String normalize(String value) {
        return TextNormalizer.NFCBrowserString(TextNormalizer.trimJsWhitespace(value == null ? "" : value))
                .toLowerCase(Locale.US);
    }

    /** The third group carries the text as four hex digits per char. */
    public static RankedCursor parse(Object input) {
        if (!(input instanceof String)) return null;
        String value = (String) input;
        // Non-string input and input over 420 characters both yield null before the pattern runs.
        if (value.length() > 420) return null;

        d5.e_2 match = PATTERN.c(value);
        if (match == null) return null;

        String encodedString = (String) ((d5.d_2) match.a()).get(3);
        int len = encodedString.length() / 4;
        StringBuilder result = new StringBuilder(len);
        for (int i = 0; i < encodedString.length(); i += 4) {
            String byteSeq = encodedString.substring(i, i+4);
            // Each four-hex-digit group becomes one UTF-16 char, e.g. "0041" gives 'A'. The third
            // group is made only of four-digit repeats, so its length is always a multiple of
            // four.
            char theChar = (char)Integer.parseInt(byteSeq, 16);
            result.append(theChar);
        }

        return new RankedCursor(
                Integer.parseInt((String) ((d5.d_2) match.a()).get(1)),
                (String) ((d5.d_2) match.a()).get(2),
                result.toString()
        );
    }
}
