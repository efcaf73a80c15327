/*
 * Immutable record of a path, a page index, a more flag, an integer error and an entries list,
 * with value equality over all five.
 */
package app.net2;

import java.util.ArrayList;

public final class ListPage {
    public final ArrayList entries;
    public final int error;
    public final boolean more;
    public final String path;
    public final int pageIndex;

    public ListPage(String path, int pageIndex, boolean more, int error, ArrayList entries) {
        this.path = path;
        this.pageIndex = pageIndex;
        this.more = more;
        this.error = error;
        this.entries = entries;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListPage)) {
            return false;
        }
        ListPage listPage = (ListPage) obj;
        // entries is compared with ArrayList.equals, so element order matters. path and entries
        // must be non-null or this throws.
        return this.path.equals(listPage.path) && this.pageIndex == listPage.pageIndex && this.more == listPage.more && this.error == listPage.error && this.entries.equals(listPage.entries);
    }

    public final int hashCode() {
        // Folds path, pageIndex, more, error and entries in that order, the same fields equals
        // checks, so equal pages hash alike.
        return this.entries.hashCode() + (((this.path.hashCode() * 31 + Integer.hashCode(this.pageIndex)) * 31 + Boolean.hashCode(this.more)) * 31 + Integer.hashCode(this.error)) * 31;
    }

    public final String toString() {
        return "ListPage(path=" + this.path + ", pageIndex=" + this.pageIndex + ", more=" + this.more + ", error=" + this.error + ", entries=" + this.entries + ")";
    }
}
