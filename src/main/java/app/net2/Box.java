/*
 * Immutable rectangle given by four double edges, with a half-open hit test and value equality
 * over all four edges.
 */
package app.net2;

public final class Box extends InputType {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Box(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Half-open test: the left and top edges are inside and the right and bottom edges are not, so
     * Box(0,0,10,10) contains (0,0) but not (10,5). A NaN coordinate fails every comparison and
     * yields false.
     */
    public final boolean contains(double x, double y) {
        if (x >= this.left && x < this.right && y >= this.top && y < this.bottom) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Box)) {
            return false;
        }
        Box box = (Box) other;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches
        // Double.hashCode and keeps equals and hashCode consistent.
        if (Double.compare(this.left, box.left) != 0) {
            return false;
        }
        if (Double.compare(this.top, box.top) != 0) {
            return false;
        }
        if (Double.compare(this.right, box.right) != 0) {
            return false;
        }
        if (Double.compare(this.bottom, box.bottom) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.bottom) + ((Double.hashCode(this.left) * 31 + Double.hashCode(this.top)) * 31 + Double.hashCode(this.right)) * 31;
    }

    @Override
    public final String toString() {
        return "Box(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
