/*
 * Immutable value that holds a relative move of dx, dy from the current point, with value-based
 * equality, hashing and a readable string form.
 */
package graphics.path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds a relative move to the path from the current point.
 *
 * @property dx delta x to add to current x position to move to
 * @property dy delta y to add to current y position to move to
 */
public final class RelativeMoveTo extends PathSegment {
    public final float dx;
    public final float dy;

    public RelativeMoveTo(final float dx, final float dy) {
        super(3);

        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeMoveTo)) return false;

        final var segment = (RelativeMoveTo) other;

        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which matches Float.hashCode below.
        if (Float.compare(dx, segment.dx) != 0) return false;
        return Float.compare(dy, segment.dy) == 0;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold of both coordinates, in field order.
        int result = Float.hashCode(dx);
        result = 31 * result + Float.hashCode(dy);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints, for example, RelativeMoveTo(dx=1.0, dy=-2.5).
        return "RelativeMoveTo(dx=" + dx + ", dy=" + dy + ')';
    }
}
