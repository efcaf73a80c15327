/*
 * Immutable rectangle of float left, top, width and height, plus a static helper that maps a
 * position onto the 0 to 65535 axis range.
 */
package app.session;

import app.groups.security.GroupScreensKt;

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

    public static int toAxisValue(float value, float size) {
        // A size of 1 or less has no span to scale over and would mean dividing by zero or a
        // negative number, so it maps to 0.
        if (size <= 1.0f) {
            return 0;
        }
        float maxPosition = size - 1;
        float clamped = GroupScreensKt.clampFloat(value, 0.0f, maxPosition);
        // Example: size 101 and value 50 give 50 * 65535 / 100 = 32767.5, which rounds to 32768.
        // Values below 0 or above 100 clamp to 0 and 65535.
        return GroupScreensKt.clampInt(Math.round((clamped * 65535.0f) / maxPosition), 0, 65535);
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
        return Float.hashCode(this.height) + androidx.lifecycle.n0_2.b(this.width, androidx.lifecycle.n0_2.b(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    public final String toString() {
        return "Viewport(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
