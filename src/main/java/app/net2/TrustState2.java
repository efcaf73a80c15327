/*
 * Immutable trust snapshot holding a session map, a rotations list and a keys list, with value
 * equality over all three.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Map;

public final class TrustState2 {
    /**
     * May be null; hashCode counts a null map as 0.
     */
    public final Map session;
    public final List list;
    /**
     * list and keys must be non-null, because hashCode uses them directly.
     */
    public final List keys;

    public TrustState2(Map session, List rotations, List key) {
        this.session = session;
        this.list = rotations;
        this.keys = key;
    }

    @Override
    public final boolean equals(Object authHeader) {
        if (this == authHeader) {
            return true;
        }
        if (!(authHeader instanceof TrustState2)) {
            return false;
        }
        TrustState2 source = (TrustState2) authHeader;
        if (!Intrinsics.areEqual(this.session, source.session)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, source.list)) {
            return false;
        }
        return Intrinsics.areEqual(this.keys, source.keys);
    }

    @Override
    public final int hashCode() {
        Map map = this.session;
        // The map, list and keys are folded in that order with a 31 multiplier.
        return this.keys.hashCode() + ((map == null ? 0 : map.hashCode()) * 31 + this.list.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "TrustState(list=" + this.session + ", rotations=" + this.list + ", keys=" + this.keys + ")";
    }
}
