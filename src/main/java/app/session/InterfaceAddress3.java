/*
 * Value record for one interface address: interface name, address string and an optional prefix
 * length, with equality, hashing and toString only.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v2.StringBuilderUtils;
import v4.Intrinsics;

public final class InterfaceAddress3 {
    public final String name;
    public final String address;
    /**
     * Boxed so that a missing prefix length can be null. A null value hashes as 0 and is compared
     * null-safely in equals.
     */
    public final Integer prefixLength;

    public InterfaceAddress3(String name, String address, Integer prefixLength) {
        this.name = name;
        this.address = address;
        this.prefixLength = prefixLength;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InterfaceAddress3)) {
            return false;
        }
        InterfaceAddress3 other = (InterfaceAddress3) o;
        if (!Intrinsics.a(name, other.name)) {
            return false;
        }
        if (!Intrinsics.a(address, other.address)) {
            return false;
        }
        if (!Intrinsics.a(prefixLength, other.prefixLength)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = n0_2.d(name.hashCode() * 31, 31, address);
        Integer prefixLength = this.prefixLength;
        return h + (prefixLength == null ? 0 : prefixLength.hashCode());
    }

    @Override
    public final String toString() {
        // Prints under the label InterfaceAddress, without the 3.
        return StringBuilderUtils.builderOf("InterfaceAddress(name=", name, ", address=", address, ", prefixLength=")
                .append(prefixLength).append(")").toString();
    }
}
