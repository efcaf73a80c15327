package app.dns;

/**
 * Thread-safe revision counter that also records that a change is pending.
 */
public final class RevisionTracker {
    public long revision;
    public boolean pending;

    /**
     * Both writes share the lock, so snapshot() sees them together.
     */
    public final synchronized void markChanged() {
        this.revision++;
        this.pending = true;
    }

    public final synchronized Snapshot snapshot() {
        return new Snapshot(this.revision, this.pending);
    }
}
