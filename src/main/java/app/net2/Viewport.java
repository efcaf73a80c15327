/*
 * Immutable float rectangle with left, top, width and height. A static helper maps a position
 * along one axis onto the range 0 to 65535.
 */
package app.net2;

import kotlin.ranges.RangesKt;

public final class Viewport {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public Viewport(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    // Scales a position within [0, size - 1] to [0, 65535].
    public static int toIndex(float value, float size) {
        // A size of 1 or less leaves no span to divide by, so every value maps to 0.
        if (size <= 1.0f) {
            return 0;
        }
        // For example, value 50 with size 101 gives 50 * 65535 / 100 = 32767.5, which rounds to
        // 32768.
        return RangesKt.coerceIn(Math.round((RangesKt.coerceIn(value, 0.0f, size - 1.0f) * 65535.0f) / (size - 1.0f)), 0, 65535);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Viewport)) {
            return false;
        }
        Viewport viewport = (Viewport) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.left, viewport.left) == 0 && Float.compare(this.top, viewport.top) == 0 && Float.compare(this.width, viewport.width) == 0 && Float.compare(this.height, viewport.height) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.height) + ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.width)) * 31;
    }

    public final String toString() {
        return "Viewport(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
