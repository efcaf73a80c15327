/*
 * Value type describing one route attempt: local and peer addresses, a kind, the attempt number
 * out of a total, and an address family. equals, hashCode and toString cover all six fields. Both
 * addresses are required to be non-null.
 */
package app.connection;

import androidx.lifecycle.n0_2;
import internal.Intrinsics;

public final class Route {
    public final int attempt;
    public final int family;
    public final String kind;
    public final String localAddress;
    public final String peerAddress;
    public final int total;

    public Route(String localAddress, String peerAddress, String kind, int attempt, int total, int family) {
        // Only the two addresses are required; kind may be null. hashCode depends on localAddress
        // never being null.
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        Intrinsics.checkNotNullParameter(peerAddress, "peerAddress");
        this.localAddress = localAddress;
        this.peerAddress = peerAddress;
        this.kind = kind;
        this.attempt = attempt;
        this.total = total;
        this.family = family;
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
        // kind may be null, so it goes through the null-safe Intrinsics.areEqual like the
        // addresses.
        if (!Intrinsics.areEqual(this.localAddress, route.localAddress) || !Intrinsics.areEqual(this.peerAddress, route.peerAddress) || !Intrinsics.areEqual(this.kind, route.kind) || this.attempt != route.attempt || this.total != route.total || this.family != route.family) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // localAddress.hashCode() is called directly, which cannot fail because the constructor
        // rejects a null localAddress.
        return Integer.hashCode(this.family) + n0_2.c(this.total, n0_2.c(this.attempt, n0_2.d(n0_2.d(this.localAddress.hashCode() * 31, 31, this.peerAddress), 31, this.kind), 31), 31);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, for example …, attempt=2, total=3, family=….
        StringBuilder sb = new StringBuilder("Route(localAddress=");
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
        sb.append(')');
        return sb.toString();
    }
}
