/*
 * Immutable placement of a control at x, y with a size unit and a hidden flag. The half extents
 * come from the control's w and h scaled by unit.
 */
package app.net2;

public final class PlacedControl {
    public final PlacementKey control;
    public final boolean hidden;
    public final double unit;
    public final double x;
    public final double y;

    public PlacedControl(PlacementKey control, double x, double y, double unit, boolean hidden) {
        this.control = control;
        this.x = x;
        this.y = y;
        this.unit = unit;
        this.hidden = hidden;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlacedControl)) {
            return false;
        }
        PlacedControl placedControl = (PlacedControl) other;
        // control is compared by reference. The doubles use Double.compare, so NaN matches NaN but
        // 0.0 and -0.0 differ.
        if (this.control != placedControl.control || Double.compare(this.x, placedControl.x) != 0 || Double.compare(this.y, placedControl.y) != 0 || Double.compare(this.unit, placedControl.unit) != 0) {
            return false;
        }
        return this.hidden == placedControl.hidden;
    }

    /**
     * Half of the scaled height: for example, h 2 and unit 40 give 2 * 40 / 2 = 40. getHalfWidth
     * does the same with w.
     */
    public final double getHalfHeight() {
        return (this.control.h * this.unit) / 2;
    }

    public final double getHalfWidth() {
        return (this.control.w * this.unit) / 2;
    }

    public final int hashCode() {
        int hash = (((this.control.hashCode() * 31 + Double.hashCode(this.x)) * 31 + Double.hashCode(this.y)) * 31 + Double.hashCode(this.unit)) * 31;
        return hash + Boolean.hashCode(this.hidden);
    }

    public final String toString() {
        return "Placed(control=" + this.control + ", x=" + this.x + ", y=" + this.y + ", unit=" + this.unit + ", hidden=" + this.hidden + ")";
    }
}
