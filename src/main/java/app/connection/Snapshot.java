/*
 * Immutable pair of a revision counter and a pending flag, compared by value; RevisionTracker
 * builds one under its lock so both fields come from the same moment.
 */
package app.connection;

public final class Snapshot {
    public final long revision;
    public final boolean pending;

    public Snapshot(long revision, boolean pending) {
        this.revision = revision;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Snapshot)) {
            return false;
        }
        Snapshot that = (Snapshot) other;
        if (this.revision != that.revision) {
            return false;
        }
        if (this.pending != that.pending) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier mix: for revision 2 and pending true this gives 2 * 31 + 1231 =
        // 1293, and equal snapshots always hash alike.
        int i = ((Integer) Long.hashCode(this.revision)).intValue() * 31;
        return i + Boolean.hashCode(this.pending);
    }

    @Override
    public final String toString() {
        return "Snapshot(revision=" + this.revision + ", pending=" + this.pending + ")";
    }
}
