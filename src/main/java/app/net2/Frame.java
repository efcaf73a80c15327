/*
 * Immutable value of seven doubles: width, height and density plus left, top, right and bottom. It
 * is compared field by field, so equal frames can stand in for one another in sets and maps.
 */
package app.net2;

public final class Frame {

    public final double width;
    public final double height;
    public final double density;
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Frame(double width, double height, double density, double left, double top, double right, double bottom) {
        this.width = width;
        this.height = height;
        this.density = density;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Uses Double.compare, so NaN fields compare equal to NaN and 0.0 differs from -0.0. This
     * keeps equals consistent with Double.hashCode.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Frame) && Double.compare(this.width, ((Frame) obj).width) == 0 && Double.compare(this.height, ((Frame) obj).height) == 0 && Double.compare(this.density, ((Frame) obj).density) == 0 && Double.compare(this.left, ((Frame) obj).left) == 0 && Double.compare(this.top, ((Frame) obj).top) == 0 && Double.compare(this.right, ((Frame) obj).right) == 0 && Double.compare(this.bottom, ((Frame) obj).bottom) == 0;
        }
        return true;
    }

    /**
     * Combines the seven Double.hashCode values in declaration order, multiplying by 31 at each
     * step.
     */
    public int hashCode() {
        return (((((((((((Double.hashCode(this.width) * 31) + Double.hashCode(this.height)) * 31) + Double.hashCode(this.density)) * 31) + Double.hashCode(this.left)) * 31) + Double.hashCode(this.top)) * 31) + Double.hashCode(this.right)) * 31) + Double.hashCode(this.bottom);
    }

    public String toString() {
        return "Frame(width=" + this.width + ", height=" + this.height + ", density=" + this.density + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
