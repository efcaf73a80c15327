/*
 * Value type for a circle shape with centre cx, cy and radius r, compared and hashed by those
 * three floats.
 */
package app.ui2;

public final class Circle extends Shape {
    public final float cx;
    public final float cy;
    public final float r;

    public Circle(float f, float f2, float f3) {
        this.cx = f;
        this.cy = f2;
        this.r = f3;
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
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with the Float.hashCode values used below.
        return Float.compare(this.cx, circle.cx) == 0 && Float.compare(this.cy, circle.cy) == 0 && Float.compare(this.r, circle.r) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash of cx times 31 is combined with cy, times 31 again, and then the hash of r is
        // added.
        return Float.hashCode(this.r) + (Float.hashCode(this.cx) * 31 + Float.hashCode(this.cy)) * 31;
    }

    @Override
    public final String toString() {
        return "Circle(cx=" + this.cx + ", cy=" + this.cy + ", r=" + this.r + ")";
    }
}
