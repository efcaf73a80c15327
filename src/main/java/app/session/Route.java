/*
 * Immutable description of one route: a local and a remote address, the remote port, a kind label,
 * a family number, the local port and three flags. equals, hashCode and toString each cover all
 * nine fields. Routes that differ in any single flag are therefore distinct keys in hash-based
 * collections.
 */
package app.session;

public final class Route {
    public final String address;
    public final boolean fallback;
    public final int family;
    public final boolean requiresPathProof;
    public final boolean routerMapped;
    public final int localPort;
    public final String localAddress;
    public final String kind;
    public final int port;

    /**
     * Parameter order differs from field declaration order. port, family and localPort are all
     * ints, and fallback, requiresPathProof and routerMapped are all booleans, so a misplaced
     * argument among them still compiles.
     */
    public Route(String localAddress, String address, int port, String kind, boolean fallback, int family, int localPort, boolean requiresPathProof, boolean routerMapped) {
        v4.j_2.e(localAddress, "localAddress");
        v4.j_2.e(address, "address");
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

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Route)) {
            return false;
        }
        Route route = (Route) other;
        // Comparison follows constructor order and stops at the first differing field.
        if (!v4.j_2.a(this.localAddress, route.localAddress)) {
            return false;
        }
        if (!v4.j_2.a(this.address, route.address)) {
            return false;
        }
        if (this.port != route.port) {
            return false;
        }
        if (!v4.j_2.a(this.kind, route.kind)) {
            return false;
        }
        if (this.fallback != route.fallback) {
            return false;
        }
        if (this.family != route.family) {
            return false;
        }
        if (this.localPort != route.localPort) {
            return false;
        }
        if (this.requiresPathProof != route.requiresPathProof) {
            return false;
        }
        if (this.routerMapped == route.routerMapped) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // localAddress.hashCode() is called directly, so a null localAddress would throw
        // NullPointerException here.
        return Boolean.hashCode(this.routerMapped) + androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.c(this.localPort, androidx.lifecycle.n0_2.c(this.family, androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.c(this.port, androidx.lifecycle.n0_2.d(this.localAddress.hashCode() * 31, 31, this.address), 31), 31, this.kind), 31, this.fallback), 31), 31), 31, this.requiresPathProof);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, each preceded by its own label.
        StringBuilder sbStartBuilder = v2.StringBuilderUtils.startBuilder("Route(localAddress=", this.localAddress, ", address=", this.address, ", port=");
        sbStartBuilder.append(this.port);
        sbStartBuilder.append(", kind=");
        sbStartBuilder.append(this.kind);
        sbStartBuilder.append(", fallback=");
        sbStartBuilder.append(this.fallback);
        sbStartBuilder.append(", family=");
        sbStartBuilder.append(this.family);
        sbStartBuilder.append(", localPort=");
        sbStartBuilder.append(this.localPort);
        sbStartBuilder.append(", requiresPathProof=");
        sbStartBuilder.append(this.requiresPathProof);
        sbStartBuilder.append(", routerMapped=");
        sbStartBuilder.append(this.routerMapped);
        sbStartBuilder.append(")");
        return sbStartBuilder.toString();
    }
}
