/*
 * Immutable display-mode sample with a mode number and three float measurements, printed in a
 * compact form where unset values show as "-". toString uses formatValue for all three floats, and
 * UNSET is the instance where every value is empty.
 */
package app.net2;

import kotlin.math.MathKt;
import java.util.Arrays;
import java.util.Locale;

public final class DisplayMode3 {

    /**
     * view is NaN and the other fields are zero, so every field prints as "-" and toString gives
     * "mode -, refresh -, view -, surface -".
     */
    public static final DisplayMode3 UNSET = new DisplayMode3(0, 0.0f, Float.NaN, 0.0f);

    public final int mode;
    public final float refreshRate;
    public final float view;
    public final float surface;

    public DisplayMode3(int mode, float refreshRate, float view, float surface) {
        this.mode = mode;
        this.refreshRate = refreshRate;
        this.view = view;
        this.surface = surface;
    }

    /**
     * NaN and 0 print "-" and infinities print through String.valueOf. Other values print the
     * z4.a_2.Y result when they are within 0.005 of it, otherwise two decimals with Locale.ROOT,
     * so the separator is always a dot.
     */
    public static final String formatValue(float value) {
        if (Float.isNaN(value) || value == 0.0f) {
            return "-";
        }
        double it = value;
        if (!(Math.abs(it) <= Double.MAX_VALUE)) {
            return String.valueOf(it);
        }
        return Math.abs(it - ((double) MathKt.roundToInt(it))) < 0.005d ? String.valueOf(MathKt.roundToInt(it)) : String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(it)}, 1));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayMode3)) {
            return false;
        }
        DisplayMode3 other = (DisplayMode3) obj;
        if (this.mode != other.mode) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN, so UNSET equals another instance built the
        // same way despite its NaN view.
        if (Float.compare(this.refreshRate, other.refreshRate) != 0) {
            return false;
        }
        if (Float.compare(this.view, other.view) != 0) {
            return false;
        }
        return Float.compare(this.surface, other.surface) == 0;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.mode);
        return (((((result * 31) + Float.hashCode(this.refreshRate)) * 31) + Float.hashCode(this.view)) * 31) + Float.hashCode(this.surface);
    }

    public String toString() {
        int i = this.mode;
        // Mode 0 prints as "-" and any other mode as "#" followed by the number, so 3 gives "#3".
        String modeLabel = i == 0 ? "-" : "#" + i;
        String refresh = formatValue(this.refreshRate);
        String view = formatValue(this.view);
        String surface = formatValue(this.surface);
        return "mode " + modeLabel + ", refresh " + refresh + ", view " + view + ", surface " + surface;
    }
}
