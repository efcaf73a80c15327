/*
 * Holds whether a lease is usable, an optional renewal delay and a safety margin, with equality,
 * hashing and toString only.
 */
package app.session;

import v4.Intrinsics;

public final class LeasePolicy {
    public final boolean usable;
    /**
     * Null when no renewal delay is given. A null value hashes as 0 and is compared null-safely in
     * equals.
     */
    public final Long renewInMs;
    public final long safetyMs;

    public LeasePolicy(boolean usable, Long renewInMs, long safetyMs) {
        this.usable = usable;
        this.renewInMs = renewInMs;
        this.safetyMs = safetyMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LeasePolicy)) {
            return false;
        }
        LeasePolicy other = (LeasePolicy) o;
        if (usable != other.usable) {
            return false;
        }
        if (!Intrinsics.a(renewInMs, other.renewInMs)) {
            return false;
        }
        return safetyMs == other.safetyMs;
    }

    @Override
    public final int hashCode() {
        int i = Boolean.hashCode(usable) * 31;
        Long renewInMs = this.renewInMs;
        int i1 = (i + (renewInMs == null ? 0 : renewInMs.hashCode())) * 31;
        return Long.hashCode(safetyMs) + i1;
    }

    @Override
    public final String toString() {
        return "LeasePolicy(usable=" + usable + ", renewInMs=" + renewInMs + ", safetyMs=" + safetyMs + ")";
    }
}
