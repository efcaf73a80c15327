/*
 * Immutable placement of an ItemKey at x, y with a scale unit and a hidden flag; its half extents
 * are the key's size times the unit.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v4.j_2;

public final class PlacedControl {
    public final ItemKey control;
    public final double x;
    public final double y;
    public final double unit;
    public final boolean hidden;

    public PlacedControl(ItemKey control, double x, double y, double unit, boolean hidden) {
        j_2.e(control, "control");
        this.control = control;
        this.x = x;
        this.y = y;
        this.unit = unit;
        this.hidden = hidden;
    }

    /**
     * Example: width 4 and unit 10 give 4 * 10 / 2 = 20.0. The result is a double because unit is.
     */
    public final double halfWidth() {
        return this.control.width * this.unit / 2;
    }

    public final double halfHeight() {
        return this.control.height * this.unit / 2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlacedControl)) {
            return false;
        }
        PlacedControl other = (PlacedControl) obj;
        // control is compared by reference, so placements of two distinct but equal keys are not
        // equal. The doubles use Double.compare, which makes NaN equal NaN.
        return this.control == other.control && Double.compare(this.x, other.x) == 0 && Double.compare(this.y, other.y) == 0 && Double.compare(this.unit, other.unit) == 0 && this.hidden == other.hidden;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.hidden) + n0_2.a(this.unit, n0_2.a(this.y, n0_2.a(this.x, this.control.hashCode() * 31, 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Placed(control=");
        sb.append(this.control);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", hidden=");
        sb.append(this.hidden);
        sb.append(")");
        return sb.toString();
    }
}
