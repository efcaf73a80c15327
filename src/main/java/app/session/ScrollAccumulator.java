package app.session;

/** Converts fractional scroll deltas into integer steps.
 *  The fractional remainder is carried over to the next call.
 */
public final class ScrollAccumulator {
    public double residualX = 0;
    public double residualY = 0;
    public h4.f_2 advance(double deltaX, double deltaY) {
        deltaX += residualX;
        deltaY += residualY;
        // The cast truncates toward zero. Deltas of 0.6 then 0.6 return null and then a step of 1,
        // carrying 0.2.
        final int x = (int) deltaX;
        final int y = (int) deltaY;
        residualX = deltaX - x;
        residualY = deltaY - y;
        return x == 0 && y == 0 ? null : new h4.f_2(x, y);
    }
}
