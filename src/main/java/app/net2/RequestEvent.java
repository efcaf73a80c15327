/*
 * A tcp-punch-prepare event: the request id, the token and the path the observer endpoint is
 * asked with. Its display name is the request id.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class RequestEvent extends NetworkUtils {
    public final String requestId;
    public final String token;
    public final String path;

    public RequestEvent(String requestId, String token, String path) {
        this.requestId = requestId;
        this.token = token;
        this.path = path;
    }

    @Override
    public final String getDisplayName() {
        return this.requestId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestEvent)) {
            return false;
        }
        RequestEvent event = (RequestEvent) other;
        // Equal only when all three fields match; Intrinsics.areEqual counts two nulls as equal.
        return Intrinsics.areEqual(this.requestId, event.requestId) && Intrinsics.areEqual(this.token, event.token) && Intrinsics.areEqual(this.path, event.path);
    }

    @Override
    public final int hashCode() {
        // Gives ((requestId * 31) + token) * 31 + path, so equal events hash alike; unlike equals,
        // it needs all three fields non-null or it throws NullPointerException.
        return this.path.hashCode() + (this.requestId.hashCode() * 31 + this.token.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "RequestEvent(requestId=" + this.requestId + ", token=" + this.token + ", path=" + this.path + ")";
    }
}
