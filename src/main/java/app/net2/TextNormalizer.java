/*
 * Static helpers of the port mapping code for addresses and mapping descriptions: IPv4 subnet and
 * private-range checks, masking of addresses before they reach the log, the owner tag that marks
 * a router mapping as this app's, the stable preferred external port derived from it, and the
 * test for errors that mean the network itself is unreachable.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.util.List;
import java.util.Locale;

public abstract class TextNormalizer {
    public static final Regex WHITESPACE = new Regex("\\s+");
    public static final Regex unreachablePattern = new Regex("EHOSTUNREACH|ENETUNREACH|EPERM|EACCES|No route to host|Network is unreachable|Operation not permitted|Permission denied");
    /**
     * Descriptions of this app's own router mappings start with one of these names. PortMapper
     * describes its mappings as "Example controller media" and PortReservation hashes "Acme
     * controller media", so both give the tag "controller media" and the same preferred port.
     */
    public static final List ownerPrefixes = CollectionsKt.listOf(new String[]{"Open Direct", "Qualetro", "Example", "Acme"});
    /**
     * Ranges that are not public addresses: this network, private, shared (carrier NAT),
     * loopback, link-local, and multicast and above.
     */
    public static final List privateRanges = CollectionsKt.listOf(new Pair[]{new Pair("0.0.0.0", 8), new Pair("10.0.0.0", 8), new Pair("100.64.0.0", 10), new Pair("127.0.0.0", 8), new Pair("169.254.0.0", 16), new Pair("172.16.0.0", 12), new Pair("192.168.0.0", 16), new Pair("224.0.0.0", 3)});

    /**
     * Packs the four octets of an IPv4 address into one value, or null when it is not one.
     */
    public static Long parseIpv4(String address) {
        if (address == null || !Ipv6Utils.ipv4Pattern.matches(address)) {
            return null;
        }
        long value = 0L;
        for (Object octet : StringsKt.split(address, new char[]{'.'}, false, 0)) {
            value = (value << 8) | Long.parseLong((String) octet);
        }
        return value;
    }

    /**
     * True when address lies in network/prefixLength; anything that is not IPv4, or a prefix
     * outside 0..32, gives false.
     */
    public static boolean inCidr(int prefixLength, String address, String network) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(network, "network");
        Long addressValue = parseIpv4(address);
        Long networkValue = parseIpv4(network);
        if (addressValue == null || networkValue == null || prefixLength < 0 || prefixLength > 32) {
            return false;
        }
        long mask = prefixLength == 0 ? 0L : 4294967295L & (4294967295L << (32 - prefixLength));
        return (addressValue.longValue() & mask) == (networkValue.longValue() & mask);
    }

    /**
     * True when both addresses share the first prefixLength bits.
     */
    public static boolean sameSubnet(int prefixLength, String address, String other) {
        return inCidr(prefixLength, address, other);
    }

    /**
     * Anything that is not a public IPv4 address counts as private, IPv6 included.
     */
    public static boolean isPrivate(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (parseIpv4(address) == null) {
            return true;
        }
        for (Object range : privateRanges) {
            Pair pair = (Pair) range;
            if (inCidr(((Number) pair.getSecond()).intValue(), address, (String) pair.getFirst())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the first two octets of an IPv4 address, so 192.168.1.20 becomes 192.168.x.x; any
     * other text becomes "redacted".
     */
    public static String maskAddress(String address) {
        if (address != null && parseIpv4(address) != null) {
            return CollectionsKt.joinToString(CollectionsKt.take(StringsKt.split(address, new char[]{'.'}, false, 0), 2), ".", "", "", -1, "...", null) + ".x.x";
        }
        return "redacted";
    }

    /**
     * The part of a mapping description after an owner prefix, whitespace folded and in lower case:
     * "Qualetro  Phone" gives "phone" and a bare "Qualetro" gives "". A description that does not
     * start with an owner prefix as a whole word gives null.
     */
    public static String ownerTag(String description) {
        if (description == null) {
            return null;
        }
        String prefix = null;
        for (Object candidate : ownerPrefixes) {
            String known = (String) candidate;
            if (description.startsWith(known) && (description.length() == known.length() || Character.isWhitespace(description.charAt(known.length())))) {
                prefix = known;
                break;
            }
        }
        if (prefix == null) {
            return null;
        }
        String rest = StringsKt.trim((CharSequence) description.substring(prefix.length())).toString();
        return WHITESPACE.replace(rest, " ").toLowerCase(Locale.ROOT);
    }

    /**
     * A stable external port in 20000..59999 for a key and an owned description: the FNV-1a hash
     * of the key and the owner tag. No key, or a description without an owner tag, gives null.
     */
    public static Integer preferredPort(String key, String description) {
        if (key == null || key.length() == 0) {
            return null;
        }
        String tag = ownerTag(description);
        if (tag == null) {
            return null;
        }
        byte[] bytes = (key + "\u0000" + tag).getBytes(Charsets.UTF_8);
        long hash = 2166136261L;
        for (byte b : bytes) {
            hash = ((hash ^ (b & 0xffL)) * 16777619L) & 0xffffffffL;
        }
        return (int) (hash % 40000) + 20000;
    }

    /**
     * True for errors that mean this device has no route to the network (no route, unreachable
     * network, or sending not permitted), as opposed to a gateway that did not answer.
     */
    public static boolean isNetworkError(Throwable error) {
        if (error instanceof NoRouteToHostException) {
            return true;
        }
        if (error instanceof SocketException) {
            String message = error.getMessage();
            return unreachablePattern.containsMatchIn(message == null ? "" : message);
        }
        return false;
    }
}
