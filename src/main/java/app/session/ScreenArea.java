/*
 * Immutable rectangle given by left, top, right and bottom doubles, compared coordinate by
 * coordinate.
 */
package app.session;

import androidx.lifecycle.n0_2;

public final class ScreenArea {
    public final double bottom;
    public final double left;
    public final double right;
    public final double top;

    /**
     * Arguments come in the order left, top, right, bottom, unlike the field declaration order;
     * nothing checks that left <= right or top <= bottom.
     */
    public ScreenArea(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object other) {
        double d = this.left;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenArea)) {
            return false;
        }
        ScreenArea area = (ScreenArea) other;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Double.hashCode, so equal areas always hash alike.
        return Double.compare(d, area.left) == 0 && Double.compare(this.top, area.top) == 0 && Double.compare(this.right, area.right) == 0 && Double.compare(this.bottom, area.bottom) == 0;
    }

    public final int hashCode() {
        int hashCode = Double.hashCode(this.left) * 31;
        int hashCode2 = n0_2.a(this.top, hashCode, 31);
        int hashCode3 = n0_2.a(this.right, hashCode2, 31);
        return Double.hashCode(this.bottom) + hashCode3;
    }

    public final String toString() {
        double left = this.left;
        double top = this.top;
        double right = this.right;
        double bottom = this.bottom;
        StringBuilder sb = new StringBuilder();
        sb.append("Area(left=");
        sb.append(left);
        sb.append(", top=");
        sb.append(top);
        sb.append(", right=");
        sb.append(right);
        sb.append(", bottom=");
        sb.append(bottom);
        sb.append(")");
        return sb.toString();
    }
}
