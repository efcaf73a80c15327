/*
 * Immutable value for a relative vertical line of dy from the current point, compared and hashed
 * by that single float.
 */
package graphics.path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds a relative vertical line to the path.
 *
 * @property dy delta y to add to current y position to end line on.
 */
public final class RelativeVerticalTo extends PathSegment {
    public final float dy;

    public RelativeVerticalTo(final float dy) {
        super(3);

        this.dy = dy;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeVerticalTo)) return false;

        final var segment = (RelativeVerticalTo) other;

        // Uses Float.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, matching
        // the hash.
        return Float.compare(dy, segment.dy) == 0;
    }

    @Override
    public int hashCode() {
        // With one field, no 31-multiplier fold is needed.
        return Float.hashCode(dy);
    }

    @NonNull
    @Override
    public String toString() {
        return "RelativeVerticalTo(dy=" + dy + ")";
    }
}
