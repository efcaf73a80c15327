/*
 * Immutable rectangle with a half-open point test and field-by-field value equality.
 */
package app.session;

import androidx.lifecycle.n0_2;

public final class BoundingBox {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public BoundingBox(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Left and top edges are inside while right and bottom edges are not, so two boxes sharing an
     * edge never both contain a point. A point can be inside only when left < right and top <
     * bottom, and a NaN coordinate fails every comparison.
     */
    public final boolean contains(double x, double y) {
        return x >= this.left && x < this.right && y >= this.top && y < this.bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoundingBox)) {
            return false;
        }
        BoundingBox other = (BoundingBox) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.left, other.left) != 0 || Double.compare(this.top, other.top) != 0) {
            return false;
        }
        if (Double.compare(this.right, other.right) == 0) {
            return Double.compare(this.bottom, other.bottom) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.bottom) + n0_2.a(this.right, n0_2.a(this.top, Double.hashCode(this.left) * 31, 31), 31);
    }

    public final String toString() {
        double left = this.left;
        double top = this.top;
        double right = this.right;
        double bottom = this.bottom;
        StringBuilder sb = new StringBuilder("Box(left=");
        sb.append(left);
        sb.append(", top=");
        sb.append(top);
        sb.append(", right=");
        sb.append(right);
        sb.append(", bottom=");
        sb.append(bottom);
        sb.append(")");
        return sb.toString();
    }
}
