/*
 * Immutable row of a port mapping table: id, description, protocol, external and internal ports,
 * internal client, remote host, lease in seconds, and enabled and selectable flags. All five text
 * fields must be non-null, which equals and hashCode depend on. Equality, hash and text form cover
 * all ten fields and follow the constructor's order, not the order in which the fields are
 * declared.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PortMappingTableRow {
    public final long leaseSeconds;
    public final String id;
    public final String description;
    public final String protocol;
    public final String internalClient;
    public final String remoteHost;
    public final int externalPort;
    public final int internalPort;
    public final boolean enabled;
    public final boolean selectable;

    /**
     * leaseSeconds is declared first but is passed eighth. Reordering these parameters changes
     * which values land in which fields at every call site.
     */
    public PortMappingTableRow(String id, String description, String protocol, int externalPort, String internalClient, int internalPort, String remoteHost, long leaseSeconds, boolean enabled, boolean selectable) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        Intrinsics.checkNotNullParameter(internalClient, "internalClient");
        Intrinsics.checkNotNullParameter(remoteHost, "remoteHost");
        this.id = id;
        this.description = description;
        this.protocol = protocol;
        this.externalPort = externalPort;
        this.internalClient = internalClient;
        this.internalPort = internalPort;
        this.remoteHost = remoteHost;
        this.leaseSeconds = leaseSeconds;
        this.enabled = enabled;
        this.selectable = selectable;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMappingTableRow)) {
            return false;
        }
        PortMappingTableRow portMappingTableRow = (PortMappingTableRow) obj;
        // The comparison runs in constructor order and stops at the first mismatch.
        return Intrinsics.areEqual(this.id, portMappingTableRow.id) && Intrinsics.areEqual(this.description, portMappingTableRow.description) && Intrinsics.areEqual(this.protocol, portMappingTableRow.protocol) && this.externalPort == portMappingTableRow.externalPort && Intrinsics.areEqual(this.internalClient, portMappingTableRow.internalClient) && this.internalPort == portMappingTableRow.internalPort && Intrinsics.areEqual(this.remoteHost, portMappingTableRow.remoteHost) && this.leaseSeconds == portMappingTableRow.leaseSeconds && this.enabled == portMappingTableRow.enabled && this.selectable == portMappingTableRow.selectable;
    }

    public final int hashCode() {
        // id, description and protocol are dereferenced directly, which is why the constructor
        // requires them.
        int result = ((this.id.hashCode() * 31 + this.description.hashCode()) * 31 + this.protocol.hashCode()) * 31;
        int result2 = ((result + Integer.hashCode(this.externalPort)) * 31 + this.internalClient.hashCode()) * 31;
        int result3 = ((result2 + Integer.hashCode(this.internalPort)) * 31 + this.remoteHost.hashCode()) * 31;
        // leaseSeconds is a long and goes through a separate helper from the int ports. selectable
        // is added last without a multiply.
        return Boolean.hashCode(this.selectable) + ((result3 + Long.hashCode(this.leaseSeconds)) * 31 + Boolean.hashCode(this.enabled)) * 31;
    }

    public final String toString() {
        // The helper writes the id and description labels and values and the protocol label; the
        // rest are appended one by one.
        StringBuilder builder = new StringBuilder("PortMappingTableRow(id=").append(this.id).append(", description=").append(this.description).append(", protocol=");
        builder.append(this.protocol);
        builder.append(", externalPort=");
        builder.append(this.externalPort);
        builder.append(", internalClient=");
        builder.append(this.internalClient);
        builder.append(", internalPort=");
        builder.append(this.internalPort);
        builder.append(", remoteHost=");
        builder.append(this.remoteHost);
        builder.append(", leaseSeconds=");
        builder.append(this.leaseSeconds);
        builder.append(", enabled=");
        builder.append(this.enabled);
        builder.append(", selectable=");
        builder.append(this.selectable);
        builder.append(")");
        return builder.toString();
    }
}
