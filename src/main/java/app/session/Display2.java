/*
 * Holds one display mode as width, height, refresh rate and density. Equality, hashing and the
 * text form each cover all four values.
 */
package app.session;

public final class Display2 {
    public final int width;
    public final int height;
    public final double refreshRate;
    public final int densityDpi;

    public Display2(int width, int height, double refreshRate, int densityDpi) {
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.densityDpi = densityDpi;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Display2)) return false;
        Display2 o = (Display2) other;
        // The refresh rate uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0, in
        // line with Double.hashCode.
        return width == o.width && height == o.height
                && Double.compare(refreshRate, o.refreshRate) == 0 && densityDpi == o.densityDpi;
    }

    @Override
    public int hashCode() {
        // Hashing starts from width times 31 and ends by adding densityDpi's hash without a
        // further multiplier.
        int result = Integer.hashCode(width) * 31;
        result = androidx.lifecycle.n0_2.c(height, result, 31);
        result = androidx.lifecycle.n0_2.a(refreshRate, result, 31);
        return Integer.hashCode(densityDpi) + result;
    }

    @Override
    public String toString() {
        return "Display(width=" + width + ", height=" + height
                + ", refreshRate=" + refreshRate + ", densityDpi=" + densityDpi + ")";
    }
}
