/*
 * Immutable value combining a group id, mode, version number, transition id and permissions state.
 * Only permissions is checked non-null at construction; the three strings may be null, and equals
 * compares them with the null-tolerant areEqual.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v2.StringBuilderUtils;
import v4.Intrinsics;

public final class PolicyIdentity {
    public final String groupId;
    public final String mode;
    public final long version;
    public final String transitionId;
    public final OptionState permissions;

    public PolicyIdentity(String groupId, String mode, long version, String transitionId, OptionState permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.groupId = groupId;
        this.mode = mode;
        this.version = version;
        this.transitionId = transitionId;
        this.permissions = permissions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PolicyIdentity)) {
            return false;
        }
        PolicyIdentity that = (PolicyIdentity) other;
        return Intrinsics.areEqual(this.groupId, that.groupId) && Intrinsics.areEqual(this.mode, that.mode) && this.version == that.version && Intrinsics.areEqual(this.transitionId, that.transitionId) && Intrinsics.areEqual(this.permissions, that.permissions);
    }

    @Override
    public final int hashCode() {
        // Null strings contribute 0, so a null groupId and a null mode give a starting term of
        // 0*31+0 = 0 before version is folded in; permissions is added last without a further
        // multiply.
        return this.permissions.hashCode() + ((n0_2.g(this.version, ((this.groupId == null ? 0 : this.groupId.hashCode()) * 31 + (this.mode == null ? 0 : this.mode.hashCode())) * 31, 31) + (this.transitionId == null ? 0 : this.transitionId.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Prints the fields in declaration order; a null transitionId appears as "null".
        return StringBuilderUtils.startBuilder("PolicyIdentity(groupId=", this.groupId, ", mode=", this.mode, ", version=").append(this.version).append(", transitionId=").append(this.transitionId).append(", permissions=").append(this.permissions).append(")").toString();
    }
}
