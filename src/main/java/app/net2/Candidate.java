/*
 * Holds one network address candidate: an address and port, plus an optional scope, interface
 * name, prefix length and temporary flag, all final and set once by the constructor. Equality,
 * hashing and the text form each cover all six fields, so two candidates built from the same
 * values act as the same key in maps and sets.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate {
    public final String address;
    public final int port;
    public final String scope;
    public final String interfaceName;
    public final Integer prefixLength;
    public final Boolean temporary;

    public Candidate(String address, int port, String scope, String interfaceName, Integer prefixLength, Boolean temporary) {
        this.address = address;
        this.port = port;
        this.scope = scope;
        this.interfaceName = interfaceName;
        this.prefixLength = prefixLength;
        this.temporary = temporary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Candidate)) return false;
        Candidate candidate = (Candidate) other;
        // Port is compared as a primitive, and every other field goes through the same comparison
        // helper, which keeps equals in step with hashCode.
        if (!Intrinsics.areEqual(this.address, candidate.address)) return false;
        if (this.port != candidate.port) return false;
        if (!Intrinsics.areEqual(this.scope, candidate.scope)) return false;
        if (!Intrinsics.areEqual(this.interfaceName, candidate.interfaceName)) return false;
        if (!Intrinsics.areEqual(this.prefixLength, candidate.prefixLength)) return false;
        return Intrinsics.areEqual(this.temporary, candidate.temporary);
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with the usual multiply-by-31 scheme. Address
        // is dereferenced directly, so hashing needs a non-null address.
        int addressHash = this.address.hashCode() * 31;
        int portValue = this.port;
        int partialHash = (((addressHash + portValue) * 31 + (this.scope == null ? 0 : this.scope.hashCode())) * 31 + (this.interfaceName == null ? 0 : this.interfaceName.hashCode())) * 31;
        Integer prefix = this.prefixLength;
        // A null prefixLength or temporary adds 0, so hashing still works when they are absent.
        int withPrefix = (partialHash + (prefix == null ? 0 : prefix.hashCode())) * 31;
        Boolean isTemporary = this.temporary;
        return withPrefix + (isTemporary != null ? isTemporary.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Candidate(address=");
        builder.append(this.address);
        builder.append(", port=");
        builder.append(this.port);
        builder.append(", scope=");
        builder.append(this.scope);
        builder.append(", interfaceName=");
        builder.append(this.interfaceName);
        builder.append(", prefixLength=");
        builder.append(this.prefixLength);
        builder.append(", temporary=");
        builder.append(this.temporary);
        builder.append(")");
        return builder.toString();
    }
}
