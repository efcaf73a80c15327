/*
 * Value type for one touch contact: a pointer id and its x and y coordinates, with equality,
 * hashing and a Touch(...) text form built from all three.
 */
package app.control;

public final class TouchPoint {
    public final int id;
    public final double x;
    public final double y;

    public TouchPoint(int i, double d, double d2) {
        this.id = i;
        this.x = d;
        this.y = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchPoint)) {
            return false;
        }
        TouchPoint that = (TouchPoint) obj;
        if (this.id != that.id) {
            return false;
        }
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==.
        // Double.hashCode keeps hashCode consistent with that.
        if (Double.compare(this.x, that.x) != 0) {
            return false;
        }
        return Double.compare(this.y, that.y) == 0;
    }

    @Override
    public final int hashCode() {
        int i;
        i = Integer.hashCode(this.id) * 31;
        int iA = (i + Double.hashCode(this.x)) * 31;
        return Double.hashCode(this.y) + iA;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Touch(id=");
        sb.append(id);
        sb.append(", x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(")");
        return sb.toString();
    }
}
