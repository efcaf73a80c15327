/*
 * Pairs a node id with its region as a value compared by both fields.
 */
package app.net;

import app.net2.LocalizedRegion;
import kotlin.jvm.internal.Intrinsics;

public final class CoordinatorNodeChoice {
    public final String id;
    public final LocalizedRegion region;

    public CoordinatorNodeChoice(String str, LocalizedRegion localizedRegion) {
        this.id = str;
        this.region = localizedRegion;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoordinatorNodeChoice)) {
            return false;
        }
        CoordinatorNodeChoice coordinatorNodeChoice = (CoordinatorNodeChoice) obj;
        return Intrinsics.areEqual(this.id, coordinatorNodeChoice.id) && Intrinsics.areEqual(this.region, coordinatorNodeChoice.region);
    }

    public final int hashCode() {
        // The id is weighted by 31 before region is added; both are dereferenced, so a null id or
        // region makes hashCode throw.
        return this.region.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "CoordinatorNodeChoice(id=" + this.id + ", region=" + this.region + ")";
    }
}
