/*
 * Immutable rectangle given by four double edges, with value equality. No order between left and
 * right, or between top and bottom, is enforced.
 */
package app.net2;

public final class Area {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Area(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Area)) {
            return false;
        }
        Area area = (Area) obj;
        // Double.compare makes NaN equal to itself and separates 0.0 from -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.left, area.left) == 0 && Double.compare(this.top, area.top) == 0 && Double.compare(this.right, area.right) == 0 && Double.compare(this.bottom, area.bottom) == 0;
    }

    public final int hashCode() {
        // Folds left, top and right with multiplier 31, then adds bottom's hash.
        return Double.hashCode(this.bottom) + ((Double.hashCode(this.left) * 31 + Double.hashCode(this.top)) * 31 + Double.hashCode(this.right)) * 31;
    }

    public final String toString() {
        return "Area(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
