/*
 * Describes a failure to list a path: the path plus two integer codes, a host error and a reason,
 * compared field by field.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class ListError {
    public final String path;
    public final int hostError;
    public final int reason;

    /**
     * The constructor takes the two codes before the path, unlike the field order, so callers pass
     * (hostError, reason, path).
     */
    public ListError(int hostError, int reason, String path) {
        this.path = path;
        this.hostError = hostError;
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListError)) {
            return false;
        }
        ListError listError = (ListError) obj;
        if (!Intrinsics.areEqual(this.path, listError.path)) {
            return false;
        }
        if (this.hostError != listError.hostError) {
            return false;
        }
        if (this.reason == listError.reason) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // path is dereferenced directly and must be non-null for hashing; reason is added last.
        return Integer.hashCode(this.reason) + (this.path.hashCode() * 31 + Integer.hashCode(this.hostError)) * 31;
    }

    public final String toString() {
        return "ListError(path=" + this.path + ", hostError=" + this.hostError + ", reason=" + this.reason + ")";
    }
}
