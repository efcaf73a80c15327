/*
 * Immutable lease settings made of a usable flag, an optional renewal delay and a safety margin,
 * compared and hashed on all three.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class LeasePolicy {
    public final boolean usable;
    public final Long renewInMs;
    public final long safetyMs;

    public LeasePolicy(boolean usable, Long renewInMs, long safetyMs) {
        this.usable = usable;
        this.renewInMs = renewInMs;
        this.safetyMs = safetyMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LeasePolicy)) return false;
        LeasePolicy other = (LeasePolicy) obj;
        if (this.usable != other.usable) return false;
        if (!Intrinsics.areEqual(this.renewInMs, other.renewInMs)) return false;
        return this.safetyMs == other.safetyMs;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.usable);
        // renewInMs is the only nullable field, and null hashes as 0; safetyMs is a primitive and
        // is always set.
        result = 31 * result + (this.renewInMs != null ? this.renewInMs.hashCode() : 0);
        result = 31 * result + Long.hashCode(this.safetyMs);
        return result;
    }

    @Override
    public String toString() {
        return "LeasePolicy(usable=" + this.usable + ", renewInMs=" + this.renewInMs + ", safetyMs=" + this.safetyMs + ")";
    }
}
