/*
 * Immutable record of a revision number, its TableContext and a deadline, with value equality over
 * all three.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class ManagementOperation {
    public final long revision;
    public final TableContext context;
    public final long deadline;

    public ManagementOperation(long revision, TableContext context, long deadline) {
        // A null context is rejected at construction, which lets equals and hashCode use it
        // without null checks.
        Intrinsics.checkNotNullParameter(context, "context");
        this.revision = revision;
        this.context = context;
        this.deadline = deadline;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManagementOperation)) {
            return false;
        }
        ManagementOperation operation = (ManagementOperation) other;
        if (this.revision != operation.revision) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, operation.context)) {
            return false;
        }
        if (this.deadline == operation.deadline) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same as ((hash(revision)*31 + hash(context))*31) + hash(deadline), the usual
        // 31-multiplier chain in field order.
        return Long.hashCode(this.deadline) + ((this.context.hashCode() + (Long.hashCode(this.revision) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ManagementOperation(revision=" + this.revision + ", context=" + this.context + ", deadline=" + this.deadline + ")";
    }
}
