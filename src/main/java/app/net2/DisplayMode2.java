/*
 * Immutable width, height and refresh-rate triple with value equality. equals, hashCode and
 * toString all cover the same three fields, so equal modes hash alike.
 */
package app.net2;

public final class DisplayMode2 {
    public final int width;
    public final int height;
    public final int refreshRate;

    public DisplayMode2(int i, int i2, int i3) {
        this.width = i;
        this.height = i2;
        this.refreshRate = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayMode2)) {
            return false;
        }
        DisplayMode2 displayMode2 = (DisplayMode2) obj;
        return this.width == displayMode2.width && this.height == displayMode2.height && this.refreshRate == displayMode2.refreshRate;
    }

    @Override
    public final int hashCode() {
        // Width seeds the hash, multiplied by 31, and the refresh rate is added last, so field
        // order matters and swapping width and height changes the hash.
        return Integer.hashCode(this.refreshRate) + (Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31;
    }

    @Override
    public final String toString() {
        int i = this.width;
        int i2 = this.height;
        int i3 = this.refreshRate;
        // Produces text such as Mode(width=1920, height=1080, refreshRate=60).
        StringBuilder sbT = new StringBuilder("Mode(width=").append(i).append(", height=").append(i2).append(", refreshRate=");
        sbT.append(i3);
        sbT.append(")");
        return sbT.toString();
    }
}
