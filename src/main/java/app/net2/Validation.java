/*
 * Pairs a FeatureManifest with an error string, either of which may be null, compared and hashed
 * by value.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Validation {
    public final FeatureManifest manifest;
    public final String error;

    public Validation(FeatureManifest manifest, String error, int mask) {
        // Mask bit 1 forces manifest to null and bit 2 forces error to null whatever was passed:
        // mask 2 keeps the manifest and drops the error, and mask 3 gives both null.
        this.manifest = (mask & 1) != 0 ? null : manifest;
        this.error = (mask & 2) != 0 ? null : error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Validation)) return false;
        Validation other = (Validation) obj;
        if (!Intrinsics.areEqual(this.manifest, other.manifest)) return false;
        return Intrinsics.areEqual(this.error, other.error);
    }

    @Override
    public int hashCode() {
        int result = (this.manifest != null ? this.manifest.hashCode() : 0);
        result = 31 * result + (this.error != null ? this.error.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Validation(manifest=" + this.manifest + ", error=" + this.error + ")";
    }
}
