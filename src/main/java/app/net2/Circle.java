/*
 * An immutable circle given by a center point and radius in doubles; equality uses Double.compare
 * on all three values, so NaN equals NaN and 0.0 differs from -0.0.
 */
package app.net2;

public final class Circle extends InputType {
    public final double centerX;
    public final double centerY;
    public final double radius;

    public Circle(double centerX, double centerY, double radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Circle)) {
            return false;
        }
        Circle circle = (Circle) obj;
        if (Double.compare(this.centerX, circle.centerX) != 0) {
            return false;
        }
        if (Double.compare(this.centerY, circle.centerY) != 0) {
            return false;
        }
        return Double.compare(this.radius, circle.radius) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines center x, then center y, then radius with a factor of 31, in the order equals
        // checks them.
        return Double.hashCode(this.radius) + (Double.hashCode(this.centerX) * 31 + Double.hashCode(this.centerY)) * 31;
    }

    @Override
    public final String toString() {
        return "Circle(x=" + this.centerX + ", y=" + this.centerY + ", radius=" + this.radius + ")";
    }
}
