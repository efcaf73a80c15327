/*
 * Immutable rectangle of four double edges (left, top, right, bottom) that extends Refresher and
 * compares by value.
 */
package app.session;

import app.core.Refresher;

public final class Rect2 extends Refresher {
    public final double bottom;
    public final double left;
    public final double right;
    public final double top;

    public Rect2(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 rect = (Rect2) obj;
        // Double.compare treats NaN edges as equal, and 0.0 and -0.0 as different.
        if (Double.compare(this.left, rect.left) != 0) {
            return false;
        }
        if (Double.compare(this.top, rect.top) != 0) {
            return false;
        }
        if (Double.compare(this.right, rect.right) != 0) {
            return false;
        }
        if (Double.compare(this.bottom, rect.bottom) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the edges in constructor order with factor 31, with bottom added last unscaled.
        // It uses the same four edges that equals checks, so equal rectangles hash alike.
        int hash = Double.hashCode(this.left) * 31;
        int afterTop = androidx.lifecycle.n0_2.a(this.top, hash, 31);
        int afterRight = androidx.lifecycle.n0_2.a(this.right, afterTop, 31);
        return Double.hashCode(this.bottom) + afterRight;
    }

    public final String toString() {
        // Printed with the name Rect, not Rect2.
        return "Rect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
