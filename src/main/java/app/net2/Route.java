/*
 * Immutable description of one candidate route: local and remote address, ports, a kind string, a
 * raw family number and three flags. The constructor passes localAddress and address to j_2.f with
 * their names before storing every argument. Equality, hashing and text form cover all nine fields
 * in declaration order.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Route {
    public final String localAddress;
    public final String address;
    public final int port;
    /**
     * This is a free-form string. equals compares it through j_2.b, the same way as the addresses.
     */
    public final String kind;
    public final boolean fallback;
    /**
     * This is kept as a raw int, and this class gives it no meaning.
     */
    public final int family;
    public final int localPort;
    public final boolean requiresPathProof;
    public final boolean routerMapped;

    public Route(String localAddress, String address, int port, String kind, boolean fallback, int family, int localPort, boolean requiresPathProof, boolean routerMapped) {
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        Intrinsics.checkNotNullParameter(address, "address");
        this.localAddress = localAddress;
        this.address = address;
        this.port = port;
        this.kind = kind;
        this.fallback = fallback;
        this.family = family;
        this.localPort = localPort;
        this.requiresPathProof = requiresPathProof;
        this.routerMapped = routerMapped;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Route)) {
            return false;
        }
        Route route = (Route) obj;
        // Strings are compared through j_2.b, and ints and flags with ==. Evaluation stops at the
        // first mismatch.
        return Intrinsics.areEqual(this.localAddress, route.localAddress) && Intrinsics.areEqual(this.address, route.address) && this.port == route.port && Intrinsics.areEqual(this.kind, route.kind) && this.fallback == route.fallback && this.family == route.family && this.localPort == route.localPort && this.requiresPathProof == route.requiresPathProof && this.routerMapped == route.routerMapped;
    }

    public final int hashCode() {
        // Starts from localAddress.hashCode, so localAddress must be non-null. Each later field is
        // folded in with multiplier 31 in declaration order, and routerMapped's hash is added last
        // without multiplication.
        return Boolean.hashCode(this.routerMapped) + (((((((this.localAddress.hashCode() * 31 + this.address.hashCode()) * 31 + Integer.hashCode(this.port)) * 31 + (this.kind == null ? 0 : this.kind.hashCode())) * 31 + Boolean.hashCode(this.fallback)) * 31 + Integer.hashCode(this.family)) * 31 + Integer.hashCode(this.localPort)) * 31 + Boolean.hashCode(this.requiresPathProof)) * 31;
    }

    public final String toString() {
        // Lists all nine fields in declaration order. The remaining fields are appended one by one
        // after the builder from StringFormat.e.
        StringBuilder builder = new StringBuilder("Route(localAddress=").append(this.localAddress).append(", address=").append(this.address).append(", port=");
        builder.append(this.port);
        builder.append(", kind=");
        builder.append(this.kind);
        builder.append(", fallback=");
        builder.append(this.fallback);
        builder.append(", family=");
        builder.append(this.family);
        builder.append(", localPort=");
        builder.append(this.localPort);
        builder.append(", requiresPathProof=");
        builder.append(this.requiresPathProof);
        builder.append(", routerMapped=");
        builder.append(this.routerMapped);
        builder.append(")");
        return builder.toString();
    }
}
