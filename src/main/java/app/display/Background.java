/*
 * Holds a deadline and a device as a HoldState value. Two instances are equal when both fields
 * match, and hashCode uses the same two fields, with a null device counting as 0, so it stays
 * consistent with equals.
 */
package app.display;

import kotlin.jvm.internal.Intrinsics;

public final class Background implements HoldState {

    public final long deadline;
    public final String device;

    public Background(long deadline, String device) {
        this.deadline = deadline;
        this.device = device;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Background)) {
            return false;
        }
        Background other = (Background) obj;
        return this.deadline == other.deadline && Intrinsics.areEqual(this.device, other.device);
    }

    @Override
    public final int hashCode() {
        return (this.device == null ? 0 : this.device.hashCode()) + (Long.hashCode(this.deadline) * 31);
    }

    @Override
    public final String toString() {
        return "Background(deadline=" + this.deadline + ", device=" + this.device + ")";
    }
}
