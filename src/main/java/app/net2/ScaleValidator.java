/*
 * Holds the list of allowed display scales and checks that a value is finite and lies within
 * bounds drawn from that list.
 */
package app.net2;

import java.util.List;
import k4.m_2;
import k4.n_2;

public abstract class ScaleValidator {
    public static final List scales = n_2.x0(new Double[]{Double.valueOf(0.5d), Double.valueOf(0.6d), Double.valueOf(0.75d), Double.valueOf(1.0d), Double.valueOf(1.25d), Double.valueOf(1.5d), Double.valueOf(2.0d)});

    public static boolean isValidScale(double d) {
        // The abs comparison is false for NaN and both infinities, so those fail before the bounds
        // are read.
        return Math.abs(d) <= Double.MAX_VALUE && d >= ((Number) m_2.P0(scales)).doubleValue() && d <= ((Number) m_2.V0(scales)).doubleValue();
    }
}
