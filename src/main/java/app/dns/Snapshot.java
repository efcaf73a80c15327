/*
 * Immutable copy of a revision number and a pending flag, equal only when both match.
 */
package app.dns;

public final class Snapshot {
    public final long revision;
    public final boolean pending;

    public Snapshot(long revision, boolean pending) {
        this.revision = revision;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object other) {
        // An identical reference returns true at once; otherwise the revision and the pending flag
        // must both match.
        if (this != other) {
            if (other instanceof Snapshot) {
                Snapshot snapshot = (Snapshot) other;
                if (this.revision == snapshot.revision && this.pending == snapshot.pending) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, revision 2 with pending true gives 31*Long.hashCode(2) +
        // Boolean.hashCode(true) = 62 + 1231 = 1293.
        return Boolean.hashCode(this.pending) + (Long.hashCode(this.revision) * 31);
    }

    @Override
    public final String toString() {
        return "Snapshot(revision=" + this.revision + ", pending=" + this.pending + ")";
    }
}
