/*
 * Immutable pairing of a location Url with a search target string, with field-wise equality and
 * hashing.
 */
package app.session;

public final class SsdpAnswer {
    public final Url location;
    public final String searchTarget;

    public SsdpAnswer(Url location, String searchTarget) {
        this.location = location;
        this.searchTarget = searchTarget;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SsdpAnswer)) return false;
        SsdpAnswer o = (SsdpAnswer) other;
        if (!v4.j_2.a(this.location, o.location)) return false;
        return v4.j_2.a(this.searchTarget, o.searchTarget);
    }

    public int hashCode() {
        // Both fields are dereferenced, so a null location or searchTarget throws here.
        return (this.location.hashCode() * 31) + this.searchTarget.hashCode();
    }

    public String toString() {
        // The search target is printed under the short label st.
        return "SsdpAnswer(location=" + this.location + ", st=" + this.searchTarget + ")";
    }
}
