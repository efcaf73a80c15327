/*
 * Immutable record of six strings (result, reason, path, duration, cause and ipv6) with field-wise
 * equals, hashCode and toString. The constructor takes its parameters in that order, which differs
 * from the order the fields are declared in.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Terminal {
    public final String cause;
    public final String duration;
    public final String ipv6;
    public final String path;
    public final String reason;
    public final String result;

    public Terminal(String result, String reason, String path, String duration, String cause, String ipv6) {
        this.result = result;
        this.reason = reason;
        this.path = path;
        this.duration = duration;
        this.cause = cause;
        this.ipv6 = ipv6;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Terminal)) {
            return false;
        }
        Terminal terminal = (Terminal) obj;
        // Each of the six fields is compared with x4.j_2.b, and a single mismatch makes the
        // objects unequal.
        if (!Intrinsics.areEqual(this.result, terminal.result) || !Intrinsics.areEqual(this.reason, terminal.reason) || !Intrinsics.areEqual(this.path, terminal.path) || !Intrinsics.areEqual(this.duration, terminal.duration) || !Intrinsics.areEqual(this.cause, terminal.cause) || !Intrinsics.areEqual(this.ipv6, terminal.ipv6)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // result.hashCode() is called directly, so hashing needs a non-null result; cause and ipv6
        // below may be null and then add 0.
        int d = (((this.result.hashCode() * 31 + this.reason.hashCode()) * 31 + this.path.hashCode()) * 31 + this.duration.hashCode()) * 31;
        String cause = this.cause;
        int hashCode = (d + (cause == null ? 0 : cause.hashCode())) * 31;
        String ipv6 = this.ipv6;
        return hashCode + (ipv6 != null ? ipv6.hashCode() : 0);
    }

    public final String toString() {
        // With both optional fields null the text ends in ", cause=null, ipv6=null)".
        StringBuilder builder = new StringBuilder("Terminal(result=").append(this.result).append(", reason=").append(this.reason).append(", path=");
        builder.append(this.path).append(", duration=").append(this.duration).append(", cause=");
        builder.append(this.cause);
        builder.append(", ipv6=");
        builder.append(this.ipv6);
        builder.append(")");
        return builder.toString();
    }
}
