/*
 * Converts IPv6 text to eight 16-bit group values and back. parseGroups reads the text once and
 * fills groups left to right. It handles one "::" and a trailing dotted IPv4 part, then shifts the
 * groups that follow "::" to the end, and it returns null on any rejection. compress and
 * isIpv6WithoutZone both rely on that null result, while isValidIpv4 only matches the dotted-quad
 * expression.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class Ipv6Utils {
    public static final Regex ipv4Pattern = new Regex("^(?:(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])\\.){3}(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])$");

    /**
     * Returns the compressed text form, or null when parseGroups rejects the input. Groups print in
     * lowercase hex without leading zeros.
     */
    public static String compress(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int[] groups = parseGroups(text);
        if (groups == null) {
            return null;
        }
        // Find the longest run of at least two zero groups; it is written as "::".
        int longestStart = -1;
        int longestLength = 1;
        int index = 0;
        while (index < 8) {
            if (groups[index] == 0) {
                int runStart = index;
                while (index < 8 && groups[index] == 0) {
                    index++;
                }
                int runLength = index - runStart;
                // The strict comparison keeps the earliest of equal-length runs: for
                // 1,0,0,2,0,0,3,4 the run at index 1 wins and the result is "1::2:0:0:3:4".
                if (runLength > longestLength) {
                    longestStart = runStart;
                    longestLength = runLength;
                }
            } else {
                index++;
            }
        }
        StringBuilder sb = new StringBuilder();
        boolean inZeroRun = false;
        for (int i = 0; i < 8; i++) {
            // Groups inside the chosen run are skipped until a nonzero group ends it. Zero groups
            // outside that run print as "0", because only the chosen run sets inZeroRun.
            if (!inZeroRun || groups[i] != 0) {
                if (longestStart == i) {
                    // A run at index 0 needs both colons. Elsewhere the previous group has already
                    // written its ':', so one more makes "::": 1,0,0,2,0,0,0,3 gives "1:0:0:2::3",
                    // and all zeros give "::".
                    sb.append(i == 0 ? "::" : ":");
                    inZeroRun = true;
                } else {
                    sb.append(Integer.toHexString(groups[i]));
                    if (i != 7) {
                        sb.append(':');
                    }
                    inZeroRun = false;
                }
            }
        }
        return sb.toString();
    }

    public static boolean isValidIpv4(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        return ipv4Pattern.matches(text);
    }

    public static boolean isIpv6WithoutZone(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Any '%' makes the result false without parsing; otherwise the result is whether
        // parseGroups returns an array.
        return (StringsKt.contains(text, '%', false) || parseGroups(text) == null) ? false : true;
    }

    /**
     * Returns null for a lone leading ':', a second "::", a trailing single ':', a group with more
     * than four hex digits or any other character, too many groups, too few groups without "::",
     * or a dotted part that is malformed or not at the end.
     */
    public static int[] parseGroups(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        int[] groups = new int[8];
        int octetCount = 0;
        Character first = StringsKt.getOrNull(input, 0);
        int pos;
        int groupIndex;
        int compressIndex;
        if (first == null || first.charValue() != ':') {
            groupIndex = 0;
            pos = 0;
            compressIndex = -1;
        } else {
            // A leading "::" keeps group 0 at zero and starts reading at group 1, with
            // compressIndex 1 marking where the groups to be moved begin.
            Character second = StringsKt.getOrNull(input, 1);
            if (second == null || second.charValue() != ':') {
                return null;
            }
            pos = 2;
            groupIndex = 1;
            compressIndex = 1;
        }
        // Each pass consumes one "::", one hex group with its separator, or the whole dotted tail.
        // Running out of text falls through to the final shift.
        while (true) {
            if (StringsKt.getOrNull(input, pos) != null) {
                if (groupIndex == 8) {
                    break;
                }
                Character current = StringsKt.getOrNull(input, pos);
                if (current != null && current.charValue() == ':') {
                    // Only one "::" is allowed.
                    if (compressIndex != -1) {
                        break;
                    }
                    pos++;
                    // groupIndex skips one slot, so "::" always stands for at least one zero
                    // group: "1:2:3:4:5:6:7::" is accepted, but "1::2:3:4:5:6:7:8" runs out of
                    // slots.
                    compressIndex = groupIndex + 1;
                    groupIndex = compressIndex;
                    continue;
                }
                int digitCount = 0;
                int value = 0;
                // Reading at most four digits keeps value within 0 to 0xFFFF; pos stops on the
                // first non-hex character.
                for (; digitCount < 4 && StringsKt.getOrNull(input, pos) != null; pos++, digitCount++) {
                    Character hexChar = StringsKt.getOrNull(input, pos);
                    Intrinsics.checkNotNull(hexChar);
                    if (Character.digit(hexChar.charValue(), 16) < 0) {
                        break;
                    }
                    Character hexDigit = StringsKt.getOrNull(input, pos);
                    Intrinsics.checkNotNull(hexDigit);
                    value = value * 16 + Character.digit(hexDigit.charValue(), 16);
                }
                Character next = StringsKt.getOrNull(input, pos);
                // The character after the digits decides the case: '.' switches to IPv4, ':' or
                // the end of the text closes the group, and anything else (a fifth hex digit, for
                // example) rejects the input.
                if (next == null || next.charValue() != '.') {
                    Character separator = StringsKt.getOrNull(input, pos);
                    if (separator == null || separator.charValue() != ':') {
                        if (StringsKt.getOrNull(input, pos) != null) {
                            break;
                        }
                    } else {
                        pos++;
                        // A trailing single ':' is invalid.
                        if (StringsKt.getOrNull(input, pos) == null) {
                            break;
                        }
                    }
                    groups[groupIndex] = value;
                    groupIndex++;
                    continue;
                }
                // Embedded IPv4 address: the digits just read are parsed again as its first octet.
                if (digitCount == 0) {
                    break;
                }
                // Rewinding to the first digit makes the octet read again in decimal; the four
                // octets fill two groups, so they must start no later than group 6.
                int octetPos = pos - digitCount;
                if (groupIndex > 6) {
                    break;
                }
                octets:
                while (StringsKt.getOrNull(input, octetPos) != null) {
                    if (octetCount > 0) {
                        Character dot = StringsKt.getOrNull(input, octetPos);
                        if (dot == null || dot.charValue() != '.' || octetCount >= 4) {
                            return null;
                        }
                        octetPos++;
                    }
                    if (StringsKt.getOrNull(input, octetPos) == null) {
                        return null;
                    }
                    Character leading = StringsKt.getOrNull(input, octetPos);
                    Intrinsics.checkNotNull(leading);
                    char leadingChar = leading;
                    // ':' comes right after '9', so this range is exactly '0' to '9'.
                    if ('0' > leadingChar || leadingChar >= ':') {
                        return null;
                    }
                    int octet = -1;
                    while (true) {
                        if (StringsKt.getOrNull(input, octetPos) != null) {
                            Character digitChar = StringsKt.getOrNull(input, octetPos);
                            Intrinsics.checkNotNull(digitChar);
                            char digitCode = digitChar;
                            if ('0' <= digitCode && digitCode < ':') {
                                Character numeral = StringsKt.getOrNull(input, octetPos);
                                Intrinsics.checkNotNull(numeral);
                                int digit = numeral.charValue() - 48;
                                if (octet != -1) {
                                    // Leading zeros are rejected.
                                    if (octet == 0) {
                                        break;
                                    }
                                    octet = octet * 10 + digit;
                                } else {
                                    octet = digit;
                                }
                                if (octet > 255) {
                                    break;
                                }
                                octetPos++;
                                continue;
                            }
                        }
                        // Two octets fill one 16-bit group.
                        groups[groupIndex] = groups[groupIndex] * 256 + octet;
                        if (++octetCount != 2 && octetCount != 4) {
                            continue octets;
                        }
                        groupIndex++;
                        continue octets;
                    }
                    return null;
                }
                // With four octets read the text is used up, so control leaves this block for the
                // final shift instead of looping.
                if (octetCount != 4) {
                    break;
                }
            }
            if (compressIndex != -1) {
                // Move the groups after "::" to the end; the gap left behind stays zero.
                int remaining = groupIndex - compressIndex;
                for (int target = 7; target != 0 && remaining > 0; target--, remaining--) {
                    int source = compressIndex + remaining - 1;
                    int swap = groups[target];
                    groups[target] = groups[source];
                    groups[source] = swap;
                }
            } else if (groupIndex != 8) {
                break;
            }
            return groups;
        }
        return null;
    }
}
