/*
 * Pairs a list of entries with a complete flag, compared and hashed by both.
 */
package app.session;

import java.util.List;

public final class MappingTable {
    public final List entries;
    public final boolean complete;

    public MappingTable(List entries, boolean complete) {
        this.entries = entries;
        this.complete = complete;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MappingTable) && v4.j_2.a(this.entries, ((MappingTable) obj).entries) && this.complete == ((MappingTable) obj).complete;
        }
        return true;
    }

    public int hashCode() {
        // Calls entries.hashCode directly, so entries must be non-null to hash; an empty list
        // hashes to 1, giving 1 * 31 + 1231 = 1262 when complete is true.
        return (this.entries.hashCode() * 31) + Boolean.hashCode(this.complete);
    }

    public String toString() {
        return "MappingTable(entries=" + this.entries + ", complete=" + this.complete + ")";
    }
}
