/*
 * Immutable pair of an int usage code and a shift flag, compared and hashed by both fields.
 */
package app.net2;

public final class Stroke {
    public final int usage;
    public final boolean shift;

    public Stroke(int usage, boolean shift) {
        this.usage = usage;
        this.shift = shift;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Stroke)) return false;
        else {
            Stroke otherItem = (Stroke) other;
            if (this.usage != otherItem.usage) return false;
            return this.shift == otherItem.shift;
        }
    }

    public int hashCode() {
        // usage is folded first, then shift with factor 31; e.g. usage 4 with shift true gives
        // 4*31+1231 = 1355.
        int result = Integer.hashCode(this.usage);
        result = result * 31 + Boolean.hashCode(this.shift);
        return result;
    }

    public String toString() {
        return "Stroke(usage=" + this.usage + ", shift=" + this.shift + ")";
    }
}
