/*
 * Immutable value of three int codes, two axes and a click, with equality and hashing over all
 * three in declaration order. It extends VectorIconUtils but overrides equals, hashCode and
 * toString, so instances compare by these numbers alone.
 */
package app.session;

import app.connection.VectorIconUtils;

public final class Stick extends VectorIconUtils {

    public final int axisX;

    public final int axisY;

    public final int click;

    public Stick(int axisX, int axisY, int click) {
        this.axisX = axisX;
        this.axisY = axisY;
        this.click = click;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Stick)) {
            return false;
        }
        Stick stick = (Stick) obj;
        // Two sticks are equal only when axisX, axisY and click all match, so swapping the two
        // axes gives a different stick.
        return this.axisX == stick.axisX && this.axisY == stick.axisY && this.click == stick.click;
    }

    @Override
    public final int hashCode() {
        int h = androidx.lifecycle.n0_2.c(this.axisY, Integer.hashCode(this.axisX) * 31, 31);
        int h2 = Integer.hashCode(this.click);
        return h2 + h;
    }

    @Override
    public final String toString() {
        return androidx.lifecycle.n0_2.t("Stick(axisX=", this.axisX, ", axisY=", this.axisY, ", click=") + this.click + ")";
    }
}
