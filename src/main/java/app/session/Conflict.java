/*
 * Pairs a path with an integer entry. Two conflicts are equal only when both values match, and the
 * hash mixes entry first, then path.
 */
package app.session;

import v4.Intrinsics;

public final class Conflict {
    public final int entry;
    public final String path;

    /**
     * Parameters arrive path first, though the fields and toString list entry first.
     */
    public Conflict(String path, int entry) {
        this.entry = entry;
        this.path = path;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Conflict)) {
            return false;
        }
        Conflict other = (Conflict) o;
        if (entry != other.entry) {
            return false;
        }
        if (!Intrinsics.a(path, other.path)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Integer.hashCode(entry) * 31;
        return path.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "Conflict(entry=" + entry + ", path=" + path + ")";
    }
}
