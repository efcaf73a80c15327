/*
 * Immutable value of seven doubles: width, height, density, and four edge values left, top, right
 * and bottom. Equality and hashing cover all seven, so two frames match only when every field
 * matches under Double.compare.
 */
package app.session;

public final class Frame {
    public final double density;
    public final double height;
    public final double left;
    public final double top;
    public final double width;
    public final double bottom;
    public final double right;

    /**
     * Arguments come in the order width, height, density, left, top, right, bottom, with right
     * before bottom. All are doubles, so a swapped argument still compiles.
     */
    public Frame(double width, double height, double density, double left, double top, double right, double bottom) {
        this.width = width;
        this.height = height;
        this.density = density;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) other;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0. This
        // matches the Double.hashCode values used in hashCode.
        if (Double.compare(this.width, frame.width) != 0) {
            return false;
        }
        if (Double.compare(this.height, frame.height) != 0) {
            return false;
        }
        if (Double.compare(this.density, frame.density) != 0) {
            return false;
        }
        if (Double.compare(this.left, frame.left) != 0) {
            return false;
        }
        if (Double.compare(this.top, frame.top) != 0) {
            return false;
        }
        if (Double.compare(this.right, frame.right) != 0) {
            return false;
        }
        if (Double.compare(this.bottom, frame.bottom) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.bottom) + androidx.lifecycle.n0_2.a(this.right, androidx.lifecycle.n0_2.a(this.top, androidx.lifecycle.n0_2.a(this.left, androidx.lifecycle.n0_2.a(this.density, androidx.lifecycle.n0_2.a(this.height, Double.hashCode(this.width) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "Frame(width=" + this.width + ", height=" + this.height + ", density=" + this.density + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
