/*
 * Immutable triple of Box values for the left, scroll and right regions, with value equality.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Layout2 {
    public final Box left;
    public final Box scroll;
    public final Box right;

    public Layout2(Box left, Box scroll, Box right) {
        this.left = left;
        this.scroll = scroll;
        this.right = right;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Layout2)) {
            return false;
        }
        Layout2 layout2 = (Layout2) obj;
        // equals compares through Intrinsics.areEqual, but hashCode calls hashCode on all three fields directly,
        // so none of them may be null when hashing.
        if (!Intrinsics.areEqual(this.left, layout2.left) || !Intrinsics.areEqual(this.scroll, layout2.scroll) || !Intrinsics.areEqual(this.right, layout2.right)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // For example, hashes 1, 2 and 3 give (2 + 1*31)*31 + 3 = 1026.
        return this.right.hashCode() + ((this.scroll.hashCode() + (this.left.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Layout(left=" + this.left + ", scroll=" + this.scroll + ", right=" + this.right + ")";
    }
}
