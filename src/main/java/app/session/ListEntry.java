/*
 * Immutable value holding a name, a directory flag, size, modification time and attributes. equals
 * and hashCode both use all five fields, so entries that are equal always hash alike, and toString
 * prints them in declaration order.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v4.Intrinsics;

public final class ListEntry {
    public final int attributes;
    public final boolean directory;
    public final String name;
    public final long modifiedTime;
    public final long size;

    public ListEntry(String name, boolean directory, long size, long modifiedTime, int attributes) {
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.modifiedTime = modifiedTime;
        this.attributes = attributes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListEntry)) {
            return false;
        }
        ListEntry that = (ListEntry) other;
        // name is compared with areEqual, which allows null; the other four are primitives
        // compared with ==.
        return Intrinsics.areEqual(this.name, that.name) && this.directory == that.directory && this.size == that.size && this.modifiedTime == that.modifiedTime && this.attributes == that.attributes;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order name, directory, size, modifiedTime, attributes, passing
        // 31 to each helper step and adding attributes last without a further multiply.
        return Integer.hashCode(this.attributes) + n0_2.g(this.modifiedTime, n0_2.g(this.size, n0_2.f(this.name.hashCode() * 31, 31, this.directory), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ListEntry(name=");
        sb.append(this.name);
        sb.append(", directory=");
        sb.append(this.directory);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", modifiedTime=");
        sb.append(this.modifiedTime);
        sb.append(", attributes=");
        sb.append(this.attributes);
        sb.append(")");
        return sb.toString();
    }
}
