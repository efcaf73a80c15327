/*
 * Immutable result of a port mapping: the pmpOnly flag, the external port and address, and the
 * lifetime in seconds, compared and hashed by all four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PcpMapping {

    public final boolean pmpOnly;
    public final int externalPort;
    public final String externalAddress;
    public final long lifetimeSeconds;

    public PcpMapping(boolean z, int i, String str, long j) {
        this.pmpOnly = z;
        this.externalPort = i;
        this.externalAddress = str;
        this.lifetimeSeconds = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcpMapping)) {
            return false;
        }
        PcpMapping pcpMapping = (PcpMapping) obj;
        if (this.pmpOnly != pcpMapping.pmpOnly || this.externalPort != pcpMapping.externalPort) {
            return false;
        }
        // The external address may be null; it is compared only after the flag and port match.
        return Intrinsics.areEqual(this.externalAddress, pcpMapping.externalAddress) && this.lifetimeSeconds == pcpMapping.lifetimeSeconds;
    }

    public final int hashCode() {
        int iC = (Boolean.hashCode(this.pmpOnly) * 31 + Integer.hashCode(this.externalPort)) * 31;
        String str = this.externalAddress;
        // A null address hashes as 0.
        return Long.hashCode(this.lifetimeSeconds) + ((iC + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        boolean z = this.pmpOnly;
        int i = this.externalPort;
        String str = this.externalAddress;
        long j = this.lifetimeSeconds;
        // The text form is labelled PcpMapped, not PcpMapping.
        return "PcpMapped(pmpOnly=" + z + ", externalPort=" + i + ", externalAddress=" + str + ", lifetimeSeconds=" + j + ")";
    }
}
