/*
 * Immutable pair of a HttpUrl location and a source string, compared and hashed by both fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Found {
    public final HttpUrl location;
    public final String source;

    public Found(HttpUrl location, String source) {
        this.location = location;
        this.source = source;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Found)) return false;
        else {
            Found otherItem = (Found) other;
            if (!Intrinsics.areEqual(this.location, otherItem.location)) return false;
            return Intrinsics.areEqual(this.source, otherItem.source);
        }
    }

    public int hashCode() {
        // Both fields are hashed without null checks, so neither may be null when the object is
        // hashed.
        int result = this.location.hashCode();
        result = result * 31 + this.source.hashCode();
        return result;
    }

    public String toString() {
        return "Found(location=" + this.location + ", source=" + this.source + ")";
    }
}
