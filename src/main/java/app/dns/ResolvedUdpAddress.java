/*
 * Holds a wire address string together with a prefix list, and compares and hashes by both fields.
 */
package app.dns;

import java.util.List;

public final class ResolvedUdpAddress {
    public final String wireAddress;
    public final List prefixes;

    public ResolvedUdpAddress(String wireAddress, List list) {
        this.wireAddress = wireAddress;
        this.prefixes = list;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ResolvedUdpAddress) {
            ResolvedUdpAddress resolvedUdpAddress = (ResolvedUdpAddress) other;
            // Both fields are compared through v4.j_2.a, the address first and then the prefixes.
            if (!v4.j_2.a(this.wireAddress, resolvedUdpAddress.wireAddress)) {
                return false;
            }
            return v4.j_2.a(this.prefixes, resolvedUdpAddress.prefixes);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is 31 times the address hash plus the list hash; if either field is null, this
        // throws NullPointerException.
        return this.prefixes.hashCode() + (this.wireAddress.hashCode() * 31);
    }

    public final String toString() {
        return "ResolvedUdpAddress(wireAddress=" + this.wireAddress + ", prefixes=" + this.prefixes + ")";
    }
}
