/*
 * Immutable description of an update package (version, url, size and sha256 string), with equality
 * over all four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePackage {
    public final String sha256;
    public final long size;
    public final String url;
    public final String version;

    public UpdatePackage(String version, String url, long size, String sha256) {
        this.version = version;
        this.url = url;
        this.size = size;
        this.sha256 = sha256;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePackage)) {
            return false;
        }
        UpdatePackage updatePackage = (UpdatePackage) obj;
        if (!Intrinsics.areEqual(this.version, updatePackage.version) || !Intrinsics.areEqual(this.url, updatePackage.url) || this.size != updatePackage.size || !Intrinsics.areEqual(this.sha256, updatePackage.sha256)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // version.hashCode() and sha256.hashCode() are called directly, so those two fields must
        // be non-null. url and size go through the n0_2 helpers with factor 31.
        return this.sha256.hashCode() + ((this.version.hashCode() * 31 + this.url.hashCode()) * 31 + Long.hashCode(this.size)) * 31;
    }

    public final String toString() {
        // The text starts with "Package(" rather than the class name, for example
        // Package(version=1.2, url=..., size=1024, sha256=...).
        StringBuilder builder = new StringBuilder("Package(version=").append(this.version).append(", url=").append(this.url).append(", size=");
        builder.append(this.size);
        builder.append(", sha256=");
        builder.append(this.sha256);
        builder.append(")");
        return builder.toString();
    }
}
