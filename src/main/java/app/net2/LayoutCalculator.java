/*
 * Places three boxes in a row along the bottom-right edge, sized from a scale, a density factor
 * and two insets.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class LayoutCalculator {
    public static final List scaleOptions = CollectionsKt.listOf(new Double[]{Double.valueOf(0.6d), Double.valueOf(0.7d), Double.valueOf(0.8d), Double.valueOf(0.9d), Double.valueOf(1.0d), Double.valueOf(1.25d), Double.valueOf(1.5d)});

    public static Layout2 computeLayout(double d, double d2, double d3, double d4, double d5, double d6) {
        // A scale outside the scaleOptions range falls back to 0.8. Example d=1000, d2=800,
        // d3=1.0, d4=2, no insets: size 128, middle width max(70.4, 88) = 88, gap 16, margin 32,
        // giving box (840, 640, 968, 768), box2 (736, 563.2, 824, 768), box3 (592, 640, 720, 768).
        double dMax = Math.max((isValidScale(d3) ? d3 : 0.8d) * 64.0d, 44.0d) * d4;
        double dMax2 = Math.max(dMax * 0.55d, 44.0d * d4);
        double d8 = 8.0d * d4;
        double d9 = 16.0d * d4;
        double d10 = (d2 - d9) - Math.max(d6, 0.0d);
        double d11 = (d - d9) - Math.max(d5, 0.0d);
        double d12 = d11 - dMax;
        double d13 = d10 - dMax;
        Box box = new Box(d12, d13, d11, d10);
        double d14 = d12 - d8;
        double d15 = d14 - dMax2;
        double d16 = d10 - (1.6d * dMax);
        double d17 = d10;
        Box box2 = new Box(d15, d16, d14, d17);
        double d18 = d15 - d8;
        Box box3 = new Box(d18 - dMax, d13, d18, d17);
        return new Layout2(box3, box2, box);
    }

    public static boolean isValidScale(double d) {
        // NaN fails every comparison and infinities exceed Double.MAX_VALUE, so both are rejected
        // before the scaleOptions bounds apply.
        if (Math.abs(d) <= Double.MAX_VALUE && d >= ((Number) CollectionsKt.first(scaleOptions)).doubleValue() && d <= ((Number) CollectionsKt.last(scaleOptions)).doubleValue()) {
            return true;
        }
        return false;
    }
}
