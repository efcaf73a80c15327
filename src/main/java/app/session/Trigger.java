/*
 * Immutable value holding one axis code; two triggers are equal exactly when their axes match, and
 * the hash is that of the int itself.
 */
package app.session;

import app.connection.VectorIconUtils;

public final class Trigger extends VectorIconUtils {

    public final int axis;

    public Trigger(int axis) {
        this.axis = axis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trigger)) {
            return false;
        }
        return this.axis == ((Trigger) obj).axis;
    }

    public final int hashCode() {
        return Integer.hashCode(this.axis);
    }

    public final String toString() {
        return androidx.lifecycle.n0_2.m(this.axis, "Trigger(axis=", ")");
    }
}
