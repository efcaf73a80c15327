/*
 * InputType keyed by a single axis number. equals and hashCode use only axis, so two Trigger
 * instances with the same axis act as the same key in hashed collections.
 */
package app.net2;

public final class Trigger extends InputType {
    public final int axis;

    public Trigger(int axis) {
        this.axis = axis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trigger)) {
            return false;
        }
        return this.axis == ((Trigger) obj).axis;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.axis);
    }

    @Override
    public String toString() {
        return "Trigger(axis=" + this.axis + ")";
    }
}
