/*
 * Value record for a failed listing, holding a path and two int codes, hostError and reason.
 * Equality, hashing and the text form all cover these three fields.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.runtime.Intrinsics;

public final class ListError {
    public final int hostError;
    public final String path;
    public final int reason;

    /**
     * Arguments arrive as hostError, reason, path, while equals, hashCode and toString handle path
     * first. Callers must follow the constructor order.
     */
    public ListError(int hostError, int reason, String path) {
        this.path = path;
        this.hostError = hostError;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListError)) {
            return false;
        }
        ListError other = (ListError) obj;
        if (!Intrinsics.areEqual(this.path, other.path)) {
            return false;
        }
        if (this.hostError != other.hostError) {
            return false;
        }
        return this.reason == other.reason;
    }

    @Override
    public final int hashCode() {
        // path is dereferenced here, so hashCode throws if path is null.
        return Integer.hashCode(this.reason) + n0_2.c(this.hostError, this.path.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "ListError(path=" + this.path + ", hostError=" + this.hostError + ", reason=" + this.reason + ")";
    }
}
