/*
 * Holds the list of allowed display scales and checks that a value is finite and lies within
 * bounds drawn from that list.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class ScaleValidator {
    public static final List scales = CollectionsKt.listOf(new Double[]{Double.valueOf(0.5d), Double.valueOf(0.6d), Double.valueOf(0.75d), Double.valueOf(1.0d), Double.valueOf(1.25d), Double.valueOf(1.5d), Double.valueOf(2.0d)});

    public static boolean isValidScale(double d) {
        // The abs comparison is false for NaN and both infinities, so those fail before the bounds
        // are read.
        return Math.abs(d) <= Double.MAX_VALUE && d >= ((Number) CollectionsKt.first(scales)).doubleValue() && d <= ((Number) CollectionsKt.last(scales)).doubleValue();
    }
}
