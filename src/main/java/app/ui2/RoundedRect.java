/*
 * Value type for an icon's rounded rectangle: left x, top y, width, height and corner radius,
 * compared and hashed by those five floats.
 */
package app.ui2;

public final class RoundedRect extends Shape {
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float radius;

    public RoundedRect(float x, float y, float width, float height, float radius) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundedRect)) {
            return false;
        }
        RoundedRect rect = (RoundedRect) obj;
        // Float.compare is used rather than ==, so NaN equals itself and 0.0 differs from -0.0.
        // This matches Float.hashCode, so equal rectangles always hash the same.
        return Float.compare(this.x, rect.x) == 0 && Float.compare(this.y, rect.y) == 0
                && Float.compare(this.width, rect.width) == 0 && Float.compare(this.height, rect.height) == 0
                && Float.compare(this.radius, rect.radius) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the five floats with multiplier 31 in the order x, y, width, height, radius, so
        // swapping two fields' values usually gives a different hash.
        return (((Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.width)) * 31
                + Float.hashCode(this.height)) * 31 + Float.hashCode(this.radius);
    }

    @Override
    public final String toString() {
        // The devices frame in IconShapes prints as RoundedRect(x=3.0, y=4.0, width=18.0,
        // height=12.0, radius=2.0).
        return "RoundedRect(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height
                + ", radius=" + this.radius + ")";
    }
}
