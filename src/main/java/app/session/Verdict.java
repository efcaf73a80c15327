/*
 * Result of a trust lookup, pairing a TrustState with the id of the matching entry, which is null
 * when nothing matched. equals compares both fields, and hashCode combines them the same way, with
 * a null id contributing 0.
 */
package app.session;

import app.runtime.Intrinsics;

public final class Verdict {
    public final String coordinatorId;
    public final TrustState status;

    public Verdict(TrustState trustState, String coordinatorId) {
        this.status = trustState;
        this.coordinatorId = coordinatorId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Verdict)) {
            return false;
        }
        Verdict other = (Verdict) obj;
        if (this.status != other.status) {
            return false;
        }
        return Intrinsics.areEqual(this.coordinatorId, other.coordinatorId);
    }

    @Override
    public final int hashCode() {
        // status must be non-null, because its hashCode is called directly.
        int result = this.status.hashCode() * 31;
        String id = this.coordinatorId;
        return result + (id == null ? 0 : id.hashCode());
    }

    @Override
    public final String toString() {
        return "Verdict(status=" + this.status + ", coordinatorId=" + this.coordinatorId + ")";
    }
}
