/*
 * An IPv6 prefix found by IpAddressUtils.parsePrefixes: its length in bits (32 to 96) as tag and
 * the 16 address bytes with the host part zero. Equality compares the bytes by content.
 */
package app.net2;

import java.util.Arrays;

public final class Ipv6Prefix {
    public final int tag;
    public final byte[] data;

    public Ipv6Prefix(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Ipv6Prefix && this.tag == ((Ipv6Prefix) other).tag && Arrays.equals(this.data, ((Ipv6Prefix) other).data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data) + Integer.hashCode(this.tag) * 31;
    }
}
