/*
 * Immutable port-mapping rule made of remote host, external port, protocol, internal port and
 * client, description, lease length in seconds, and an enabled flag. The four-argument constructor
 * fills in an empty remote host, UDP, a zero lease and enabled. There are three levels of
 * matching. equals compares all eight fields. sameBinding ignores lease and enabled.
 * matchesDescriptionOf also lets the descriptions differ, as long as NetUtil.normalizeName turns
 * both into the same non-null name.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.text.Regex;
import v4.Intrinsics;

public final class MappingEntry {
    public final boolean enabled;
    public final String description;
    public final int externalPort;
    public final String internalClient;
    public final int internalPort;
    public final long leaseSeconds;
    public final String protocol;
    public final String remoteHost;

    public MappingEntry(int externalPort, int internalPort, String internalClient, String description) {
        // Delegates to the full constructor with remoteHost "", protocol "UDP", leaseSeconds 0 and
        // enabled true, so these defaults take part in equals and sameBinding like any other
        // values.
        this("", externalPort, "UDP", internalPort, internalClient, description, 0L, true);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MappingEntry)) {
            return false;
        }
        MappingEntry that = (MappingEntry) other;
        if (!Intrinsics.a(this.remoteHost, that.remoteHost)) {
            return false;
        }
        if (this.externalPort != that.externalPort) {
            return false;
        }
        if (!Intrinsics.a(this.protocol, that.protocol)) {
            return false;
        }
        if (this.internalPort != that.internalPort) {
            return false;
        }
        if (!Intrinsics.a(this.internalClient, that.internalClient)) {
            return false;
        }
        if (!Intrinsics.a(this.description, that.description)) {
            return false;
        }
        if (this.leaseSeconds != that.leaseSeconds) {
            return false;
        }
        if (this.enabled == that.enabled) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // remoteHost is hashed directly, so hashing can only succeed when remoteHost is non-null.
        int hashCode = this.remoteHost.hashCode() * 31;
        int hashCode2 = n0_2.d(n0_2.c(this.externalPort, hashCode, 31), 31, this.protocol);
        int hashCode3 = n0_2.d(n0_2.d(n0_2.c(this.internalPort, hashCode2, 31), 31, this.internalClient), 31, this.description);
        int hashCode4 = n0_2.g(this.leaseSeconds, hashCode3, 31);
        return Boolean.hashCode(this.enabled) + hashCode4;
    }

    public final String toString() {
        String remoteHost = this.remoteHost;
        int externalPort = this.externalPort;
        String protocol = this.protocol;
        int internalPort = this.internalPort;
        String internalClient = this.internalClient;
        String description = this.description;
        long leaseSeconds = this.leaseSeconds;
        boolean enabled = this.enabled;
        StringBuilder sb = new StringBuilder();
        sb.append("MappingEntry(remoteHost=");
        sb.append(remoteHost);
        sb.append(", externalPort=");
        sb.append(externalPort);
        sb.append(", protocol=");
        sb.append(protocol);
        sb.append(", internalPort=");
        sb.append(internalPort);
        sb.append(", internalClient=");
        n0_2.z(sb, internalClient, ", description=", description, ", leaseSeconds=");
        sb.append(leaseSeconds);
        sb.append(", enabled=");
        sb.append(enabled);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Takes the fields in the same order that equals and toString use them; externalPort and
     * internalPort are stored as given, with no range check.
     */
    public MappingEntry(String remoteHost, int externalPort, String protocol, int internalPort, String internalClient, String description, long leaseSeconds, boolean enabled) {
        Intrinsics.e(remoteHost, "remoteHost");
        Intrinsics.e(protocol, "protocol");
        Intrinsics.e(internalClient, "internalClient");
        Intrinsics.e(description, "description");
        this.remoteHost = remoteHost;
        this.externalPort = externalPort;
        this.protocol = protocol;
        this.internalPort = internalPort;
        this.internalClient = internalClient;
        this.description = description;
        this.leaseSeconds = leaseSeconds;
        this.enabled = enabled;
    }

    /**
     * Compares host, both ports, protocol, client and description, and ignores leaseSeconds and
     * enabled. A rule re-added with a new lease or toggled off therefore still matches. other must
     * be non-null, since its fields are read directly.
     */
    public final boolean sameBinding(MappingEntry other) {
        return Intrinsics.a(this.remoteHost, other.remoteHost) && this.externalPort == other.externalPort && Intrinsics.a(this.protocol, other.protocol) && this.internalPort == other.internalPort && Intrinsics.a(this.internalClient, other.internalClient) && Intrinsics.a(this.description, other.description);
    }

    // Same binding as the stored entry, and both descriptions normalize to the same non-null name
    public final boolean matchesDescriptionOf(MappingEntry stored) {
        String storedDescription = stored.description;
        String remoteHost = this.remoteHost;
        Intrinsics.e(remoteHost, "remoteHost");
        String protocol = this.protocol;
        Intrinsics.e(protocol, "protocol");
        String internalClient = this.internalClient;
        Intrinsics.e(internalClient, "internalClient");
        Intrinsics.e(storedDescription, "description");
        // Copies this entry but with the stored description, so the description test inside
        // sameBinding always passes. Only host, ports, protocol and client decide this step.
        if (new MappingEntry(remoteHost, this.externalPort, protocol, this.internalPort, internalClient, storedDescription, this.leaseSeconds, this.enabled).sameBinding(stored)) {
            Regex pattern = NetUtil.unreachablePattern;
            String normalizeName = NetUtil.normalizeName(this.description);
            // A null normalized name on this side fails the match even if the stored side also
            // normalizes to null, so two unnormalizable descriptions never count as the same.
            if (normalizeName != null && normalizeName.equals(NetUtil.normalizeName(storedDescription))) {
                return true;
            }
        }
        return false;
    }
}
