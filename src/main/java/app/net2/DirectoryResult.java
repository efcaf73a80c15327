/*
 * Immutable directory result holding a success flag, code, revision, groups, next cursor and
 * optional error message, with value equality over all six fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class DirectoryResult {
    public final boolean ok;
    public final String code;
    public final long revision;
    /**
     * Typed as Object but set from a List. equals and hashCode call it directly, so it must not be
     * null, while code, nextCursor and message may be.
     */
    public final Object groups;
    public final String nextCursor;
    public final CoordinatorErrorMessage message;

    public DirectoryResult(boolean ok, String code, long revision, List groups, String nextCursor, CoordinatorErrorMessage message) {
        this.ok = ok;
        this.code = code;
        this.revision = revision;
        this.groups = groups;
        this.nextCursor = nextCursor;
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DirectoryResult) && this.ok == ((DirectoryResult) obj).ok && Intrinsics.areEqual(this.code, ((DirectoryResult) obj).code) && this.revision == ((DirectoryResult) obj).revision && this.groups.equals(((DirectoryResult) obj).groups) && Intrinsics.areEqual(this.nextCursor, ((DirectoryResult) obj).nextCursor) && Intrinsics.areEqual(this.message, ((DirectoryResult) obj).message);
        }
        return true;
    }

    /**
     * Folds the fields in constructor order with multiplier 31. A null code, nextCursor or message
     * each add 0, so equal results hash alike.
     */
    public final int hashCode() {
        int hash = Boolean.hashCode(this.ok) * 31;
        String code = this.code;
        int revisionHash = (((hash + (code == null ? 0 : code.hashCode())) * 31) + Long.hashCode(this.revision)) * 31;
        int groupsHash = (this.groups.hashCode() + revisionHash) * 31;
        String nextCursor = this.nextCursor;
        int cursorHash = (groupsHash + (nextCursor == null ? 0 : nextCursor.hashCode())) * 31;
        CoordinatorErrorMessage message = this.message;
        return cursorHash + (message != null ? message.hashCode() : 0);
    }

    /**
     * Prints every field in constructor order.
     */
    public final String toString() {
        return "DirectoryResult(ok=" + this.ok + ", code=" + this.code + ", revision=" + this.revision + ", groups=" + this.groups + ", nextCursor=" + this.nextCursor + ", message=" + this.message + ")";
    }
}
