/*
 * Immutable row of a port mapping table: id, description, protocol, external and internal ports,
 * internal client, remote host, lease in seconds, and enabled and selectable flags. All five text
 * fields must be non-null, which equals and hashCode depend on. Equality, hash and text form cover
 * all ten fields and follow the constructor's order, not the order in which the fields are
 * declared.
 */
package app.net2;

import app.util.StringFormat;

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
        x4.j_2.f(id, "id");
        x4.j_2.f(description, "description");
        x4.j_2.f(protocol, "protocol");
        x4.j_2.f(internalClient, "internalClient");
        x4.j_2.f(remoteHost, "remoteHost");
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
        return x4.j_2.b(this.id, portMappingTableRow.id) && x4.j_2.b(this.description, portMappingTableRow.description) && x4.j_2.b(this.protocol, portMappingTableRow.protocol) && this.externalPort == portMappingTableRow.externalPort && x4.j_2.b(this.internalClient, portMappingTableRow.internalClient) && this.internalPort == portMappingTableRow.internalPort && x4.j_2.b(this.remoteHost, portMappingTableRow.remoteHost) && this.leaseSeconds == portMappingTableRow.leaseSeconds && this.enabled == portMappingTableRow.enabled && this.selectable == portMappingTableRow.selectable;
    }

    public final int hashCode() {
        // id, description and protocol are dereferenced directly, which is why the constructor
        // requires them.
        int result = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(this.id.hashCode() * 31, 31, this.description), 31, this.protocol);
        int result2 = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.c(this.externalPort, result, 31), 31, this.internalClient);
        int result3 = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.c(this.internalPort, result2, 31), 31, this.remoteHost);
        // leaseSeconds is a long and goes through a separate helper from the int ports. selectable
        // is added last without a multiply.
        return Boolean.hashCode(this.selectable) + androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.g(this.leaseSeconds, result3, 31), 31, this.enabled);
    }

    public final String toString() {
        // The helper writes the id and description labels and values and the protocol label; the
        // rest are appended one by one.
        StringBuilder builder = StringFormat.begin("PortMappingTableRow(id=", this.id, ", description=", this.description, ", protocol=");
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
