/*
 * Converts IPv4 and IPv6 addresses to and from 4-byte and 16-byte arrays, and works out NAT64
 * prefixes. invoke finds the one prefix length whose embedding of a known IPv4 address rebuilds a
 * given IPv6 address, and embedAddress and getPrefixIndices place the four IPv4 bytes for each
 * length. extractIpv4 goes the other way, pulling an IPv4 address out of a mapped or prefixed IPv6
 * one, and accepts it only if isValidUnicastAddress passes.
 */
package app.session;

import a5.Progression;
import a5.ProgressionIterator;
import app.signal.GroupFormatter;
import app.text.StringUtils;
import app.ui2.ValueMapper;
import i4.ArrayLists;
import i4.ArrayUtils;
import i4.CollectionUtils;
import i4.EmptyList;
import i4.ListUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import v4.Intrinsics;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;

public final class Nat64Addresses {
    public static final Nat64Addresses INSTANCE = new Nat64Addresses();
    /**
     * The supported NAT64 prefix lengths in bits. Each one divided by 8 gives the first byte that
     * holds IPv4 data.
     */
    public static final List prefixLengths = ArrayLists.listOf(new Integer[]{32, 40, 48, 56, 64, 96});

    /**
     * Joins the eight groups (indices 0 to 7) with colons through GroupFormatter, then normalizes
     * the text. It throws if normalization rejects the result.
     */
    public static String toIpv6String(byte[] bytes) {
        String string = IpAddressUtils.normalizeIpv6(CollectionUtils.joinToString(GroupScreensKt.rangeOrEmpty(0, 8), ":", null, null, new GroupFormatter(16, bytes), 30));
        if (string == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return string;
    }

    /**
     * Returns null for anything that is not IPv4. Each octet is cast to a signed byte, so 200 is
     * stored as -56.
     */
    public static byte[] ipv4ToBytes(String address) {
        if (!IpAddressUtils.isIpv4(address)) {
            return null;
        }
        Iterable parts = StringUtils.split(address, new char[]{'.'});
        ArrayList list = new ArrayList(ListUtils.collectionSizeOrDefault(parts));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            list.add(Byte.valueOf((byte) Integer.parseInt((java.lang.String) it.next())));
        }
        return CollectionUtils.toByteArray(list);
    }

    public static byte[] ipv6ToBytes(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (!IpAddressUtils.isIpv6(address)) {
            return null;
        }
        int[] groups = IpAddressUtils.parseIpv6(address);
        if (groups == null) {
            return null;
        }
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Even bytes take a group's high 8 bits and odd bytes its low 8 bits. For example,
            // group 0x2001 gives 0x20 and then 0x01.
            bytes[i] = (byte) (groups[i / 2] >>> (i % 2 == 0 ? 8 : 0));
        }
        return bytes;
    }

    public static Nat64Prefix invoke(String address, java.lang.String ipv4) {
        Intrinsics.checkNotNullParameter(address, "address");
        byte[] ipv6Bytes = ipv6ToBytes(address);
        if (ipv6Bytes == null) {
            return null;
        }
        byte[] ipv4Bytes = ipv4ToBytes(ipv4);
        if (ipv4Bytes == null || isIpv4Mapped(ipv6Bytes)) {
            return null;
        }
        byte b = ipv6Bytes[0];
        // Rejects multicast (first byte 0xff) and link-local fe80::/10 (first byte 0xfe with the
        // top two bits of the second byte equal to 10).
        if (b == -1 || (b == -2 && (ipv6Bytes[1] & 192) == 128)) {
            return null;
        }
        // the address must have a non-zero byte among its first 12
        Progression range = GroupScreensKt.rangeOrEmpty(0, 12);
        if ((range instanceof Collection) && ((Collection) range).isEmpty()) {
            return null;
        }
        Iterator it = range.iterator();
        while (true) {
            if (!((ProgressionIterator) it).hasNext) {
                return null;
            }
            if (ipv6Bytes[((ProgressionIterator) it).nextInt()] != 0) {
                break;
            }
        }
        ArrayList matches = new ArrayList();
        List lengths = prefixLengths;
        Iterator it2 = lengths.iterator();
        while (it2.hasNext()) {
            int prefixLength = ((Number) it2.next()).intValue();
            byte[] prefixBytes = Arrays.copyOf(ipv6Bytes, ipv6Bytes.length);
            Intrinsics.checkNotNullExpressionValue(prefixBytes, "copyOf(...)");
            // The byte where IPv4 data starts, for example 5 for /40.
            int offset = prefixLength / 8;
            ArrayUtils.fill(offset, 4, prefixBytes);
            String ipv6String = toIpv6String(prefixBytes);
            Nat64Prefix prefix;
            if (lengths.contains(Integer.valueOf(prefixLength))) {
                byte[] parsed = ipv6ToBytes(ipv6String);
                // A candidate prefix must have byte 8 clear, and every byte from the offset onward
                // must be zero.
                if (parsed == null || parsed[8] != 0) {
                    prefix = null;
                } else {
                    Progression range2 = GroupScreensKt.rangeOrEmpty(offset, 16);
                    if ((range2 instanceof Collection) && ((Collection) range2).isEmpty()) {
                        prefix = new Nat64Prefix(prefixLength, parsed);
                    } else {
                        Iterator it3 = range2.iterator();
                        while (true) {
                            if (!((ProgressionIterator) it3).hasNext) {
                                prefix = new Nat64Prefix(prefixLength, parsed);
                                break;
                            }
                            if (parsed[((ProgressionIterator) it3).nextInt()] != 0) {
                                prefix = null;
                                break;
                            }
                        }
                    }
                }
            } else {
                prefix = null;
            }
            // This confirms the candidate: embedding the IPv4 bytes must give back the original
            // address exactly.
            if (prefix == null || !Arrays.equals(embedAddress(ipv4Bytes, prefix), ipv6Bytes)) {
                prefix = null;
            }
            if (prefix != null) {
                matches.add(prefix);
            }
        }
        if (matches.size() == 1) {
            return (Nat64Prefix) matches.get(0);
        }
        return null;
    }

    /**
     * An IPv4 input is returned as is if it is unicast. An IPv6 input that is not IPv4-mapped is
     * tried against each prefix in values (at most 8), and a result comes back only when exactly
     * one distinct valid address is found.
     */
    public static java.lang.String extractIpv4(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (IpAddressUtils.isIpv4(address)) {
            if (isValidUnicastAddress(address)) {
                return address;
            }
            return null;
        }
        byte[] bytes = ipv6ToBytes(address);
        if (bytes == null) {
            return null;
        }
        Iterable values = EmptyList.INSTANCE;
        if (!isIpv4Mapped(bytes)) {
            Iterable prefixes = CollectionUtils.take(values, 8);
            ArrayList candidates = new ArrayList();
            for (Nat64Prefix prefix : (Iterable<Nat64Prefix>) prefixes) {
                Intrinsics.checkNotNullParameter(prefix, "prefix");
                byte[] addressBytes = ipv6ToBytes(address);
                java.lang.String candidate;
                if (addressBytes != null) {
                    // Reads the four IPv4 bytes from the prefix's positions, then embeds them
                    // again to check that the address really has this prefix.
                    Iterable indices = getPrefixIndices(prefix.length);
                    ArrayList embedded = new ArrayList(ListUtils.collectionSizeOrDefault(indices));
                    for (Number index : (Iterable<Number>) indices) {
                        embedded.add(Byte.valueOf(addressBytes[index.intValue()]));
                    }
                    byte[] ipv4Bytes = CollectionUtils.toByteArray(embedded);
                    if (Arrays.equals(embedAddress(ipv4Bytes, prefix), addressBytes)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append((CharSequence) "");
                        int count = 0;
                        for (byte part : ipv4Bytes) {
                            if (++count > 1) {
                                builder.append((CharSequence) ".");
                            }
                            // Masking with 0xff prints octets without a sign, so byte -64 becomes
                            // "192".
                            builder.append((CharSequence) String.valueOf(part & 0xff));
                        }
                        builder.append((CharSequence) "");
                        candidate = builder.toString();
                    } else {
                        candidate = null;
                    }
                } else {
                    candidate = null;
                }
                if (candidate == null || !isValidUnicastAddress(candidate)) {
                    candidate = null;
                }
                if (candidate != null) {
                    candidates.add(candidate);
                }
            }
            List list = CollectionUtils.distinct(candidates);
            return list.size() != 1 ? null : (java.lang.String) list.get(0);
        }
        // For an IPv4-mapped address of 16 bytes, this gives 4, so the branch below collects bytes
        // 12 to 15.
        int size = bytes.length - 12;
        if (size < 0) {
            size = 0;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Requested element count " + size + " is less than zero.");
        }
        if (size != 0) {
            int length = bytes.length - size;
            if (length <= 0) {
                int length2 = bytes.length;
                if (length2 != 0) {
                    if (length2 != 1) {
                        ArrayList list = new ArrayList(bytes.length);
                        values = list;
                        for (int i = 0; i < bytes.length; i++) {
                            list.add(Byte.valueOf(bytes[i]));
                        }
                    } else {
                        values = GroupSecurityKt.singletonList(bytes[0]);
                    }
                }
            } else if (size == 1) {
                values = GroupSecurityKt.singletonList(bytes[bytes.length - 1]);
            } else {
                ArrayList list = new ArrayList(size);
                values = list;
                for (int i = length; i < bytes.length; i++) {
                    list.add(Byte.valueOf(bytes[i]));
                }
            }
        }
        java.lang.String joined = CollectionUtils.joinToString(values, ".", null, null, new ValueMapper(23), 30);
        return isValidUnicastAddress(joined) ? joined : null;
    }

    /**
     * True for ::ffff:a.b.c.d, which has ten zero bytes followed by two 0xff bytes (-1 as signed
     * bytes). The array must hold at least 12 bytes.
     */
    public static boolean isIpv4Mapped(byte[] bytes) {
        Progression range = GroupScreensKt.rangeOrEmpty(0, 10);
        if ((range instanceof Collection) && ((Collection) range).isEmpty()) {
            return bytes[10] == -1 && bytes[11] == -1;
        }
        Iterator it = range.iterator();
        while (((ProgressionIterator) it).hasNext) {
            if (bytes[((ProgressionIterator) it).nextInt()] != 0) {
                return false;
            }
        }
        return bytes[10] == -1 && bytes[11] == -1;
    }

    /**
     * Gives the IPv4 byte positions from prefixLength/8 onward. It skips byte 8 unless the length
     * is 96 and keeps the first four. For example, 40 gives 5, 6, 7, 9; 64 gives 9 to 12; and 96
     * gives 12 to 15.
     */
    public static List getPrefixIndices(int prefixLength) {
        Progression range = GroupScreensKt.rangeOrEmpty(prefixLength / 8, 16);
        ArrayList list = new ArrayList();
        Iterator it = range.iterator();
        while (((ProgressionIterator) it).hasNext) {
            Object next = it.next();
            int index = ((Number) next).intValue();
            if (prefixLength == 96 || index != 8) {
                list.add(next);
            }
        }
        return CollectionUtils.take(list, 4);
    }

    /**
     * Copies the prefix bytes, then writes IPv4 byte i at the i-th position from getPrefixIndices.
     * ipv4Bytes must have at least as many bytes as there are positions.
     */
    public static byte[] embedAddress(byte[] ipv4Bytes, Nat64Prefix prefix) {
        byte[] result = Arrays.copyOf(prefix.bytes, prefix.bytes.length);
        Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
        List prefixIndices = getPrefixIndices(prefix.length);
        int i = 0;
        for (Object index : prefixIndices) {
            int next = i + 1;
            if (i < 0) {
                ArrayLists.throwIndexOverflow();
                throw null;
            }
            result[((Number) index).intValue()] = ipv4Bytes[i];
            i = next;
        }
        return result;
    }

    public static boolean isValidUnicastAddress(String address) {
        byte[] bytes = ipv4ToBytes(address);
        return bytes != null && 1 <= (bytes[0] & 0xff) && (bytes[0] & 0xff) < 224;
    }
}
