/*
 * Holds a prefix list together with an expiry value; the list must be non-null, while expires is a
 * primitive with no range check.
 */
package app.connection;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PrefixCache {
    public final long expires;

    public final List prefixes;

    public PrefixCache(long j, List list) {
        Intrinsics.checkNotNullParameter(list, "prefixes");
        this.expires = j;
        this.prefixes = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrefixCache)) {
            return false;
        }
        PrefixCache prefixCache = (PrefixCache) obj;
        // Two caches match only if both the expiry and the list contents, in order, match.
        return this.expires == prefixCache.expires && Intrinsics.areEqual(this.prefixes, prefixCache.prefixes);
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits of expires; that result times 31 is added
        // to the list hash.
        return this.prefixes.hashCode() + (((Integer) Long.hashCode(this.expires)).intValue() * 31);
    }

    @Override
    public final String toString() {
        return "PrefixCache(expires=" + this.expires + ", prefixes=" + this.prefixes + ")";
    }
}
