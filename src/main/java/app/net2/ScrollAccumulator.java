/*
 * Turns fractional scroll deltas into whole steps per axis, keeping the leftover fraction in x and
 * y so small moves add up over later calls.
 */
package app.net2;

import kotlin.Pair;

public final class ScrollAccumulator {
    public double x;
    public double y;

    public final Pair accumulate(double deltaX, double deltaY) {
        double sumX = x + deltaX;
        double sumY = y + deltaY;
        // Casts truncate toward zero: 1.7 steps 1 and keeps 0.7, while -1.7 steps -1 and keeps
        // -0.7.
        int wheelX = (int) sumX;
        int wheelY = (int) sumY;
        x = sumX - wheelX;
        y = sumY - wheelY;
        return (wheelX == 0 && wheelY == 0) ? null : new Pair(wheelX, wheelY);
    }
}
