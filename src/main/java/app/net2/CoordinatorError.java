/*
 * Immutable error value that pairs a code string and an optional two-language message with a kind
 * chosen from a bit mask. A static set lists fourteen codes that other code can test a code
 * against. equals and hashCode cover the code, message and kind but not the per-instance lock,
 * so instances with matching code, message and kind are equal.
 */
package app.net2;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Set;

public final class CoordinatorError {
    /**
     * Nothing in this class's own methods reads this set; it only matters to code that checks
     * membership.
     */
    public static final Set terminalCodes = SetsKt.setOf(new String[]{"banned", "disconnected", "superseded", "group_scope_changed", "group_administrator_terminated", "group_owner_terminated", "group_policy_acceptance_required", "group_banned", "device_globally_banned", "group_backend_changed", "group_expired", "group_state_durability_warning", "group_lifecycle_flush", "group_lifecycle_sweep"});
    public final String code;
    public final CoordinatorErrorMessage message;
    public final ErrorKind kind;

    // Fresh per instance and not part of equals/hashCode
    public final Object lock = new Object();

    public CoordinatorError(String code, CoordinatorErrorMessage message, int mask) {
        // Only bit value 4 of the mask matters: mask 5 (4+1) gives ERROR, while mask 3 or 0 gives
        // ADMINISTRATIVE; the other bits are ignored.
        ErrorKind kind = (mask & 4) != 0 ? ErrorKind.ERROR : ErrorKind.ADMINISTRATIVE;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CoordinatorError)) return false;
        CoordinatorError other = (CoordinatorError) obj;
        if (!Intrinsics.areEqual(this.code, other.code)) return false;
        if (!Intrinsics.areEqual(this.message, other.message)) return false;
        return this.kind == other.kind;
    }

    @Override
    public int hashCode() {
        int result = this.code.hashCode();
        // message may be null and then hashes as 0; code is not guarded, so a null code makes
        // hashCode throw NullPointerException.
        result = 31 * result + (this.message != null ? this.message.hashCode() : 0);
        result = 31 * result + this.kind.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The message part is printed through CoordinatorErrorMessage.toString, which prints a
        // fixed placeholder instead of either text.
        return "CoordinatorErrorExplanation(code=" + this.code + ", message=" + this.message + ", kind=" + this.kind + ")";
    }
}
