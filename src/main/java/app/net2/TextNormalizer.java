/*
 * Checks and reshapes network facts for the router and diagnostics code: IPv4 parsing and prefix
 * matching, sorting socket failures into unreachable-network errors, a port derived from a key and
 * a description's owner tag, and whether a router mapping reaches one of the device's public
 * addresses. parseIpv4 feeds isInSubnet, which feeds isPrivateAddress; ownerTag feeds
 * preferredPort; mappedExternalPort and toView read a PortMappingStatus2 against the same list of
 * public addresses. Every method is static, and the only shared state is the compiled
 * unreachablePattern.
 */
package app.net2;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class TextNormalizer {
    /**
     * Matched anywhere in a SocketException message, so errno names and their usual wording both
     * count.
     */
    public static final Regex unreachablePattern = new Regex("EHOSTUNREACH|ENETUNREACH|EPERM|EACCES|No route to host|Network is unreachable|Operation not permitted|Permission denied");

    /**
     * True only when both texts parse as IPv4 and their top prefixLen bits agree; a prefix outside
     * 0..32 gives false.
     */
    public static boolean isInSubnet(int prefixLen, String address, String network) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(network, "network");
        Long addressValue = parseIpv4(address);
        if (addressValue == null) {
            return false;
        }
        long addressBits = addressValue.longValue();
        Long networkValue = parseIpv4(network);
        if (networkValue != null && prefixLen >= 0 && prefixLen < 33) {
            long mask = prefixLen == 0 ? 0L : 4294967295L & (4294967295L << (32 - prefixLen));
            return (addressBits & mask) == (networkValue.longValue() & mask);
        }
        return false;
    }

    // Packs the octets of an IPv4 address into a single value, or null if it is not one.
    public static Long parseIpv4(String address) {
        if (!Ipv6Utils.isValidIpv4(address)) {
            return null;
        }
        Iterable octets = StringsKt.split(address, new char[]{'.'}, false, 0);
        Long value = 0L;
        for (String octet : (Iterable<String>) octets) {
            long shifted = value.longValue() << 8;
            value = Long.parseLong(octet) | shifted;
        }
        return value;
    }

    public static boolean isPrivateAddress(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // Any text that is not IPv4, such as an IPv6 address or a host name, counts as private.
        if (parseIpv4(address) == null) {
            return true;
        }
        List<Pair> ranges = CollectionsKt.listOf(new Pair[]{new Pair("0.0.0.0", 8), new Pair("10.0.0.0", 8), new Pair("", 10), new Pair("", 8), new Pair("", 16), new Pair("", 12), new Pair("", 16), new Pair("", 3)});
        if (!ranges.isEmpty()) {
            // Each pair is a network and a prefix length, tested in list order; the first match
            // returns true.
            for (Pair range : ranges) {
                if (isInSubnet(((Number) range.getSecond()).intValue(), address, (String) range.getFirst())) {
                    return true;
                }
            }
        }
        return false;
    }

    // Strips a known prefix from the description and returns the rest normalized and lower-cased, or null without a prefix.
    public static String ownerTag(String description) {
        Intrinsics.checkNotNullParameter(description, "description");
        String prefix = null;
        for (Object candidate : CollectionsKt.listOf(new String[]{"Open Direct", "Qualetro"})) {
            String known = (String) candidate;
            // The comparison is case-sensitive, and a prefix only counts when it is the whole
            // description or the character after it passes the same separator test used for
            // trimming below.
            if (StringsKt.startsWith(description, known, false)
                    && (description.length() == known.length() || StringsKt.contains("", description.charAt(known.length()), false))) {
                prefix = known;
                break;
            }
        }
        if (prefix == null) {
            return null;
        }
        String rest = description.substring(prefix.length());
        int start = 0;
        int end = rest.length() - 1;
        boolean startFound = false;
        // Two-pointer trim: start moves forward past separators, then end moves back past them; a
        // rest made only of separators ends with start past end and gives empty text.
        while (start <= end) {
            boolean separator = StringsKt.contains("", rest.charAt(!startFound ? start : end), false);
            if (!startFound) {
                if (!separator) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!separator) {
                    break;
                }
                end--;
            }
        }
        String trimmed = rest.subSequence(start, end + 1).toString();
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(trimmed);
        List parts;
        // The text is split at each match, keeping empty pieces between adjacent matches, and
        // joined with single spaces, so each match becomes one space; with no match the text stays
        // whole.
        if (!matcher.find()) {
            parts = CollectionsKt.listOf(trimmed);
        } else {
            ArrayList pieces = new ArrayList<>(10);
            int from = 0;
            do {
                pieces.add(trimmed.subSequence(from, matcher.start()).toString());
                from = matcher.end();
            } while (matcher.find());
            pieces.add(trimmed.subSequence(from, trimmed.length()).toString());
            parts = pieces;
        }
        String joined = CollectionsKt.joinToString(parts, " ", "", "", -1, "...", null);
        ArrayList chars = new ArrayList<>(joined.length());
        for (int i = 0; i < joined.length(); i++) {
            int c = joined.charAt(i);
            // ASCII upper case to lower case
            if (65 <= c && c < 91) {
                c += 32;
            }
            chars.add(Character.valueOf((char) c));
        }
        return CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
    }

    public static String maskAddress(String address) {
        // A valid IPv4 address keeps only the first two parts of its split; anything else, null
        // included, becomes "redacted".
        if (address != null && Ipv6Utils.isValidIpv4(address)) {
            return CollectionsKt.joinToString(CollectionsKt.take(StringsKt.split(address, new char[]{}, false, 0), 2), ".", "", "", -1, "...", null) + "";
        }
        return "redacted";
    }

    public static boolean isNetworkError(Throwable exception) {
        // NoRouteToHostException is itself a SocketException and counts without looking at its
        // message; other SocketExceptions count only when the message matches, and a null message
        // never does.
        if (exception instanceof NoRouteToHostException) {
            return true;
        }
        if (exception instanceof SocketException) {
            String message = ((SocketException) exception).getMessage();
            if (unreachablePattern.containsMatchIn(message == null ? "" : message)) {
                return true;
            }
        }
        return false;
    }

    // FNV-1a hash of the key and normalized description, mapped into the range 20000..59999.
    public static Integer preferredPort(String key, String description) {
        // An empty or null key, or a description with no owner tag, gives null.
        if (key != null && key.length() != 0) {
            String normalized = ownerTag(description);
            if (normalized != null) {
                byte[] bytes = (key + "" + normalized).getBytes(Charsets.UTF_8);
                long hash = 2166136261L;
                for (byte b : bytes) {
                    // 32-bit FNV-1a: each byte is XORed in unsigned, then multiplied by the prime;
                    // the product stays below 2^57, so the long cannot overflow before the mask.
                    hash = (hash ^ (b & 0xffL)) * 16777619L & 0xffffffffL;
                }
                // The same key and description always give the same port; a hash of 100000 gives
                // 100000 % 40000 + 20000 = 40000.
                return (int) (hash % 40000) + 20000;
            }
        }
        return null;
    }

    public static Integer mappedExternalPort(boolean enabled, PortMappingStatus2 mapping, int localPort, ArrayList publicAddresses) {
        // A port comes back only when mapping is enabled, the router reports "mapped", the
        // internal port is localPort and the external address is one of the public addresses.
        if (enabled && Intrinsics.areEqual(mapping != null ? mapping.state : null, "mapped")) {
            // Reached only when the state is "mapped", which needs mapping to be non-null.
            Integer internalPort = mapping.internalPort;
            if (internalPort != null && internalPort.intValue() == localPort) {
                String externalAddress = mapping.externalAddress;
                if (externalAddress != null && publicAddresses.contains(externalAddress)) {
                    return mapping.externalPort;
                }
            }
        }
        return null;
    }

    public static PortMappingView toView(PortMappingStatus2 mapping, ArrayList publicAddresses) {
        if (mapping == null) {
            return null;
        }
        String externalAddress = mapping.externalAddress;
        String note = null;
        if (Intrinsics.areEqual(mapping.state, "mapped")) {
            // A note is only set for mapped entries: no external address or no known public
            // address gives "public-address-unknown", and an address outside the list gives
            // "behind-another-nat".
            if (externalAddress == null || publicAddresses.isEmpty()) {
                note = "public-address-unknown";
            } else if (!publicAddresses.contains(externalAddress)) {
                note = "behind-another-nat";
            }
        }
        String status = mapping.state;
        // The boolean argument is true only for a mapped entry that drew no note.
        return new PortMappingView(status, mapping.protocol, mapping.internalPort, mapping.externalPort, Intrinsics.areEqual(status, "mapped") && note == null, note, mapping.reason);
    }
}
