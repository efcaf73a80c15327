/*
 * Immutable value holding a bitrate, the stream config revision it belongs to and the active time
 * it was noted. StreamStatsTracker compares it with config application replies of the same
 * revision.
 */
package app.session2;

public final class StartupBitrateFallback {
    public final int revision;
    public final int rejectedBitrate;
    public final long startedAt;

    /**
     * startedAt is the first parameter although it is the last field, so callers must pass the
     * arguments in this order.
     */
    public StartupBitrateFallback(long startedAt, int revision, int rejectedBitrate) {
        this.revision = revision;
        this.rejectedBitrate = rejectedBitrate;
        this.startedAt = startedAt;
    }

    /**
     * Two values are equal only when revision, rejectedBitrate and startedAt all match. This
     * agrees with hashCode, which is built from the same three fields.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupBitrateFallback)) {
            return false;
        }
        StartupBitrateFallback other = (StartupBitrateFallback) obj;
        if (this.revision != other.revision) {
            return false;
        }
        if (this.rejectedBitrate != other.rejectedBitrate) {
            return false;
        }
        return this.startedAt == other.startedAt;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.startedAt)
                + ((Integer.hashCode(this.revision) * 31 + Integer.hashCode(this.rejectedBitrate)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StartupBitrateFallback(revision=");
        sb.append(this.revision);
        sb.append(", rejectedBitrate=");
        sb.append(this.rejectedBitrate);
        sb.append(", startedAt=");
        sb.append(this.startedAt);
        sb.append(')');
        return sb.toString();
    }
}
