/*
 * Immutable record of a port mapping in use, holding its owning object, an address, internal and
 * external port numbers and a UPnP flag. equals compares all five fields, and hashCode draws on
 * the same five, so mappings that are equal also hash alike. toString prints the fields under the
 * label PortMappingActiveSocket rather than the class name.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.runtime.Intrinsics;
import app.text.StringBuilderUtils;

public final class ActivePortMapping {
    public final String address;
    public final int externalPort;
    public final int internalPort;
    public final Object owner;
    public final boolean usesUpnp;

    /**
     * owner and address are rejected when null, which lets hashCode call owner.hashCode without a
     * guard. Both ports are stored as given, with no range check.
     */
    public ActivePortMapping(Object owner, String address, int internalPort, int externalPort, boolean usesUpnp) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(address, "address");
        this.owner = owner;
        this.address = address;
        this.internalPort = internalPort;
        this.externalPort = externalPort;
        this.usesUpnp = usesUpnp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivePortMapping)) {
            return false;
        }
        ActivePortMapping other = (ActivePortMapping) obj;
        // Owner and address are compared first, then the two ports and the flag. A mapping that
        // differs only in usesUpnp, such as the same ports opened with and without UPnP, is not
        // equal.
        if (!Intrinsics.areEqual(this.owner, other.owner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, other.address)) {
            return false;
        }
        if (this.internalPort != other.internalPort) {
            return false;
        }
        if (this.externalPort != other.externalPort) {
            return false;
        }
        return this.usesUpnp == other.usesUpnp;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with owner's hash times 31 and takes in the same fields that equals
        // compares, with usesUpnp's Boolean hash added last.
        int d = n0_2.d(this.owner.hashCode() * 31, 31, this.address);

        return Boolean.hashCode(this.usesUpnp) + n0_2.c(this.externalPort, n0_2.c(this.internalPort, d, 31), 31);
    }

    @Override
    public final String toString() {
        // The flag is printed as upnp= followed by true or false.
        StringBuilder builder = new StringBuilder("PortMappingActiveSocket(owner=");
        builder.append(this.owner);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(", internalPort=");
        StringBuilderUtils.appendFields(builder, this.internalPort, ", externalPort=", this.externalPort, ", upnp=");
        return builder.append(this.usesUpnp).append(")").toString();
    }
}
