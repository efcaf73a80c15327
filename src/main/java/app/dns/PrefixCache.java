/*
 * Pairs a prefix list with an expiry value in an immutable holder that has value-based equality.
 */
package app.dns;

import java.util.List;

public final class PrefixCache {
    public final long expires;
    public final List prefixes;

    public PrefixCache(long expires, List list) {
        this.expires = expires;
        this.prefixes = list;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PrefixCache) {
            PrefixCache prefixCache = (PrefixCache) other;
            if (this.expires != prefixCache.expires) {
                return false;
            }
            // Expiry is compared first, so the list check runs only when the expiries are equal.
            return v4.j_2.a(this.prefixes, prefixCache.prefixes);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is 31 times the expiry hash plus the list hash; a null prefixes list throws
        // NullPointerException here.
        return this.prefixes.hashCode() + (Long.hashCode(this.expires) * 31);
    }

    public final String toString() {
        return "PrefixCache(expires=" + this.expires + ", prefixes=" + this.prefixes + ")";
    }
}
