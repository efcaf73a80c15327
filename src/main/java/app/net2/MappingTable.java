/*
 * Holds a list of entries and a flag telling whether the list is complete, with equality over
 * both.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class MappingTable {
    public final List entries;
    public final boolean complete;

    public MappingTable(List entries, boolean complete) {
        this.entries = entries;
        this.complete = complete;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MappingTable)) {
            return false;
        }
        MappingTable mappingTable = (MappingTable) obj;
        // Entries are compared with the list's own equals, so order and contents both matter; a
        // complete table never equals an incomplete one holding the same entries.
        if (!Intrinsics.areEqual(this.entries, mappingTable.entries)) {
            return false;
        }
        if (this.complete == mappingTable.complete) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.complete) + (this.entries.hashCode() * 31);
    }

    public final String toString() {
        return "MappingTable(entries=" + this.entries + ", complete=" + this.complete + ")";
    }
}
