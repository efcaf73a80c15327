package app.session;

import androidx.lifecycle.n0_2;
import java.util.List;
import v4.Intrinsics;

public final class PinRecord {
    public final String spkiSha256;
    public final List endpoints;
    public final long firstSeenAt;
    public final long lastSeenAt;

    public PinRecord(String spkiSha256, List endpoints, long firstSeenAt, long lastSeenAt) {
        this.spkiSha256 = spkiSha256;
        this.endpoints = endpoints;
        this.firstSeenAt = firstSeenAt;
        this.lastSeenAt = lastSeenAt;
    }

    /**
     * spkiSha256 and firstSeenAt always come from record, and list is always used whatever the
     * mask. Mask bit 8 keeps record.lastSeenAt instead of lastSeen. list must be non-null.
     */
    public static PinRecord copy(PinRecord record, List list, long lastSeen, int mask) {
        String spkiSha256 = record.spkiSha256;
        long firstSeenAt = record.firstSeenAt;
        long lastSeenAt = (mask & 8) != 0 ? record.lastSeenAt : lastSeen;
        Intrinsics.e(list, "endpoints");
        return new PinRecord(spkiSha256, list, firstSeenAt, lastSeenAt);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PinRecord)) {
            return false;
        }
        PinRecord other = (PinRecord) o;
        if (!Intrinsics.a(spkiSha256, other.spkiSha256)) {
            return false;
        }
        if (!Intrinsics.a(endpoints, other.endpoints)) {
            return false;
        }
        if (firstSeenAt != other.firstSeenAt) {
            return false;
        }
        return lastSeenAt == other.lastSeenAt;
    }

    @Override
    public final int hashCode() {
        // endpoints is hashed by its list contents, matching the content comparison in equals.
        int h1 = n0_2.e(spkiSha256.hashCode() * 31, 31, endpoints);
        int h2 = n0_2.g(firstSeenAt, h1, 31);
        return Long.hashCode(lastSeenAt) + h2;
    }

    @Override
    public final String toString() {
        // Prints as Record, not as PinRecord.
        return "Record(spkiSha256=" + spkiSha256 + ", endpoints=" + endpoints + ", firstSeenAt=" + firstSeenAt
                + ", lastSeenAt=" + lastSeenAt + ")";
    }
}
