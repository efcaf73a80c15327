/*
 * Immutable result holder with value equality over all six fields and a toString that lists them.
 */
package app.session;

import androidx.lifecycle.n0_2;
import java.util.List;
import v4.j_2;

public final class DirectoryResult {
    public final boolean ok;
    public final String code;
    public final long revision;
    /**
     * Declared as Object, yet the constructor accepts only a List. equals and hashCode call its
     * methods directly, so it must not be null.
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

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DirectoryResult) {
            DirectoryResult other = (DirectoryResult) obj;
            // groups uses its own equals, which for a List means the same elements in the same
            // order.
            return this.ok == other.ok && j_2.a(this.code, other.code) && this.revision == other.revision && this.groups.equals(other.groups) && j_2.a(this.nextCursor, other.nextCursor) && j_2.a(this.message, other.message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // code, nextCursor and message may each be null and then add 0 to the hash; groups has no
        // such guard.
        int okHash = Boolean.hashCode(this.ok) * 31;
        String code = this.code;
        int revisionHash = n0_2.g(this.revision, (okHash + (code == null ? 0 : code.hashCode())) * 31, 31);
        int groupsHash = (this.groups.hashCode() + revisionHash) * 31;
        String nextCursor = this.nextCursor;
        int cursorHash = (groupsHash + (nextCursor == null ? 0 : nextCursor.hashCode())) * 31;
        CoordinatorErrorMessage message = this.message;
        return cursorHash + (message != null ? message.hashCode() : 0);
    }

    public final String toString() {
        return "DirectoryResult(ok=" + this.ok + ", code=" + this.code + ", revision=" + this.revision + ", groups=" + this.groups + ", nextCursor=" + this.nextCursor + ", message=" + this.message + ")";
    }
}
