/*
 * Immutable record of a storage root: a drive type code, a ready flag, total and free byte counts,
 * a path and a name. Equality and hash cover all six fields.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v4.Intrinsics;

public final class RootInfo {
    public final int driveType;
    public final boolean ready;
    public final long totalBytes;
    public final long freeBytes;
    public final String path;
    public final String name;

    /**
     * No checks are made: driveType can be any int, freeBytes is not bounded by totalBytes, and
     * path and name are taken as given.
     */
    public RootInfo(int driveType, boolean ready, long totalBytes, long freeBytes, String path, String name) {
        this.driveType = driveType;
        this.ready = ready;
        this.totalBytes = totalBytes;
        this.freeBytes = freeBytes;
        this.path = path;
        this.name = name;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RootInfo)) {
            return false;
        }
        RootInfo that = (RootInfo) other;
        // The primitive fields are compared first, so the string comparisons only run once all
        // four numbers agree.
        if (this.driveType != that.driveType) {
            return false;
        }
        if (this.ready != that.ready) {
            return false;
        }
        if (this.totalBytes != that.totalBytes) {
            return false;
        }
        if (this.freeBytes != that.freeBytes) {
            return false;
        }
        if (!Intrinsics.a(this.path, that.path)) {
            return false;
        }
        if (!Intrinsics.a(this.name, that.name)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = n0_2.f(Integer.hashCode(this.driveType) * 31, 31, this.ready);
        int hashCode2 = n0_2.g(this.totalBytes, hashCode, 31);
        int hashCode3 = n0_2.d(n0_2.g(this.freeBytes, hashCode2, 31), 31, this.path);
        // name is hashed directly, so hashCode throws when name is null.
        return this.name.hashCode() + hashCode3;
    }

    public final String toString() {
        int driveType = this.driveType;
        boolean ready = this.ready;
        long totalBytes = this.totalBytes;
        long freeBytes = this.freeBytes;
        String path = this.path;
        String name = this.name;
        StringBuilder sb = new StringBuilder();
        // The text label is "Root", not the class name, and the fields appear in constructor
        // order.
        sb.append("Root(driveType=");
        sb.append(driveType);
        sb.append(", ready=");
        sb.append(ready);
        sb.append(", totalBytes=");
        sb.append(totalBytes);
        sb.append(", freeBytes=");
        sb.append(freeBytes);
        sb.append(", path=");
        sb.append(path);
        sb.append(", name=");
        sb.append(name);
        sb.append(")");
        return sb.toString();
    }
}
