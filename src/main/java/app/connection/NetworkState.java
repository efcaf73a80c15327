/*
 * Snapshot of a network's name, addresses, routes, DNS servers and NAT64 prefix, compared by value
 * so that UdpNetworkBinding can tell when any part has changed. The fields are final, but the
 * lists are stored as given, so a snapshot keeps its meaning only if those lists are not modified
 * later.
 */
package app.connection;

import android.net.IpPrefix;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {
    public final List addresses;
    public final IpPrefix nat64;
    public final String name;
    public final List dns;
    public final List routes;

    public NetworkState(String name, List addresses, List routes, List dns, IpPrefix nat64) {
        this.name = name;
        this.addresses = addresses;
        this.routes = routes;
        this.dns = dns;
        this.nat64 = nat64;
    }

    /**
     * All five fields must match. Any single difference, such as one added DNS server, makes the
     * snapshots unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (!Intrinsics.areEqual(this.name, networkState.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addresses, networkState.addresses)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routes, networkState.routes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dns, networkState.dns)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nat64, networkState.nat64)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String name = this.name;
        // Folds the fields together with multiplier 31 in declaration order. A null name or null
        // nat64 contributes 0, matching the null cases allowed in equals.
        int result = ((((name == null ? 0 : name.hashCode()) * 31 + this.addresses.hashCode()) * 31 + this.routes.hashCode()) * 31 + this.dns.hashCode()) * 31;
        IpPrefix ipPrefix = this.nat64;
        return result + (ipPrefix != null ? ipPrefix.hashCode() : 0);
    }

    public final String toString() {
        return "NetworkState(name=" + this.name + ", addresses=" + this.addresses + ", routes=" + this.routes + ", dns=" + this.dns + ", nat64=" + this.nat64 + ")";
    }
}
