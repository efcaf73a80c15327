/*
 * Immutable four-string result record with value equality and a "Terminal(...)" debug string.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v4.j_2;

public final class TerminalResult {
    public final String result;
    public final String reason;
    public final String path;
    public final String duration;

    public TerminalResult(String result, String reason, String path, String duration) {
        this.result = result;
        this.reason = reason;
        this.path = path;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TerminalResult)) {
            return false;
        }
        TerminalResult other = (TerminalResult) obj;
        // All four fields take part in the comparison, and it returns false at the first pair that
        // differs.
        return j_2.a(this.result, other.result) && j_2.a(this.reason, other.reason) && j_2.a(this.path, other.path) && j_2.a(this.duration, other.duration);
    }

    public final int hashCode() {
        // result and duration have their methods called directly, so they must be non-null before
        // hashCode runs; reason and path go to n0_2.d as they are.
        return this.duration.hashCode() + n0_2.d(n0_2.d(this.result.hashCode() * 31, 31, this.reason), 31, this.path);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Terminal(result=");
        sb.append(this.result);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(")");
        return sb.toString();
    }
}
