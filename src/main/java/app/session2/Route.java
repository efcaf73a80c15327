/*
 * Immutable record of one route try: local and peer addresses, a kind string, the attempt number
 * out of a total, and the address family. Equality and hashing cover all six fields, so the same
 * addresses on a later attempt form a different route.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

public final class Route {
    public final String localAddress;
    public final String peerAddress;
    public final String kind;
    public final int attempt;
    public final int total;
    public final int family;

    public Route(String localAddress, String peerAddress, String kind, int attempt, int total, int family) {
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        Intrinsics.checkNotNullParameter(peerAddress, "peerAddress");
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.localAddress = localAddress;
        this.peerAddress = peerAddress;
        this.kind = kind;
        this.attempt = attempt;
        this.total = total;
        this.family = family;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Route)) {
            return false;
        }
        final Route route = (Route)o;
        return Intrinsics.areEqual(this.localAddress, route.localAddress) && Intrinsics.areEqual(this.peerAddress, route.peerAddress) && Intrinsics.areEqual(this.kind, route.kind) && this.attempt == route.attempt && this.total == route.total && this.family == route.family;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain in field order. The three strings are dereferenced directly,
        // so a null in any of them throws NullPointerException here.
        return ((((this.localAddress.hashCode() * 31 + this.peerAddress.hashCode()) * 31 + this.kind.hashCode()) * 31 + Integer.hashCode(this.attempt)) * 31 + Integer.hashCode(this.total)) * 31 + Integer.hashCode(this.family);
    }

    /**
     * Prints fields in constructor order, for example Route(localAddress=a, peerAddress=b, kind=k,
     * attempt=1, total=3, family=4).
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Route(localAddress=");
        sb.append(this.localAddress);
        sb.append(", peerAddress=");
        sb.append(this.peerAddress);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", attempt=");
        sb.append(this.attempt);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", family=");
        sb.append(this.family);
        sb.append(")");
        return sb.toString();
    }
}
