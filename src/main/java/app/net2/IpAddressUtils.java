/*
 * Converts between address text and 16-byte IPv6 arrays and links IPv6 addresses to dotted byte
 * addresses embedded in them. hostByteIndices fixes which positions after a prefix length hold
 * embedded bytes, and applyPrefix writes bytes into those positions. parsePrefixes searches
 * prefixLengths for a prefix that, filled with given dotted bytes, rebuilds an address, while
 * normalizeAddress pulls dotted bytes back out; isUsableIpv4 gates every dotted result.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.net.MultiCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class IpAddressUtils {
    public static final IpAddressUtils instance = new IpAddressUtils();

    /**
     * Tried in this order by parsePrefixes; each is a multiple of 8, so length / 8 is a whole byte
     * offset, e.g. 32 gives 4 and 96 gives 12.
     */
    public static final List prefixLengths = CollectionsKt.listOf(new Integer[]{32, 40, 48, 56, 64, 96});

    /**
     * Joins the values from MultiCallback(17, bArr) over the index range 0 to 8 with colons and
     * passes the text to Ipv6Utils.compress; a null there becomes IllegalArgumentException, so
     * callers never get null back.
     */
    public static String toAddressString(byte[] bArr) {
        String compress = Ipv6Utils.compress(CollectionsKt.joinToString(RangesKt.until(0, 8), ":", "", "", -1, "...", new MultiCallback(17, bArr)));
        if (compress != null) {
            return compress;
        }
        throw new IllegalArgumentException("Required value was null.");
    }

    public static byte[] parseBytes(String str) {
        // Text that Ipv6Utils.isValidIpv4 rejects yields null; otherwise it is split at dots and
        // each part becomes one byte.
        if (!Ipv6Utils.isValidIpv4(str)) {
            return null;
        }
        Iterable parts = StringsKt.split(str, new char[]{'.'}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (Object obj : parts) {
            // Each part is cut to its low 8 bits, so "200" is stored as the signed byte -56 and
            // readers mask with & 255 to get 200; a non-numeric part makes Integer.parseInt throw
            // NumberFormatException.
            arrayList.add(Byte.valueOf((byte) Integer.parseInt((String) obj)));
        }
        return CollectionsKt.toByteArray(arrayList);
    }

    public static byte[] addressToBytes(String str) {
        Intrinsics.checkNotNullParameter(str, "address");
        if (!Ipv6Utils.isIpv6WithoutZone(str)) {
            return null;
        }
        int[] parseGroups = Ipv6Utils.parseGroups(str);
        if (parseGroups == null) {
            return null;
        }
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each 16-bit group fills two bytes, high half first: group 0x2001 becomes 0x20 then
            // 0x01, and the byte cast drops all other bits.
            bArr[i] = (byte) (parseGroups[i / 2] >>> (i % 2 == 0 ? 8 : 0));
        }
        return bArr;
    }

    /**
     * Returns a prefix only when str parses to 16 bytes, str2 parses as dotted bytes, and placing
     * those bytes into the prefix rebuilds the address exactly; every failure path returns null.
     */
    public static Ipv6Prefix parsePrefixes(String str, String str2) {
        byte[] bArr;
        Ipv6Prefix ipv6Prefix;
        Intrinsics.checkNotNullParameter(str, "address");
        byte[] addressToBytes = addressToBytes(str);
        if (addressToBytes == null) {
            return null;
        }
        byte[] parseBytes = parseBytes(str2);
        // Excluded up front: IPv4-mapped addresses, a first byte of -1 (0xff), and a first byte of
        // -2 (0xfe) whose second byte has (b & 192) == 128.
        if (parseBytes != null && !isIpv4Mapped(addressToBytes) && addressToBytes[0] != -1 && (addressToBytes[0] != -2 || (addressToBytes[1] & 192) != 128)) {
            IntRange leadingBytes = RangesKt.until(0, 12);
            if (!leadingBytes.isEmpty()) {
                // At least one of the first 12 bytes has to be non-zero.
                IntIterator it = leadingBytes.iterator();
                do {
                    if (!it.hasNext()) {
                        return null;
                    }
                } while (addressToBytes[it.nextInt()] == 0);
                ArrayList arrayList = new ArrayList();
                for (Object obj : prefixLengths) {
                    int intValue = ((Number) obj).intValue();
                    byte[] copyOf = Arrays.copyOf(addressToBytes, addressToBytes.length);
                    Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
                    ArraysKt.fill(copyOf, (byte) 0, intValue / 8, copyOf.length);
                    String addressString = toAddressString(copyOf);
                    if (prefixLengths.contains(Integer.valueOf(intValue))) {
                        byte[] addressToBytes2 = addressToBytes(addressString);
                        // Byte 8 needs its own check: for /96 the host range starts at 96 / 8 =
                        // 12, so byte 8 would otherwise go unchecked.
                        if (addressToBytes2 == null || addressToBytes2[8] != 0) {
                            ipv6Prefix = null;
                        } else {
                            // The prefix is only usable when all bytes after it are zero.
                            hostBits:
                            {
                                IntRange hostRange = RangesKt.until(intValue / 8, 16);
                                if (!hostRange.isEmpty()) {
                                    IntIterator it2 = hostRange.iterator();
                                    while (it2.hasNext()) {
                                        if (addressToBytes2[it2.nextInt()] != 0) {
                                            ipv6Prefix = null;
                                            break hostBits;
                                        }
                                    }
                                }
                                ipv6Prefix = new Ipv6Prefix(intValue, addressToBytes2);
                            }
                        }
                    } else {
                        ipv6Prefix = null;
                    }
                    if (ipv6Prefix != null) {
                        bArr = applyPrefix(parseBytes, ipv6Prefix);
                    } else {
                        bArr = null;
                    }
                    // Round trip: applyPrefix(parseBytes, prefix) must equal the original 16
                    // bytes; Arrays.equals is false for a null bArr, so failed prefixes drop out
                    // here too.
                    if (!Arrays.equals(bArr, addressToBytes)) {
                        ipv6Prefix = null;
                    }
                    if (ipv6Prefix != null) {
                        arrayList.add(ipv6Prefix);
                    }
                }
                return (Ipv6Prefix) CollectionsKt.singleOrNull(arrayList);
            }
        }
        return null;
    }

    /**
     * Text accepted by isValidIpv4 is returned unchanged when usable, an IPv4-mapped address
     * yields its trailing bytes, and any other address is matched against candidate prefixes;
     * unusable or unmatched results give null.
     */
    public static String normalizeAddress(String str) {
        Intrinsics.checkNotNullParameter(str, "address");
        if (Ipv6Utils.isValidIpv4(str)) {
            if (isUsableIpv4(str)) {
                return str;
            }
            return null;
        }
        byte[] addressToBytes = addressToBytes(str);
        if (addressToBytes == null) {
            return null;
        }
        boolean mapped = isIpv4Mapped(addressToBytes);
        Iterable iterable = CollectionsKt.emptyList();
        if (!mapped) {
            ArrayList arrayList3 = new ArrayList();
            for (Object obj : CollectionsKt.take(iterable, 8)) {
                Ipv6Prefix prefix = (Ipv6Prefix) obj;
                Intrinsics.checkNotNullParameter(prefix, "prefix");
                byte[] addressToBytes2 = addressToBytes(str);
                String candidate;
                if (addressToBytes2 != null) {
                    List hostByteIndices = hostByteIndices(prefix.tag);
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(hostByteIndices, 10));
                    for (Object index : hostByteIndices) {
                        arrayList4.add(Byte.valueOf(addressToBytes2[((Number) index).intValue()]));
                    }
                    byte[] hostBytes = CollectionsKt.toByteArray(arrayList4);
                    // Writing the extracted bytes back must rebuild the whole address; if any byte
                    // outside the host positions differs from the prefix, this prefix yields no
                    // candidate.
                    if (Arrays.equals(applyPrefix(hostBytes, prefix), addressToBytes2)) {
                        StringBuilder sb = new StringBuilder();
                        int i3 = 0;
                        // Bytes print unsigned via & 255 with dots between, so {-64, 0, 2, 1}
                        // becomes 192.0.2.1.
                        for (byte byteValue : hostBytes) {
                            i3++;
                            if (i3 > 1) {
                                sb.append((CharSequence) ".");
                            }
                            sb.append(byteValue & 255);
                        }
                        candidate = sb.toString();
                    } else {
                        candidate = null;
                    }
                } else {
                    candidate = null;
                }
                if (candidate == null || !isUsableIpv4(candidate)) {
                    candidate = null;
                }
                if (candidate != null) {
                    arrayList3.add(candidate);
                }
            }
            return (String) CollectionsKt.singleOrNull(CollectionsKt.distinct(arrayList3));
        }
        // IPv4-mapped address: keep the bytes after the first 12.
        int count = addressToBytes.length - 12;
        if (count < 0) {
            count = 0;
        }
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.".toString());
        }
        if (count != 0) {
            int length = addressToBytes.length;
            if (count >= length) {
                int length2 = addressToBytes.length;
                if (length2 != 0) {
                    if (length2 != 1) {
                        ArrayList arrayList = new ArrayList(addressToBytes.length);
                        iterable = arrayList;
                        int length3 = addressToBytes.length;
                        for (int i = 0; i < length3; i++) {
                            arrayList.add(Byte.valueOf(addressToBytes[i]));
                        }
                    } else {
                        iterable = CollectionsKt.listOf(Byte.valueOf(addressToBytes[0]));
                    }
                }
            } else if (count == 1) {
                iterable = CollectionsKt.listOf(Byte.valueOf(addressToBytes[length - 1]));
            } else {
                ArrayList arrayList2 = new ArrayList(count);
                iterable = arrayList2;
                for (int i2 = length - count; i2 < length; i2++) {
                    arrayList2.add(Byte.valueOf(addressToBytes[i2]));
                }
            }
        }
        String joined = CollectionsKt.joinToString(iterable, ".", "", "", -1, "...", new ValueTransform(0));
        if (isUsableIpv4(joined)) {
            return joined;
        }
        return null;
    }

    /**
     * True only when bytes 0 to 9 are zero and bytes 10 and 11 are both -1 (0xff); an array
     * shorter than 12 bytes makes the indexing throw.
     */
    public static boolean isIpv4Mapped(byte[] bArr) {
        IntRange range = RangesKt.until(0, 10);
        if (!range.isEmpty()) {
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                if (bArr[it.nextInt()] != 0) {
                    return false;
                }
            }
        }
        if (bArr[10] != -1 || bArr[11] != -1) {
            return false;
        }
        return true;
    }

    /**
     * Collects positions from prefix length / 8 upward: /32 walks 4, 5, 6, 7, 9, 10 and on, while
     * /96 starts at 12.
     */
    public static List hostByteIndices(int i) {
        IntRange range = RangesKt.until(i / 8, 16);
        ArrayList arrayList = new ArrayList();
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Byte 8 is skipped unless the prefix is /96.
            if (i != 96 && ((Number) next).intValue() == 8) {
                continue;
            }
            arrayList.add(next);
        }
        return CollectionsKt.take(arrayList, 4);
    }

    /**
     * Returns a copy of the prefix data with bArr written into the host positions in order,
     * leaving the prefix's own array unchanged; bArr needs one entry per host position.
     */
    public static byte[] applyPrefix(byte[] bArr, Ipv6Prefix ipv6Prefix) {
        byte[] bArr2 = ipv6Prefix.data;
        byte[] copyOfRange = Arrays.copyOf(bArr2, bArr2.length);
        Intrinsics.checkNotNullExpressionValue(copyOfRange, "copyOf(...)");
        Iterator it = hostByteIndices(ipv6Prefix.tag).iterator();
        int i2 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            copyOfRange[((Number) next).intValue()] = bArr[i2];
            i2 = i3;
        }
        return copyOfRange;
    }

    public static boolean isUsableIpv4(String str) {
        byte[] parseBytes = parseBytes(str);
        if (parseBytes == null) {
            return false;
        }
        int i = parseBytes[0] & 255;
        if (1 <= i && i < 224) {
            return true;
        }
        return false;
    }
}
