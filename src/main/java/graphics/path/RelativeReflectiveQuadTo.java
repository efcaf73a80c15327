/*
 * Immutable value for a relative reflective quadratic Bezier segment that stores only the
 * end-point delta dx, dy, with value equality and hashing.
 */
package graphics.path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds a relative reflective quadratic Bezier curve to the path.
 *
 * @property dx delta x to add to current x position to end point on the curve.
 * @property dy delta y to add to current y position to end point on the curve.
 */
public final class RelativeReflectiveQuadTo extends PathSegment {
    public final float dx;
    public final float dy;

    public RelativeReflectiveQuadTo(final float dx, final float dy) {
        super(1);

        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeReflectiveQuadTo)) return false;

        final var segment = (RelativeReflectiveQuadTo) other;

        // Float.compare keeps equals consistent with Float.hashCode: NaN matches NaN, and 0.0
        // differs from -0.0.
        if (Float.compare(dx, segment.dx) != 0) return false;
        return Float.compare(dy, segment.dy) == 0;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * Float.hashCode(dx) + Float.hashCode(dy).
        int result = Float.hashCode(dx);
        result = 31 * result + Float.hashCode(dy);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Example output: RelativeReflectiveQuadTo(dx=0.0, dy=5.0).
        return "RelativeReflectiveQuadTo(dx=" + dx + ", dy=" + dy + ')';
    }
}
