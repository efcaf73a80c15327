/*
 * Immutable message carrying a request id, role, address and port, plus startAt and serverTime
 * values held as plain Objects. It extends NetworkUtils and reports the request id as its display
 * name. All six fields take part in equals and hashCode.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Start extends NetworkUtils {
    public final String requestId;
    public final String role;
    public final String address;
    public final int port;
    public final Object startAt;
    public final Object serverTime;

    public Start(String requestId, String role, String address, int port, Object startAt, Object serverTime) {
        this.requestId = requestId;
        this.role = role;
        this.address = address;
        this.port = port;
        this.startAt = startAt;
        this.serverTime = serverTime;
    }

    @Override
    public String getDisplayName() {
        // Two Starts with the same request id show the same display name even when their other
        // fields differ.
        return this.requestId;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Start)) return false;
        else {
            Start otherItem = (Start) other;
            if (!Intrinsics.areEqual(this.requestId, otherItem.requestId)) return false;
            if (!Intrinsics.areEqual(this.role, otherItem.role)) return false;
            if (!Intrinsics.areEqual(this.address, otherItem.address)) return false;
            if (this.port != otherItem.port) return false;
            if (!Intrinsics.areEqual(this.startAt, otherItem.startAt)) return false;
            return Intrinsics.areEqual(this.serverTime, otherItem.serverTime);
        }
    }

    public int hashCode() {
        // requestId, role and address are hashed without null checks and must be non-null; startAt
        // and serverTime may be null and add 0.
        int result = this.requestId.hashCode();
        result = result * 31 + this.role.hashCode();
        result = result * 31 + this.address.hashCode();
        result = result * 31 + Integer.hashCode(this.port);
        result = result * 31 + (this.startAt == null ? 0 : this.startAt.hashCode());
        result = result * 31 + (this.serverTime == null ? 0 : this.serverTime.hashCode());
        return result;
    }

    public String toString() {
        return "Start(requestId=" + this.requestId + ", role=" + this.role + ", address=" + this.address + ", port=" + this.port + ", startAt=" + this.startAt + ", serverTime=" + this.serverTime + ")";
    }
}
