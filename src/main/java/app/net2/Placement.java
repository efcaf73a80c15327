/*
 * Immutable placement record of left, top, size and a hidden flag, compared by value.
 */
package app.net2;

public final class Placement {

    public final double left;

    public final double top;

    public final double size;

    public final boolean hidden;

    public Placement(double l, double t, double s, boolean h) {
        this.left = l;
        this.top = t;
        this.size = s;
        this.hidden = h;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Placement)) return false;
        Placement that = (Placement) other;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
        // consistent with Double.hashCode.
        if (Double.compare(this.left, that.left) != 0) return false;
        if (Double.compare(this.top, that.top) != 0) return false;
        if (Double.compare(this.size, that.size) != 0) return false;
        if (this.hidden != that.hidden) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(left);
        result = result * 31 + Double.hashCode(top);
        result = result * 31 + Double.hashCode(size);
        result = result * 31 + (Boolean.hashCode(hidden));
        return result;
    }

    public String toString() {
        // Prints left and top under the labels x and y.
        return "Placement(x=" + left + ", y=" + top + ", size=" + size + ", hidden=" + hidden + ")";
    }
}
