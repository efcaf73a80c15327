/*
 * Value key wrapping an invitation code. Two instances are equal exactly when their codes are
 * equal, and the hash is the code's hash.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class InvitationCode implements GroupDialog {
    public final String code;

    public InvitationCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvitationCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.code, ((InvitationCode) obj).code);
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        // The fixed text never includes the code, so printing or logging the key does not reveal
        // it.
        return "Invitation(<redacted>)";
    }
}
