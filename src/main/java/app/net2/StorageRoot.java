/*
 * Immutable snapshot of one storage root: a drive type code, a ready flag, total and free byte
 * counts, a path and a display name, compared by value over all six fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class StorageRoot {
    public final int driveType;
    public final boolean ready;
    public final long totalBytes;
    public final long freeBytes;
    public final String path;
    public final String name;

    public StorageRoot(int driveType, boolean ready, long totalBytes, long freeBytes, String path, String name) {
        this.driveType = driveType;
        this.ready = ready;
        this.totalBytes = totalBytes;
        this.freeBytes = freeBytes;
        this.path = path;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorageRoot)) {
            return false;
        }
        StorageRoot storageRoot = (StorageRoot) other;
        // The primitive fields are compared before the two strings, so roots that differ in type,
        // readiness or sizes are rejected without any string comparison.
        if (this.driveType != storageRoot.driveType) {
            return false;
        }
        if (this.ready != storageRoot.ready) {
            return false;
        }
        if (this.totalBytes != storageRoot.totalBytes) {
            return false;
        }
        if (this.freeBytes != storageRoot.freeBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, storageRoot.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, storageRoot.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // path and name are dereferenced, so hashing requires both to be non-null. The chain
        // follows field order (driveType, ready, totalBytes, freeBytes, path, name) with
        // multiplier 31.
        return this.name.hashCode() + ((((Integer.hashCode(this.driveType) * 31 + Boolean.hashCode(this.ready)) * 31 + Long.hashCode(this.totalBytes)) * 31 + Long.hashCode(this.freeBytes)) * 31 + this.path.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // The text starts with Root( rather than the class name, which matters when searching logs
        // for these values.
        return "Root(driveType=" + this.driveType + ", ready=" + this.ready + ", totalBytes=" + this.totalBytes + ", freeBytes=" + this.freeBytes + ", path=" + this.path + ", name=" + this.name + ")";
    }
}
