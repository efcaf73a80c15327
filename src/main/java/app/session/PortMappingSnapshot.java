/*
 * Immutable value of a token, an expiry time, a completeness flag and a list of entries; equality
 * and hash cover all four fields.
 */
package app.session;

import androidx.lifecycle.n0_2;
import java.util.List;
import v4.Intrinsics;

public final class PortMappingSnapshot {
    public final boolean complete;
    public final List entries;
    public final long expiresAt;
    public final String token;

    /**
     * entries is stored by reference, so later changes to the caller's list show up here and
     * change equals and hashCode.
     */
    public PortMappingSnapshot(String token, long expiresAt, boolean complete, List entries) {
        this.token = token;
        this.expiresAt = expiresAt;
        this.complete = complete;
        this.entries = entries;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PortMappingSnapshot)) {
            return false;
        }
        PortMappingSnapshot that = (PortMappingSnapshot) other;
        if (!Intrinsics.a(this.token, that.token)) {
            return false;
        }
        if (this.expiresAt != that.expiresAt) {
            return false;
        }
        if (this.complete != that.complete) {
            return false;
        }
        if (Intrinsics.a(this.entries, that.entries)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // token and entries are dereferenced directly, so a null in either makes hashCode throw
        // even though the constructor accepts it.
        int hashCode = this.token.hashCode() * 31;
        int hashCode2 = n0_2.f(n0_2.g(this.expiresAt, hashCode, 31), 31, this.complete);
        return this.entries.hashCode() + hashCode2;
    }

    public final String toString() {
        String token = this.token;
        long expiresAt = this.expiresAt;
        boolean complete = this.complete;
        List entries = this.entries;
        StringBuilder sb = new StringBuilder();
        sb.append("PortMappingSnapshot(token=");
        sb.append(token);
        sb.append(", expiresAt=");
        sb.append(expiresAt);
        sb.append(", complete=");
        sb.append(complete);
        sb.append(", entries=");
        sb.append(entries);
        sb.append(")");
        return sb.toString();
    }
}
