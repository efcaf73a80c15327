/*
 * Computes the pixel boxes of three on-screen controls from the view size, a UI scale, a density
 * factor and the right and bottom insets. computeLayout relies on isUiScale to check the scale
 * against the fixed UI_SCALES list.
 */
package app.session;

import java.util.List;

public abstract class ControlLayout {
    public static final List UI_SCALES;

    /** Places three controls in a row at the bottom right corner, respecting the insets. */
    public static Layout computeLayout(double width, double height, double uiScale, double density, double rightInset, double bottomInset) {
        // Only listed scales are used; any other falls back to 0.8. The 44 floor applies before
        // density. Example: scale 1.0 and density 2 give 128, while scale 0.6 gives max(38.4, 44)
        // × 2 = 88.
        double buttonSize = Math.max(64 * (isUiScale(uiScale) ? uiScale : 0.8d), 44.0d) * density;
        double smallButtonSize = Math.max(0.55d * buttonSize, 44.0d * density);
        double gap = 8 * density;
        double margin = 16 * density;
        // Negative insets are clamped to zero, so they never pull the controls past the margin.
        double bottom = (height - margin) - Math.max(bottomInset, 0.0d);
        double right = (width - margin) - Math.max(rightInset, 0.0d);
        BoundingBox boundingBox = new BoundingBox(right - buttonSize, bottom - buttonSize, right, bottom);
        double secondRight = (right - buttonSize) - gap;
        double secondLeft = secondRight - smallButtonSize;
        // The middle box is narrower but 1.6 button sizes tall, and it shares the same bottom
        // edge.
        BoundingBox boundingBox2 = new BoundingBox(secondLeft, bottom - (1.6d * buttonSize), secondRight, bottom);
        double thirdRight = secondLeft - gap;
        // Arguments go leftmost first, so the rightmost box built above is passed last.
        return new Layout(new BoundingBox(thirdRight - buttonSize, bottom - buttonSize, thirdRight, bottom), boundingBox2, boundingBox);
    }

    public static boolean isUiScale(double scale) {
        // This test is false for NaN and both infinities, so the exact contains lookup is skipped
        // for them.
        if (Math.abs(scale) <= Double.MAX_VALUE) {
            List scales = UI_SCALES;
            if (scales.contains(Double.valueOf(scale))) {
                return true;
            }
        }
        return false;
    }

    static {
        Double[] values = {Double.valueOf(0.6d), Double.valueOf(0.7d), Double.valueOf(0.8d), Double.valueOf(0.9d), Double.valueOf(1.0d), Double.valueOf(1.25d), Double.valueOf(1.5d)};
        UI_SCALES = i4.n_2.b0(values);
    }
}
