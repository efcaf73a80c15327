/*
 * Immutable record of a switch to a node in a region at a given time, compared by all three
 * fields.
 */
package app.net;

import app.net2.LocalizedRegion;
import kotlin.jvm.internal.Intrinsics;

public final class NodeSwitch {
    public final String nodeId;
    public final LocalizedRegion region;
    public final long switchedAt;

    public NodeSwitch(String nodeId, LocalizedRegion region, long j) {
        Intrinsics.checkNotNullParameter(nodeId, "nodeId");
        Intrinsics.checkNotNullParameter(region, "region");
        this.nodeId = nodeId;
        this.region = region;
        this.switchedAt = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeSwitch)) {
            return false;
        }
        NodeSwitch nodeSwitch = (NodeSwitch) obj;
        return Intrinsics.areEqual(this.nodeId, nodeSwitch.nodeId) && Intrinsics.areEqual(this.region, nodeSwitch.region) && this.switchedAt == nodeSwitch.switchedAt;
    }

    public final int hashCode() {
        // Combines the fields by multiplying by 31 in the order nodeId, region, switchedAt; both
        // object fields are dereferenced, so neither may be null here.
        return Long.hashCode(this.switchedAt) + ((this.region.hashCode() + (this.nodeId.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "NodeSwitch(nodeId=" + this.nodeId + ", region=" + this.region + ", at=" + this.switchedAt + ")";
    }
}
