/*
 * Describes a coordinator node to connect to: its endpoint, an optional id, an optional pins list
 * and an optional region, compared by all four.
 */
package app.net;

import app.net2.CoordinatorEndpoint;
import app.net2.LocalizedRegion;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NodeTarget {
    public final CoordinatorEndpoint endpoint;
    public final String nodeId;
    /**
     * Stored as the given ArrayList and not copied here, so later changes to that list show
     * through.
     */
    public final List pins;
    public final LocalizedRegion region;

    public NodeTarget(String str, CoordinatorEndpoint coordinatorEndpoint, ArrayList list, LocalizedRegion localizedRegion) {
        this.nodeId = str;
        this.endpoint = coordinatorEndpoint;
        this.pins = list;
        this.region = localizedRegion;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeTarget)) {
            return false;
        }
        NodeTarget nodeTarget = (NodeTarget) obj;
        return Intrinsics.areEqual(this.nodeId, nodeTarget.nodeId) && Intrinsics.areEqual(this.endpoint, nodeTarget.endpoint) && Intrinsics.areEqual(this.pins, nodeTarget.pins) && Intrinsics.areEqual(this.region, nodeTarget.region);
    }

    public final int hashCode() {
        String str = this.nodeId;
        // Only endpoint is dereferenced without a null check; a null nodeId, pins or region each
        // contribute 0 before the next multiply by 31.
        int iHashCode = (this.endpoint.hashCode() + ((str == null ? 0 : str.hashCode()) * 31)) * 31;
        List list = this.pins;
        int iHashCode2 = (iHashCode + (list == null ? 0 : list.hashCode())) * 31;
        LocalizedRegion localizedRegion = this.region;
        return iHashCode2 + (localizedRegion != null ? localizedRegion.hashCode() : 0);
    }

    public final String toString() {
        return "NodeTarget(nodeId=" + this.nodeId + ", endpoint=" + this.endpoint + ", pins=" + this.pins + ", region=" + this.region + ")";
    }
}
