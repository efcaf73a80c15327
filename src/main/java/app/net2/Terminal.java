/*
 * Immutable record of six strings (result, reason, path, duration, cause and ipv6) with field-wise
 * equals, hashCode and toString. The constructor takes its parameters in that order, which differs
 * from the order the fields are declared in.
 */
package app.net2;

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
        if (!x4.j_2.b(this.result, terminal.result) || !x4.j_2.b(this.reason, terminal.reason) || !x4.j_2.b(this.path, terminal.path) || !x4.j_2.b(this.duration, terminal.duration) || !x4.j_2.b(this.cause, terminal.cause) || !x4.j_2.b(this.ipv6, terminal.ipv6)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // result.hashCode() is called directly, so hashing needs a non-null result; cause and ipv6
        // below may be null and then add 0.
        int d = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(this.result.hashCode() * 31, 31, this.reason), 31, this.path), 31, this.duration);
        String cause = this.cause;
        int hashCode = (d + (cause == null ? 0 : cause.hashCode())) * 31;
        String ipv6 = this.ipv6;
        return hashCode + (ipv6 != null ? ipv6.hashCode() : 0);
    }

    public final String toString() {
        // With both optional fields null the text ends in ", cause=null, ipv6=null)".
        StringBuilder builder = v2.a_2.e("Terminal(result=", this.result, ", reason=", this.reason, ", path=");
        androidx.lifecycle.n0_2.z(builder, this.path, ", duration=", this.duration, ", cause=");
        builder.append(this.cause);
        builder.append(", ipv6=");
        builder.append(this.ipv6);
        builder.append(")");
        return builder.toString();
    }
}
