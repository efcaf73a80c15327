/*
 * Immutable value for a relative quadratic Bezier segment with four float deltas. It compares and
 * hashes every delta, so two segments with the same control and end deltas are equal and hash
 * alike.
 */
package graphics.path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds a relative quadratic bezier curve to the path starting from the current point.
 *
 * @property dx1 delta x to use for the control point based off the current x position.
 * @property dy1 delta y to use for the control point based off the current y position.
 * @property dx2 delta x to add to current x position to end point on the curve.
 * @property dy2 delta y to add to current y position to end point on the curve.
 */
public final class RelativeQuadTo extends PathSegment {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeQuadTo(final float dx1,
                          final float dy1,
                          final float dx2,
                          final float dy2) {
        super(1);

        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeQuadTo)) return false;

        final var segment = (RelativeQuadTo) other;

        // Compares field by field and stops at the first mismatch; Float.compare makes NaN equal
        // to itself and 0.0 unequal to -0.0.
        if (Float.compare(dx1, segment.dx1) != 0) return false;
        if (Float.compare(dy1, segment.dy1) != 0) return false;
        if (Float.compare(dx2, segment.dx2) != 0) return false;
        return Float.compare(dy2, segment.dy2) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the four Float.hashCode values as ((h(dx1)*31 + h(dy1))*31 + h(dx2))*31 + h(dy2),
        // so equal segments always give the same hash.
        int result = Float.hashCode(dx1);
        result = 31 * result + Float.hashCode(dy1);
        result = 31 * result + Float.hashCode(dx2);
        result = 31 * result + Float.hashCode(dy2);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all four deltas in declaration order, for example RelativeQuadTo(dx1=1.0, dy1=2.0,
        // dx2=3.0, dy2=4.0).
        return "RelativeQuadTo(dx1=" + dx1 + ", dy1=" + dy1 + ", dx2=" + dx2 + ", dy2=" + dy2 + ')';
    }
}
