/*
 * Immutable record of a chosen node id, a SelectionMode and a round number, equal only when all
 * three match.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Pick {
    public final String nodeId;
    public final SelectionMode delay;
    public final int round;

    public Pick(String nodeId, SelectionMode delay, int round) {
        Intrinsics.checkNotNullParameter(nodeId, "nodeId");
        this.nodeId = nodeId;
        this.delay = delay;
        this.round = round;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Pick)) return false;
        else {
            Pick otherItem = (Pick) other;
            if (!Intrinsics.areEqual(this.nodeId, otherItem.nodeId)) return false;
            // The enum constants are compared by identity with !=.
            if (this.delay != otherItem.delay) return false;
            return this.round == otherItem.round;
        }
    }

    public int hashCode() {
        int result = this.nodeId.hashCode();
        // delay may be null, and a null delay hashes to 0.
        result = result * 31 + (this.delay == null ? 0 : this.delay.hashCode());
        result = result * 31 + Integer.hashCode(this.round);
        return result;
    }

    public String toString() {
        return "Pick(nodeId=" + this.nodeId + ", delay=" + this.delay + ", round=" + this.round + ")";
    }
}
