/*
 * Immutable description of one active port mapping: the owning object, the address, the internal
 * and external ports, and whether UPnP was used. Equality and hashing use all five fields, so the
 * same owner and ports with a different upnp flag count as a different mapping.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PortMappingSocket {
    public final Object owner;
    public final String address;
    public final int internalPort;
    public final int externalPort;
    public final boolean upnp;

    public PortMappingSocket(Object owner, String address, int internalPort, int externalPort, boolean upnp) {
        // owner and address are passed to x4.j_2.f with their names before assignment; hashCode
        // dereferences both directly, so both must be non-null.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(address, "address");
        this.owner = owner;
        this.address = address;
        this.internalPort = internalPort;
        this.externalPort = externalPort;
        this.upnp = upnp;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof PortMappingSocket)) return false;
        else {
            PortMappingSocket otherItem = (PortMappingSocket) other;
            if (!Intrinsics.areEqual(this.owner, otherItem.owner)) return false;
            if (!Intrinsics.areEqual(this.address, otherItem.address)) return false;
            if (this.internalPort != otherItem.internalPort) return false;
            if (this.externalPort != otherItem.externalPort) return false;
            return this.upnp == otherItem.upnp;
        }
    }

    public int hashCode() {
        int result = this.owner.hashCode();
        result = result * 31 + this.address.hashCode();
        result = result * 31 + Integer.hashCode(this.internalPort);
        result = result * 31 + Integer.hashCode(this.externalPort);
        result = result * 31 + Boolean.hashCode(this.upnp);
        return result;
    }

    public String toString() {
        // The label reads PortMappingActiveSocket rather than the class name, so searches in logs
        // must use that string.
        return "PortMappingActiveSocket(owner=" + this.owner + ", address=" + this.address + ", internalPort=" + this.internalPort + ", externalPort=" + this.externalPort + ", upnp=" + this.upnp + ")";
    }
}
