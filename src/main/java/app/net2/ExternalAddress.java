/*
 * Immutable pair of an external address, which may be null, and a pcpOnly flag, compared by value.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalAddress {

    public final boolean pcpOnly;
    public final String externalAddress;

    /**
     * Takes the address first, although pcpOnly is declared first; the differing types stop the
     * arguments from being swapped by mistake.
     */
    public ExternalAddress(String externalAddress, boolean pcpOnly) {
        this.pcpOnly = pcpOnly;
        this.externalAddress = externalAddress;
    }

    public boolean equals(Object other) {
        return this == other || ((other instanceof ExternalAddress) && this.pcpOnly == ((ExternalAddress) other).pcpOnly && Intrinsics.areEqual(this.externalAddress, ((ExternalAddress) other).externalAddress));
    }

    /**
     * A null address adds 0 to the hash.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.pcpOnly);
        return (result * 31) + (this.externalAddress == null ? 0 : this.externalAddress.hashCode());
    }

    public String toString() {
        return "ExternalAddress(pcpOnly=" + this.pcpOnly + ", externalAddress=" + this.externalAddress + ")";
    }
}
