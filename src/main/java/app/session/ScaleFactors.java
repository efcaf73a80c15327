/*
 * Holds seven scale steps from 0.5 to 2.0 and a check that a scale is finite and lies between two
 * values obtained from SCALES.
 */
package app.session;

import java.util.List;

public abstract class ScaleFactors {
    public static final List SCALES;
    public static boolean isValidScale(double scale) {
        // NaN and both infinities fail this test. The second test is an inclusive range, not the
        // membership check that ControlLayout.isUiScale uses.
        if (Math.abs(scale) <= Double.MAX_VALUE) {
            List scales = SCALES;
            if (scale >= ((Number) i4.m_2.s0(scales)).doubleValue() && scale <= ((Number) i4.m_2.y0(scales)).doubleValue()) {
                return true;
            }
        }
        return false;
    }

    static {
        Double[] values = {Double.valueOf(0.5d), Double.valueOf(0.6d), Double.valueOf(0.75d), Double.valueOf(1.0d), Double.valueOf(1.25d), Double.valueOf(1.5d), Double.valueOf(2.0d)};
        SCALES = i4.n_2.b0(values);
    }
}
