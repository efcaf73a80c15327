/*
 * Holds a circle as a centre x, y and a radius, all in final doubles. Its equals, hashCode and
 * toString each cover all three values.
 */
package app.session;

import common.Refresher;

public final class Circle extends Refresher {
    public final double x;
    public final double y;
    public final double radius;

    public Circle(double x, double y, double radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Circle)) return false;
        Circle o = (Circle) other;
        // Double.compare makes NaN equal to itself and tells 0.0 from -0.0, the same way
        // Double.hashCode treats those values, so equal circles hash alike.
        return Double.compare(x, o.x) == 0 && Double.compare(y, o.y) == 0
                && Double.compare(radius, o.radius) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(x) * 31;
        result = androidx.lifecycle.n0_2.a(y, result, 31);
        return Double.hashCode(radius) + result;
    }

    @Override
    public String toString() {
        return "Circle(x=" + x + ", y=" + y + ", radius=" + radius + ")";
    }
}
