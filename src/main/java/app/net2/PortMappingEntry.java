/*
 * Holds one port mapping rule as an immutable value: remote host, external and internal ports,
 * protocol, internal client, description, lease and an enabled flag. The short constructor fills
 * in UDP, a zero lease and enabled. matchesMapping compares the six identity fields and ignores
 * lease and enabled, while equals compares all eight. isEquivalentTo builds on matchesMapping but
 * also accepts descriptions that differ only in what TextNormalizer.normalize removes.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PortMappingEntry {
    public final String remoteHost;
    public final int externalPort;
    public final String protocol;
    public final int internalPort;
    public final String internalClient;
    public final String description;
    public final long leaseSeconds;
    public final boolean enabled;

    public PortMappingEntry(int externalPort, int internalPort, String internalClient, String description) {
        this("", externalPort, "UDP", internalPort, internalClient, description, 0L, true);
    }

    /**
     * Lease and enabled are left out, so a rule with another lease, or a disabled rule, still
     * matches.
     */
    public final boolean matchesMapping(PortMappingEntry other) {
        return Intrinsics.areEqual(this.remoteHost, other.remoteHost) && this.externalPort == other.externalPort && Intrinsics.areEqual(this.protocol, other.protocol) && this.internalPort == other.internalPort && Intrinsics.areEqual(this.internalClient, other.internalClient) && Intrinsics.areEqual(this.description, other.description);
    }

    public final boolean isEquivalentTo(PortMappingEntry desired) {
        String description = desired.description;
        String remoteHost = this.remoteHost;
        Intrinsics.checkNotNullParameter(remoteHost, "remoteHost");
        String protocol = this.protocol;
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        String client = this.internalClient;
        Intrinsics.checkNotNullParameter(client, "internalClient");
        Intrinsics.checkNotNullParameter(description, "description");
        // The copy takes desired's description, so this call compares every identity field except
        // the description; any mismatch there ends the check early.
        if (!new PortMappingEntry(remoteHost, this.externalPort, protocol, this.internalPort, client, description, this.leaseSeconds, this.enabled).matchesMapping(desired)) {
            return false;
        }
        String normalized = TextNormalizer.ownerTag(this.description);
        // The descriptions then count as equal when their normalized forms are equal; a null
        // result for this entry's description always gives false.
        return normalized != null && normalized.equals(TextNormalizer.ownerTag(description));
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PortMappingEntry)) {
            return false;
        }
        PortMappingEntry portMappingEntry = (PortMappingEntry) other;
        if (!Intrinsics.areEqual(this.remoteHost, portMappingEntry.remoteHost) || this.externalPort != portMappingEntry.externalPort || !Intrinsics.areEqual(this.protocol, portMappingEntry.protocol) || this.internalPort != portMappingEntry.internalPort || !Intrinsics.areEqual(this.internalClient, portMappingEntry.internalClient) || !Intrinsics.areEqual(this.description, portMappingEntry.description) || this.leaseSeconds != portMappingEntry.leaseSeconds) {
            return false;
        }
        return this.enabled == portMappingEntry.enabled;
    }

    public final int hashCode() {
        int hash = ((this.remoteHost.hashCode() * 31 + Integer.hashCode(this.externalPort)) * 31 + this.protocol.hashCode()) * 31;
        return Boolean.hashCode(this.enabled) + ((((hash + Integer.hashCode(this.internalPort)) * 31 + this.internalClient.hashCode()) * 31 + this.description.hashCode()) * 31 + Long.hashCode(this.leaseSeconds)) * 31;
    }

    public final String toString() {
        // The text begins with MappingEntry rather than the class name, so log searches must use
        // that prefix.
        StringBuilder sb = new StringBuilder("MappingEntry(remoteHost=");
        sb.append(this.remoteHost);
        sb.append(", externalPort=");
        sb.append(this.externalPort);
        sb.append(", protocol=");
        sb.append(this.protocol);
        sb.append(", internalPort=");
        sb.append(this.internalPort);
        sb.append(", internalClient=");
        sb.append(this.internalClient).append(", description=").append(this.description).append(", leaseSeconds=");
        sb.append(this.leaseSeconds);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Stores its arguments as given; ports and lease are not range-checked here, so values outside
     * 1..65535 are kept.
     */
    public PortMappingEntry(String remoteHost, int externalPort, String protocol, int internalPort, String internalClient, String description, long leaseSeconds, boolean enabled) {
        Intrinsics.checkNotNullParameter(remoteHost, "remoteHost");
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        Intrinsics.checkNotNullParameter(internalClient, "internalClient");
        Intrinsics.checkNotNullParameter(description, "description");
        this.remoteHost = remoteHost;
        this.externalPort = externalPort;
        this.protocol = protocol;
        this.internalPort = internalPort;
        this.internalClient = internalClient;
        this.description = description;
        this.leaseSeconds = leaseSeconds;
        this.enabled = enabled;
    }
}
