/*
 * Immutable pair of a cause string and an IPv6 string, with value equality and a readable
 * toString.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class OutcomeDetails {
    public final String cause;
    public final String ipv6;

    public OutcomeDetails(String cause, String ipv6) {
        this.cause = cause;
        this.ipv6 = ipv6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutcomeDetails)) {
            return false;
        }
        OutcomeDetails outcomeDetails = (OutcomeDetails) obj;
        if (!Intrinsics.areEqual(this.cause, outcomeDetails.cause)) {
            return false;
        }
        return Intrinsics.areEqual(this.ipv6, outcomeDetails.ipv6);
    }

    @Override
    public final int hashCode() {
        // Both fields have hashCode called directly, so neither may be null; cause is weighted by
        // 31, so hashes 1 and 2 give 1*31 + 2 = 33.
        return this.ipv6.hashCode() + (this.cause.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OutcomeDetails(cause=" + this.cause + ", ipv6=" + this.ipv6 + ")";
    }
}
