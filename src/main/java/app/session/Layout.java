/*
 * Holds three bounding boxes, left, scroll and right, which are compared and hashed field by
 * field.
 */
package app.session;

import java.util.Objects;

public final class Layout {
    public final BoundingBox left;
    public final BoundingBox scroll;
    public final BoundingBox right;
    public Layout(BoundingBox left, BoundingBox scroll, BoundingBox right) {
        this.left = left; this.scroll = scroll; this.right = right;
    }
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Layout)) return false;
        Layout o = (Layout) other;
        return Objects.equals(left, o.left) && Objects.equals(scroll, o.scroll) && Objects.equals(right, o.right);
    }
    /**
     * Combines as 31 * (31 * left + scroll) + right. Unlike equals, it needs all three boxes to be
     * non-null.
     */
    @Override public int hashCode() { return 31*(31*left.hashCode() + scroll.hashCode()) + right.hashCode(); }
    @Override public String toString() { return "Layout(left=" + left + ", scroll=" + scroll + ", right=" + right + ")"; }
}
