/*
 * Immutable connection candidate holding an address, port, priority, overlay flag and optional
 * prefix length. The text form and hash also include a selected flag that is always false.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkCandidate {
    public final String address;
    public final int port;
    public final int priority;
    public final boolean overlay;
    public final Integer prefixLength;

    public NetworkCandidate(String address, int port, int priority, boolean overlay, Integer prefixLength) {
        this.address = address;
        this.port = port;
        this.priority = priority;
        this.overlay = overlay;
        this.prefixLength = prefixLength;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkCandidate)) {
            return false;
        }
        NetworkCandidate networkCandidate = (NetworkCandidate) obj;
        // address is dereferenced directly, so it must be non-null. prefixLength may be null and
        // is compared through a helper.
        return this.address.equals(networkCandidate.address) && this.port == networkCandidate.port && this.priority == networkCandidate.priority && this.overlay == networkCandidate.overlay && Intrinsics.areEqual(this.prefixLength, networkCandidate.prefixLength);
    }

    public final int hashCode() {
        int result = (this.address.hashCode() * 31 + Integer.hashCode(this.port)) * 31;
        // the constant false stands for the always-unselected flag
        int f = (((result + Integer.hashCode(this.priority)) * 31 + Boolean.hashCode(this.overlay)) * 31 + Boolean.hashCode(false)) * 31;
        Integer num = this.prefixLength;
        // A null prefix length adds 0 to the hash.
        return f + (num == null ? 0 : num.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Candidate(address=");
        sb.append(this.address);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", overlay=");
        sb.append(this.overlay);
        // selected always prints as false, matching the constant folded into hashCode.
        sb.append(", selected=false, prefixLength=");
        sb.append(this.prefixLength);
        sb.append(")");
        return sb.toString();
    }
}
