/*
 * Immutable value describing one candidate endpoint: an address and port, plus an optional scope,
 * interface name, prefix length and temporary flag. equals, hashCode and toString each walk the
 * six fields in declaration order.
 */
package app.session;

import app.internal.Intrinsics;

public final class Candidate2 {

    public final String address;

    public final int port;

    public final String scope;

    public final String interfaceName;

    /**
     * Boxed so that a missing value can be null; equals and hashCode accept null here and for
     * temporary.
     */
    public final Integer prefixLength;

    public final Boolean temporary;

    public Candidate2(String address, int port, String scope, String interfaceName, Integer prefixLength, Boolean temporary) {
        this.address = address;
        this.port = port;
        this.scope = scope;
        this.interfaceName = interfaceName;
        this.prefixLength = prefixLength;
        this.temporary = temporary;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate2)) {
            return false;
        }
        Candidate2 candidate2 = (Candidate2) obj;
        return Intrinsics.areEqual(this.address, candidate2.address) && this.port == candidate2.port && Intrinsics.areEqual(this.scope, candidate2.scope) && Intrinsics.areEqual(this.interfaceName, candidate2.interfaceName) && Intrinsics.areEqual(this.prefixLength, candidate2.prefixLength) && Intrinsics.areEqual(this.temporary, candidate2.temporary);
    }

    /**
     * The address is hashed directly, so hashCode throws NullPointerException for a null address
     * even though equals accepts one; callers must supply a non-null address.
     */
    public final int hashCode() {
        int hC = androidx.lifecycle.n0_2.c(this.port, this.address.hashCode() * 31, 31);
        int hD = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(hC, 31, this.scope), 31, this.interfaceName);
        Integer num = this.prefixLength;
        int iHashCode = (hD + (num == null ? 0 : num.hashCode())) * 31;
        Boolean bool = this.temporary;
        return iHashCode + (bool != null ? bool.hashCode() : 0);
    }

    public final String toString() {
        // The text starts with "Candidate(", not the class name, so anything matching on the
        // output should expect that prefix.
        StringBuilder sb = new StringBuilder("Candidate(address=");
        sb.append(this.address);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", scope=");
        androidx.lifecycle.n0_2.z(sb, this.scope, ", interfaceName=", this.interfaceName, ", prefixLength=");
        sb.append(this.prefixLength);
        sb.append(", temporary=");
        sb.append(this.temporary);
        sb.append(")");
        return sb.toString();
    }
}
