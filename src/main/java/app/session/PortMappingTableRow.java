/*
 * Describes one row of a port mapping table: identifier, description, protocol, external port,
 * internal client and port, remote host, lease length and two flags, enabled and selectable. The
 * five string fields are passed to v4.j_2.e in the constructor and later dereferenced directly by
 * hashCode; the int, long and boolean fields cannot be null. Equality and hashing cover all ten
 * fields, so rows that differ only in the selectable flag are distinct.
 */
package app.session;

public final class PortMappingTableRow {
    public final String id;
    public final String description;
    public final String protocol;
    public final int externalPort;
    public final String internalClient;
    public final int internalPort;
    public final String remoteHost;
    public final long leaseSeconds;
    public final boolean enabled;
    public final boolean selectable;

    public PortMappingTableRow(String id, String description, String protocol, int externalPort, String internalClient, int internalPort, String remoteHost, long leaseSeconds, boolean enabled, boolean selectable) {
        v4.j_2.e(id, "id");
        v4.j_2.e(description, "description");
        v4.j_2.e(protocol, "protocol");
        v4.j_2.e(internalClient, "internalClient");
        v4.j_2.e(remoteHost, "remoteHost");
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

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PortMappingTableRow) && v4.j_2.a(this.id, ((PortMappingTableRow) obj).id) && v4.j_2.a(this.description, ((PortMappingTableRow) obj).description) && v4.j_2.a(this.protocol, ((PortMappingTableRow) obj).protocol) && this.externalPort == ((PortMappingTableRow) obj).externalPort && v4.j_2.a(this.internalClient, ((PortMappingTableRow) obj).internalClient) && this.internalPort == ((PortMappingTableRow) obj).internalPort && v4.j_2.a(this.remoteHost, ((PortMappingTableRow) obj).remoteHost) && this.leaseSeconds == ((PortMappingTableRow) obj).leaseSeconds && this.enabled == ((PortMappingTableRow) obj).enabled && this.selectable == ((PortMappingTableRow) obj).selectable;
        }
        return true;
    }

    public int hashCode() {
        // Ten-step 31-multiplier fold in declaration order; Integer.hashCode is the port itself,
        // Long.hashCode is the lease itself from 0 to Integer.MAX_VALUE, and with enabled true and
        // selectable false the fold ends as (h * 31 + 1231) * 31 + 1237.
        return (((((((((((((((((this.id.hashCode() * 31) + this.description.hashCode()) * 31) + this.protocol.hashCode()) * 31) + Integer.hashCode(this.externalPort)) * 31) + this.internalClient.hashCode()) * 31) + Integer.hashCode(this.internalPort)) * 31) + this.remoteHost.hashCode()) * 31) + Long.hashCode(this.leaseSeconds)) * 31) + Boolean.hashCode(this.enabled)) * 31) + Boolean.hashCode(this.selectable);
    }

    public String toString() {
        // Prints all ten fields in declaration order inside PortMappingTableRow(...).
        return "PortMappingTableRow(id=" + this.id + ", description=" + this.description + ", protocol=" + this.protocol + ", externalPort=" + this.externalPort + ", internalClient=" + this.internalClient + ", internalPort=" + this.internalPort + ", remoteHost=" + this.remoteHost + ", leaseSeconds=" + this.leaseSeconds + ", enabled=" + this.enabled + ", selectable=" + this.selectable + ")";
    }
}
