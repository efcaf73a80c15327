/*
 * Immutable pair of double offsets, dx and dy.
 */
package app.net2;

public final class Offset {
    public final double dx;
    public final double dy;

    public Offset(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
