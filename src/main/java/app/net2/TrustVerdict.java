/*
 * Result of checking a coordinator key against a TrustStore: a TrustState plus the id of the
 * matching store entry, which TrustStore.verify leaves null for an UNKNOWN verdict.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class TrustVerdict {
    public final TrustState status;
    public final String coordinatorId;

    public TrustVerdict(TrustState status, String coordinatorId) {
        this.status = status;
        this.coordinatorId = coordinatorId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrustVerdict)) {
            return false;
        }
        TrustVerdict trustVerdict = (TrustVerdict) obj;
        if (this.status != trustVerdict.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinatorId, trustVerdict.coordinatorId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // status is dereferenced directly and must be non-null, while a null coordinatorId adds 0,
        // so an UNKNOWN verdict can still be hashed.
        int hashCode = this.status.hashCode() * 31;
        String str = this.coordinatorId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "Verdict(status=" + this.status + ", coordinatorId=" + this.coordinatorId + ")";
    }
}
