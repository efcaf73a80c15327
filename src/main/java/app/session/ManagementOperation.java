/*
 * Immutable value pairing a revision number and a deadline with a context, compared and hashed
 * over all three fields. The constructor check runs on context before any field is set, and
 * hashCode dereferences context directly.
 */
package app.session;

public final class ManagementOperation {
    public final long revision;
    public final TableContext context;
    public final long deadline;

    public ManagementOperation(long revision, TableContext context, long deadline) {
        v4.j_2.e(context, "context");
        this.revision = revision;
        this.context = context;
        this.deadline = deadline;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ManagementOperation)) return false;
        ManagementOperation o = (ManagementOperation) other;
        if (this.revision != o.revision) return false;
        if (!v4.j_2.a(this.context, o.context)) return false;
        return this.deadline == o.deadline;
    }

    /**
     * Combines revision, context and deadline with multiplier 31, in that order.
     */
    public int hashCode() {
        int h = Long.hashCode(this.revision);
        h = (h * 31) + this.context.hashCode();
        return (h * 31) + Long.hashCode(this.deadline);
    }

    public String toString() {
        return "ManagementOperation(revision=" + this.revision + ", context=" + this.context + ", deadline=" + this.deadline + ")";
    }
}
