/*
 * Immutable pointer state: a relative-mode flag plus an optional Position, with value equality
 * over both.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class HostPointer {
    /**
     * Shared default of absolute mode with no position. equals treats any other non-relative
     * pointer without a position as equal to it.
     */
    public static final HostPointer EMPTY = new HostPointer(false, null);
    public final Position position;
    public final boolean relative;

    public HostPointer(boolean relative, Position position) {
        this.relative = relative;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HostPointer)) {
            return false;
        }
        HostPointer pointer = (HostPointer) other;
        if (this.relative != pointer.relative) {
            return false;
        }
        if (!Intrinsics.areEqual(this.position, pointer.position)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null position hashes as 0, matching the null-safe comparison in equals.
        int result = Boolean.hashCode(this.relative) * 31;
        Position current = this.position;
        return result + (current == null ? 0 : current.hashCode());
    }

    @Override
    public final String toString() {
        return "HostPointer(relative=" + this.relative + ", position=" + this.position + ")";
    }
}
