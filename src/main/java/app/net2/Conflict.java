/*
 * Immutable pair of a path and an int entry, compared and hashed by both fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Conflict {
    public final int entry;
    public final String path;

    /**
     * Arguments arrive as path then entry, the reverse of the field, hashCode and toString order,
     * so callers must not swap them.
     */
    public Conflict(String path, int entry) {
        this.entry = entry;
        this.path = path;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Conflict)) return false;
        else {
            Conflict otherItem = (Conflict) other;
            if (this.entry != otherItem.entry) return false;
            return Intrinsics.areEqual(this.path, otherItem.path);
        }
    }

    public int hashCode() {
        int result = Integer.hashCode(this.entry);
        // path is hashed without a null check and must be non-null.
        result = result * 31 + this.path.hashCode();
        return result;
    }

    public String toString() {
        return "Conflict(entry=" + this.entry + ", path=" + this.path + ")";
    }
}
