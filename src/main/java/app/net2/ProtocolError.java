/*
 * A NetworkUtils event carrying a request id and an error code; its display name is the request id.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class ProtocolError extends NetworkUtils {
    public final String requestId;
    public final String code;

    public ProtocolError(String id, String code) {
        super();
        this.requestId = id;
        this.code = code;
    }

    /**
     * Two errors are equal exactly when both the request id and the code are equal under
     * Checks.equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtocolError)) {
            return false;
        }
        ProtocolError other = (ProtocolError) o;
        if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getDisplayName() {
        return this.requestId;
    }

    @Override
    public final int hashCode() {
        // Follows the 31-multiplier pattern: requestId "a" and code "a" give 97 + 31 * 97 = 3104.
        return this.code.hashCode() + (this.requestId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Error(requestId=" + this.requestId + ", code=" + this.code + ")";
    }
}
