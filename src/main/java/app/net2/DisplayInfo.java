/*
 * Plain value describing a display: pixel width and height, refresh rate as a double, and density
 * in dpi.
 */
package app.net2;

public final class DisplayInfo {
    public final int width;
    public final int height;
    public final double refreshRate;
    public final int densityDpi;

    public final boolean equals(Object obj) {
        if (!(obj instanceof DisplayInfo)) {
            return false;
        }
        DisplayInfo displayInfo = (DisplayInfo) obj;
        // refreshRate goes through Double.compare, so 60.0 and 59.94 differ and NaN equals itself.
        return this.width == displayInfo.width && this.height == displayInfo.height && Double.compare(this.refreshRate, displayInfo.refreshRate) == 0 && this.densityDpi == displayInfo.densityDpi;
    }

    public final int hashCode() {
        return Integer.hashCode(this.densityDpi) + ((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Double.hashCode(this.refreshRate)) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Display(width=").append(this.width).append(", height=").append(this.height).append(", refreshRate=");
        builder.append(this.refreshRate);
        builder.append(", densityDpi=");
        builder.append(this.densityDpi);
        builder.append(")");
        return builder.toString();
    }

    /**
     * No values are checked, so zero or negative sizes are stored as given.
     */
    public DisplayInfo(int width, int height, double refreshRate, int densityDpi) {
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.densityDpi = densityDpi;
    }
}
