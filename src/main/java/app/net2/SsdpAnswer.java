/*
 * Immutable SSDP reply that pairs the announced location URL with its search target, with value
 * equality over both fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class SsdpAnswer {
    public final HttpUrl location;
    public final String st;

    public SsdpAnswer(HttpUrl location, String str) {
        this.location = location;
        this.st = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SsdpAnswer)) {
            return false;
        }
        SsdpAnswer ssdpAnswer = (SsdpAnswer) obj;
        if (!Intrinsics.areEqual(this.location, ssdpAnswer.location)) {
            return false;
        }
        return Intrinsics.areEqual(this.st, ssdpAnswer.st);
    }

    @Override
    public final int hashCode() {
        // Location is multiplied by 31 and st is added, following the order equals compares them
        // in; both fields must be non-null.
        return this.st.hashCode() + (this.location.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SsdpAnswer(location=" + this.location + ", st=" + this.st + ")";
    }
}
