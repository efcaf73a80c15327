/*
 * Value record for one page of a listing, holding a path, a page index, a boolean more, an int
 * error code and an ArrayList of entries. Two pages are equal only when all five fields match, and
 * entries are compared element by element through ArrayList.equals.
 */
package app.session;

import androidx.lifecycle.n0_2;

import java.util.ArrayList;

public final class ListPage {
    public final ArrayList entries;
    public final int error;
    public final String path;
    public final int pageIndex;
    public final boolean more;

    /**
     * entries is stored, not copied, so later changes to the caller's list show up in this page's
     * equality and hash.
     */
    public ListPage(String path, int pageIndex, boolean more, int error, ArrayList entries) {
        this.path = path;
        this.pageIndex = pageIndex;
        this.more = more;
        this.error = error;
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ListPage) {
                ListPage other = (ListPage) o;
                // This page's path and entries are dereferenced, so both must be non-null. A
                // different order of the same entries makes the pages unequal.
                if (this.path.equals(other.path) && this.pageIndex == other.pageIndex && this.more == other.more && this.error == other.error && this.entries.equals(other.entries)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode() + n0_2.c(this.error, n0_2.f(n0_2.c(this.pageIndex, this.path.hashCode() * 31, 31), 31, this.more), 31);
    }

    @Override
    public final String toString() {
        // Entries print through ArrayList.toString, for example entries=[a, b].
        return "ListPage(path=" + this.path + ", pageIndex=" + this.pageIndex + ", more=" + this.more + ", error=" + this.error + ", entries=" + this.entries + ")";
    }
}
