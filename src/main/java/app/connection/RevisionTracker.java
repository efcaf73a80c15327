/*
 * Synchronized counter whose bump and snapshot share one lock, so a snapshot taken through it sees
 * either both or neither change of a bump.
 */
package app.connection;

public final class RevisionTracker {
    public long revision;
    public boolean pending;

    public final synchronized void bump() {
        this.revision++;
        this.pending = true;
    }

    public final synchronized Snapshot snapshot() {
        return new Snapshot(this.revision, this.pending);
    }
}
