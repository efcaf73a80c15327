/*
 * Describes one address on a network interface: interface name, textual address, an optional
 * prefix length and whether the interface is a proxy tunnel. Equality covers all four fields, so
 * the same address with a different prefix length is a different entry.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class InterfaceAddress3 {
    public final String name;
    public final String address;
    /**
     * prefixLength is an Integer and may be null; hashCode then adds 0 in its place and equals
     * compares it like the strings.
     */
    public final Integer prefixLength;
    public final boolean proxyTun;

    public InterfaceAddress3(String name, String address, Integer prefixLength, boolean proxyTun) {
        this.name = name;
        this.address = address;
        this.prefixLength = prefixLength;
        this.proxyTun = proxyTun;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InterfaceAddress3)) {
            return false;
        }
        InterfaceAddress3 interfaceAddress3 = (InterfaceAddress3) obj;
        if (!Intrinsics.areEqual(this.name, interfaceAddress3.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, interfaceAddress3.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prefixLength, interfaceAddress3.prefixLength)) {
            return false;
        }
        if (this.proxyTun == interfaceAddress3.proxyTun) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // name is dereferenced directly and must be non-null to hash; address is folded in next,
        // then the prefix, and proxyTun is added last.
        int hash = (this.name.hashCode() * 31 + this.address.hashCode()) * 31;
        Integer num = this.prefixLength;
        return Boolean.hashCode(this.proxyTun) + ((hash + (num == null ? 0 : num.hashCode())) * 31);
    }

    public final String toString() {
        // The printed label is InterfaceAddress, not the class name, so log output shows that
        // word.
        return new StringBuilder("InterfaceAddress(name=").append(this.name).append(", address=").append(this.address).append(", prefixLength=").append(this.prefixLength)
                .append(", proxyTun=").append(this.proxyTun).append(")").toString();
    }
}
