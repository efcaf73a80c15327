/*
 * Value type for one display mode: pixel width and height, a refresh rate and an integer id, with
 * equality and hashing over all four.
 */
package app.session;

public final class DisplayMode2 {
    public final int height;
    public final int id;
    public final double refreshRate;
    public final int width;

    /**
     * The parameter order is width, height, refresh rate, id, which differs from the order the
     * fields are declared in.
     */
    public DisplayMode2(int width, int height, double refreshRate, int id) {
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.id = id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayMode2)) {
            return false;
        }
        DisplayMode2 displayMode2 = (DisplayMode2) obj;
        if (this.width != displayMode2.width) {
            return false;
        }
        if (this.height != displayMode2.height) {
            return false;
        }
        // Unlike ==, Double.compare makes NaN rates equal to each other and keeps 0.0 apart from
        // -0.0.
        if (Double.compare(this.refreshRate, displayMode2.refreshRate) != 0) {
            return false;
        }
        if (this.id != displayMode2.id) {
            return false;
        }
        return true;
    }

    /**
     * Mixes width, height, refresh rate and id in the order equals checks them, with id added
     * last.
     */
    public final int hashCode() {
        int width = this.width;
        int hash = androidx.lifecycle.n0_2.c(this.height, Integer.hashCode(width) * 31, 31);
        double refreshRate = this.refreshRate;
        return Integer.hashCode(this.id) + androidx.lifecycle.n0_2.a(refreshRate, hash, 31);
    }

    public final String toString() {
        int width = this.width;
        int height = this.height;
        double refreshRate = this.refreshRate;
        int id = this.id;
        // The printed name is DisplayMode, without the 2.
        StringBuilder t = androidx.lifecycle.n0_2.t("DisplayMode(width=", width, ", height=", height, ", refreshRate=");
        t.append(refreshRate);
        t.append(", id=");
        t.append(id);
        t.append(")");
        return t.toString();
    }
}
