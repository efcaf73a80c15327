/*
 * Immutable record of a mode number and three float readings, whose text form shows unset values
 * as "-".
 */
package app.session;

import androidx.lifecycle.n0_2;
import java.util.Arrays;
import java.util.Locale;
import app.stream.ui.a_2;

public final class DisplayMode {
    public final int mode;
    public final float refreshRate;
    public final float view;
    public final float surface;

    /**
     * Zero, NaN and zero all format as "-", and mode 0 prints "-", so this prints "mode -, refresh
     * -, view -, surface -".
     */
    public static final DisplayMode EMPTY = new DisplayMode(0, 0.0f, Float.NaN, 0.0f);

    public DisplayMode(int mode, float refreshRate, float view, float surface) {
        this.mode = mode;
        this.refreshRate = refreshRate;
        this.view = view;
        this.surface = surface;
    }

    /**
     * NaN and 0 give "-", and infinities fail the magnitude check and print through String.valueOf
     * as "Infinity". Other values print as a_2.W(d) when within 0.005 of it, otherwise with two
     * decimals. Locale.ROOT keeps '.' as the decimal separator whatever the device locale.
     */
    public static String formatValue(float value) {
        if (!Float.isNaN(value) && value != 0.0f) {
            double d = value;
            if (Math.abs(d) <= Double.MAX_VALUE) {
                return Math.abs(d - a_2.W(d)) < 0.005d ? String.valueOf(a_2.W(d)) : String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
            }
            return String.valueOf(d);
        }
        return "-";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayMode)) {
            return false;
        }
        DisplayMode other = (DisplayMode) obj;
        // Float.compare makes NaN equal NaN, so EMPTY equals any other instance built from the
        // same four values.
        return this.mode == other.mode && Float.compare(this.refreshRate, other.refreshRate) == 0 && Float.compare(this.view, other.view) == 0 && Float.compare(this.surface, other.surface) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.surface) + n0_2.b(this.view, n0_2.b(this.refreshRate, Integer.hashCode(this.mode) * 31, 31), 31);
    }

    public final String toString() {
        String modeText;
        int mode = this.mode;
        if (mode == 0) {
            modeText = "-";
        } else {
            modeText = n0_2.n("#", mode);
        }
        StringBuilder sb = new StringBuilder("mode ");
        sb.append(modeText);
        sb.append(", refresh ");
        sb.append(formatValue(this.refreshRate));
        sb.append(", view ");
        sb.append(formatValue(this.view));
        sb.append(", surface ");
        sb.append(formatValue(this.surface));
        return sb.toString();
    }
}
