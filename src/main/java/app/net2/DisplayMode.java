/*
 * Describes one display mode by pixel width and height, refresh rate and numeric id, with equality
 * over all four fields.
 */
package app.net2;

public final class DisplayMode {
    public final int width;
    public final int height;
    public final double refreshRate;
    public final int id;

    public DisplayMode(int width, int height, double refreshRate, int id) {
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.id = id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayMode)) {
            return false;
        }
        DisplayMode displayMode = (DisplayMode) obj;
        if (this.width != displayMode.width) {
            return false;
        }
        if (this.height != displayMode.height) {
            return false;
        }
        // Double.compare makes a NaN rate equal itself and keeps 0.0 apart from -0.0, matching how
        // Double.hashCode treats them.
        if (Double.compare(this.refreshRate, displayMode.refreshRate) != 0) {
            return false;
        }
        if (this.id == displayMode.id) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Width is hashed first and id added last, each step multiplied by 31.
        return Integer.hashCode(this.id) + ((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Double.hashCode(this.refreshRate)) * 31;
    }

    public final String toString() {
        return new StringBuilder("DisplayMode(width=").append(this.width).append(", height=").append(this.height).append(", refreshRate=").append(this.refreshRate)
                .append(", id=").append(this.id).append(")").toString();
    }
}
