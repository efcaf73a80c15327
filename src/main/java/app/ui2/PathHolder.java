/*
 * A value type for a path string d. Two instances are equal exactly when their d values compare
 * equal through x4.j_2.b, and each prints as Path(d=...).
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class PathHolder extends SvgElement {

    public final String d;

    public PathHolder(String d) {
        this.d = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathHolder)) {
            return false;
        }
        PathHolder other = (PathHolder) obj;
        if (!Intrinsics.areEqual(this.d, other.d)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // d must not be null, because hashCode is called on it directly.
        return this.d.hashCode();
    }

    @Override
    public final String toString() {
        return "Path(d=" + this.d + ")";
    }
}
