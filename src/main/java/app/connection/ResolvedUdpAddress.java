/*
 * Value holder pairing a wire address string with a prefix list, both rejected when null at
 * construction; equality and hashing cover both fields.
 */
package app.connection;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ResolvedUdpAddress {

    public final String wireAddress;

    public final List prefixes;

    public ResolvedUdpAddress(String str, List list) {
        Intrinsics.checkNotNullParameter(str, "wireAddress");
        Intrinsics.checkNotNullParameter(list, "prefixes");
        this.wireAddress = str;
        this.prefixes = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedUdpAddress)) {
            return false;
        }
        ResolvedUdpAddress resolvedUdpAddress = (ResolvedUdpAddress) obj;
        // Lists compare element by element in order, so the same prefixes in a different order
        // make two addresses unequal.
        return Intrinsics.areEqual(this.wireAddress, resolvedUdpAddress.wireAddress) && Intrinsics.areEqual(this.prefixes, resolvedUdpAddress.prefixes);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the address hash plus the list hash, consistent with equals.
        return this.prefixes.hashCode() + (this.wireAddress.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ResolvedUdpAddress(wireAddress=" + this.wireAddress + ", prefixes=" + this.prefixes + ")";
    }
}
