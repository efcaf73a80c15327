/*
 * Immutable pair of a Url location and a source string; equality and hash use both fields.
 */
package app.session;

import v4.Intrinsics;

public final class SourcedLocation {
    public final Url location;
    public final String source;

    public SourcedLocation(Url location, String source) {
        this.location = location;
        this.source = source;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourcedLocation)) {
            return false;
        }
        SourcedLocation that = (SourcedLocation) other;
        if (!Intrinsics.a(this.location, that.location)) {
            return false;
        }
        if (Intrinsics.a(this.source, that.source)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Both fields are dereferenced, so a null location or source makes hashCode throw; the
        // hash is the location hash times 31 plus the source hash.
        return this.source.hashCode() + (this.location.hashCode() * 31);
    }

    public final String toString() {
        return "Found(location=" + this.location + ", source=" + this.source + ")";
    }
}
