package app.session;

import app.text.f_2;
import app.text.h_2;
import v4.j_2;
import app.stream.ui.a_2;

public abstract class IpAddressUtils {
    public static final f_2 IPV4_PATTERN = new f_2("^(?:(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])\\.){3}(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])$");

    /**
     * Returns the compressed text form, or null when parseIpv6 rejects the input. Groups print in
     * lowercase hex without leading zeros.
     */
    public static String compress(String text) {
        j_2.e(text, "text");
        int[] groups = parseIpv6(text);
        if (groups == null) {
            return null;
        }
        // Find the longest run of at least two zero groups; it is written as "::".
        int longestStart = -1;
        // Starting at 1 means a single zero group is never compressed. The strict > keeps the
        // first of equally long runs, so 1,0,0,2,0,0,0,3 becomes 1:0:0:2::3.
        int longestLength = 1;
        int index = 0;
        while (index < 8) {
            if (groups[index] == 0) {
                int runStart = index;
                while (index < 8 && groups[index] == 0) {
                    index++;
                }
                int runLength = index - runStart;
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
            if (!inZeroRun || groups[i] != 0) {
                if (longestStart == i) {
                    // At index 0 the run needs both colons; elsewhere the previous group already
                    // wrote one. So 1,0,...,0 gives 1:: and all zeros give ::.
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

    public static boolean isIpv4(String text) {
        j_2.e(text, "text");
        return IPV4_PATTERN.d(text);
    }

    public static boolean isIpv6(String text) {
        j_2.e(text, "text");
        return (h_2.F0(text, '%') || parseIpv6(text) == null) ? false : true;
    }

    /**
     * Returns eight 16-bit groups, or null on any syntax error. Each group has at most four hex
     * digits, with at most one :: and an optional embedded IPv4 address that must end the input.
     */
    public static int[] parseIpv6(String input) {
        j_2.e(input, "input");
        int[] groups = new int[8];
        int octetCount = 0;
        Character first = h_2.J0(input, 0);
        int pos;
        int groupIndex;
        int compressIndex;
        if (first == null || first.charValue() != ':') {
            groupIndex = 0;
            pos = 0;
            compressIndex = -1;
        } else {
            Character second = h_2.J0(input, 1);
            if (second == null || second.charValue() != ':') {
                return null;
            }
            // A leading :: leaves group 0 zero, and parsing resumes at group 1.
            pos = 2;
            groupIndex = 1;
            compressIndex = 1;
        }
        while (true) {
            if (h_2.J0(input, pos) != null) {
                if (groupIndex == 8) {
                    break;
                }
                Character current = h_2.J0(input, pos);
                if (current != null && current.charValue() == ':') {
                    // Only one "::" is allowed.
                    if (compressIndex != -1) {
                        break;
                    }
                    pos++;
                    // The skipped slot makes :: stand for at least one zero group. An address with
                    // eight groups plus :: is therefore rejected.
                    compressIndex = groupIndex + 1;
                    groupIndex = compressIndex;
                    continue;
                }
                int digitCount = 0;
                int value = 0;
                for (; digitCount < 4 && h_2.J0(input, pos) != null; pos++, digitCount++) {
                    Character hexChar = h_2.J0(input, pos);
                    j_2.b(hexChar);
                    if (a_2.z(hexChar) < 0) {
                        break;
                    }
                    Character hexDigit = h_2.J0(input, pos);
                    j_2.b(hexDigit);
                    value = value * 16 + a_2.z(hexDigit);
                }
                Character next = h_2.J0(input, pos);
                if (next == null || next.charValue() != '.') {
                    Character separator = h_2.J0(input, pos);
                    if (separator == null || separator.charValue() != ':') {
                        if (h_2.J0(input, pos) != null) {
                            break;
                        }
                    } else {
                        pos++;
                        // A trailing single ':' is invalid.
                        if (h_2.J0(input, pos) == null) {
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
                // Rewinding to the first digit reparses it as decimal, so any hex letters read
                // there are then rejected.
                int octetPos = pos - digitCount;
                // The IPv4 part fills two groups, so it must start at group 6 or earlier.
                if (groupIndex > 6) {
                    break;
                }
                octets:
                while (h_2.J0(input, octetPos) != null) {
                    if (octetCount > 0) {
                        Character dot = h_2.J0(input, octetPos);
                        if (dot == null || dot.charValue() != '.' || octetCount >= 4) {
                            return null;
                        }
                        octetPos++;
                    }
                    if (h_2.J0(input, octetPos) == null) {
                        return null;
                    }
                    Character leading = h_2.J0(input, octetPos);
                    j_2.b(leading);
                    char leadingChar = leading;
                    if ('0' > leadingChar || leadingChar >= ':') {
                        return null;
                    }
                    int octet = -1;
                    while (true) {
                        if (h_2.J0(input, octetPos) != null) {
                            Character digitChar = h_2.J0(input, octetPos);
                            j_2.b(digitChar);
                            char digitCode = digitChar;
                            if ('0' <= digitCode && digitCode < ':') {
                                Character numeral = h_2.J0(input, octetPos);
                                j_2.b(numeral);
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
                // Fewer than four octets is an error. Any character after the fourth octet has
                // already returned null inside the loop.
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
