/*
 * Immutable value for a relative reflective cubic Bezier segment given by four float deltas, with
 * equality, hashing and string form over them in declaration order.
 */
package graphics.path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds a relative reflective cubic Bezier curve to the path.
 */
public final class RelativeReflectiveCurveTo extends PathSegment {
    /**
     * The four deltas are public and final, so a segment never changes after construction and its
     * hash code stays fixed while it sits in a map or set.
     */
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeReflectiveCurveTo(final float dx1,
                                     final float dy1,
                                     final float dx2,
                                     final float dy2) {
        super(2);

        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeReflectiveCurveTo)) return false;

        final var segment = (RelativeReflectiveCurveTo) other;

        // Float.compare per field: two segments holding NaN in the same slot are equal, while 0.0
        // and -0.0 are not.
        if (Float.compare(dx1, segment.dx1) != 0) return false;
        if (Float.compare(dy1, segment.dy1) != 0) return false;
        if (Float.compare(dx2, segment.dx2) != 0) return false;
        return Float.compare(dy2, segment.dy2) == 0;
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as the other segment classes, so equal instances give the same hash.
        int result = Float.hashCode(dx1);
        result = 31 * result + Float.hashCode(dy1);
        result = 31 * result + Float.hashCode(dx2);
        result = 31 * result + Float.hashCode(dy2);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "RelativeReflectiveCurveTo(dx1=" + dx1 + ", dy1=" + dy1 + ", dx2=" + dx2 + ", dy2=" + dy2 + ')';
    }
}
