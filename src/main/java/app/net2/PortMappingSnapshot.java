/*
 * Immutable snapshot of a port-mapping listing. It holds a token, an expiry time, a completeness
 * flag and the entries. Equality, hashing and text all cover those four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class PortMappingSnapshot {
    public final String token;
    public final long expiresAt;
    public final boolean complete;
    public final List entries;

    /**
     * The listener argument is stored as token.
     */
    public PortMappingSnapshot(String listener, long j, boolean z, List list) {
        this.token = listener;
        this.expiresAt = j;
        this.complete = z;
        this.entries = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMappingSnapshot)) {
            return false;
        }
        PortMappingSnapshot snapshot = (PortMappingSnapshot) obj;
        // The scalar fields are checked before the entries list, so a mismatch there returns
        // before the list is compared.
        if (!Intrinsics.areEqual(this.token, snapshot.token) || this.expiresAt != snapshot.expiresAt || this.complete != snapshot.complete) {
            return false;
        }
        return Intrinsics.areEqual(this.entries, snapshot.entries);
    }

    @Override
    public final int hashCode() {
        // token and entries must be non-null. expiresAt and then complete are folded in between
        // them with a 31 multiplier.
        int i = this.token.hashCode() * 31;
        return this.entries.hashCode() + ((i + Long.hashCode(this.expiresAt)) * 31 + Boolean.hashCode(this.complete)) * 31;
    }

    @Override
    public final String toString() {
        String str = this.token;
        long j = this.expiresAt;
        boolean z = this.complete;
        List list = this.entries;
        StringBuilder sb = new StringBuilder();
        sb.append("PortMappingSnapshot(token=");
        sb.append(str);
        sb.append(", expiresAt=");
        sb.append(j);
        sb.append(", complete=");
        sb.append(z);
        sb.append(", entries=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
