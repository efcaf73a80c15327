/*
 * One pinned coordinator key: its SPKI SHA-256 pin, the endpoints it was seen at, and when it was
 * first and last seen.
 */
package app.net2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TrustEntry {
    /**
     * Pin string, carried over unchanged by copy and compared by value in equals.
     */
    public final String spkiSha256;
    /**
     * Raw List of endpoints. Equality and hashing use the list's own equals and hashCode, which
     * for a List depend on element order.
     */
    public final List endpoints;
    public final long firstSeenAt;
    public final long lastSeenAt;

    public TrustEntry(String spkiSha256, List endpoints, long firstSeenAt, long lastSeenAt) {
        this.spkiSha256 = spkiSha256;
        this.endpoints = endpoints;
        this.firstSeenAt = firstSeenAt;
        this.lastSeenAt = lastSeenAt;
    }

    /**
     * Builds a new entry that always keeps the pin and firstSeenAt and always takes endpoints from
     * list. lastSeenAt comes from lastSeen unless bit 8 of mask is set, in which case the record's
     * value stays. Example: mask 0 with lastSeen 500 gives lastSeenAt 500, while mask 8 keeps the
     * old value.
     */
    public static TrustEntry copy(TrustEntry record, List list, long lastSeen, int mask) {
        String spkiSha256 = record.spkiSha256;
        long firstSeenAt = record.firstSeenAt;
        long lastSeenAt = (mask & 8) != 0 ? record.lastSeenAt : lastSeen;
        // A null list throws here, before any entry is built.
        Intrinsics.checkNotNullParameter(list, "endpoints");
        return new TrustEntry(spkiSha256, list, firstSeenAt, lastSeenAt);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrustEntry)) {
            return false;
        }
        TrustEntry other = (TrustEntry) o;
        if (!Intrinsics.areEqual(spkiSha256, other.spkiSha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(endpoints, other.endpoints)) {
            return false;
        }
        if (firstSeenAt != other.firstSeenAt) {
            return false;
        }
        return lastSeenAt == other.lastSeenAt;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order with multiplier 31, the same fields equals
        // compares, so equal entries hash alike.
        int h1 = (spkiSha256.hashCode() * 31 + endpoints.hashCode()) * 31;
        int h2 = (h1 + Long.hashCode(firstSeenAt)) * 31;
        return Long.hashCode(lastSeenAt) + h2;
    }

    @Override
    public final String toString() {
        // Prints as Record, not as TrustEntry.
        return "Record(spkiSha256=" + spkiSha256 + ", endpoints=" + endpoints + ", firstSeenAt=" + firstSeenAt
                + ", lastSeenAt=" + lastSeenAt + ")";
    }
}
