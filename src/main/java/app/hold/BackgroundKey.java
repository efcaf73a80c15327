/*
 * Value object pairing a deadline with an optional device string. equals and hashCode both use
 * exactly these two fields, so keys with the same deadline and device compare equal and hash
 * alike.
 */
package app.hold;

import v4.Intrinsics;

/**
 * Hold state for the app in the background: a deadline and the
 * remembered device, if any.
 */
public final class BackgroundKey implements HoldState {
    public final long deadline;
    public final String device;

    public BackgroundKey(long deadline, String device) {
        this.deadline = deadline;
        this.device = device;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackgroundKey)) {
            return false;
        }
        BackgroundKey that = (BackgroundKey) other;
        if (this.deadline != that.deadline) {
            return false;
        }
        if (!Intrinsics.areEqual(this.device, that.device)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.deadline);
        // Example: a null device adds 0, so the hash is just Long.hashCode(deadline) times 31.
        return (result * 31) + (this.device == null ? 0 : this.device.hashCode());
    }

    @Override
    public final String toString() {
        return "Background(deadline=" + this.deadline + ", device=" + this.device + ")";
    }
}
