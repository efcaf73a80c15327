/*
 * Immutable finger position keyed by pointer id, with value equality and hashing.
 */
package app.input;

import androidx.lifecycle.n0_2;

/** A finger position, identified by its pointer id. */
public final class Touch {
    public final int id;
    public final double touchX;
    public final double touchY;

    public Touch(int id, double touchX, double touchY) {
        this.id = id;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Touch)) return false;
        Touch touch = (Touch) o;
        if (this.id != touch.id) return false;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with the Double.hashCode used for touchY.
        if (Double.compare(this.touchX, touch.touchX) != 0) return false;
        return Double.compare(this.touchY, touch.touchY) == 0;
    }

    @Override public int hashCode() {
        int hash = Integer.hashCode(this.id) * 31;
        hash = n0_2.a(this.touchX, hash, 31);
        return Double.hashCode(this.touchY) + hash;
    }

    public String toString() {
        return "Touch(id=" + this.id + ", x=" + this.touchX + ", y=" + this.touchY + ")";
    }
}
