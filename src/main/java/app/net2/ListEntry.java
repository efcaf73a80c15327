/*
 * Describes one entry of a directory listing by name, directory flag, size, modified time and
 * integer attributes, with value equality over all five fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class ListEntry {
    public final String name;
    public final boolean directory;
    public final long size;
    public final long modifiedTime;
    public final int attributes;

    public ListEntry(String name, boolean directory, long size, long modifiedTime, int attributes) {
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.modifiedTime = modifiedTime;
        this.attributes = attributes;
    }

    /**
     * Every field must match, so the same name seen again with a new size or modification time
     * counts as a different entry.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListEntry)) {
            return false;
        }
        ListEntry listEntry = (ListEntry) obj;
        if (!Intrinsics.areEqual(this.name, listEntry.name)) {
            return false;
        }
        if (this.directory != listEntry.directory) {
            return false;
        }
        if (this.size != listEntry.size) {
            return false;
        }
        if (this.modifiedTime != listEntry.modifiedTime) {
            return false;
        }
        if (this.attributes == listEntry.attributes) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31 and attributes added last.
        // name is dereferenced directly here, so an entry needs a non-null name to be hashed even
        // though equals tolerates comparing it.
        return Integer.hashCode(this.attributes) + (((this.name.hashCode() * 31 + Boolean.hashCode(this.directory)) * 31 + Long.hashCode(this.size)) * 31 + Long.hashCode(this.modifiedTime)) * 31;
    }

    public final String toString() {
        return "ListEntry(name=" + this.name + ", directory=" + this.directory + ", size=" + this.size + ", modifiedTime=" + this.modifiedTime + ", attributes=" + this.attributes + ")";
    }
}
