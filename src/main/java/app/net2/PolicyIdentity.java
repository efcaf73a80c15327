/*
 * Identifies one revision of a group policy by group id, mode, numeric version and transition id,
 * together with the group's permission set. Instances are immutable and compare field by field, so
 * any change to the policy, including only a version bump, produces an unequal identity.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PolicyIdentity {
    public final String groupId;
    public final String mode;
    public final long version;
    public final String transitionId;
    public final GroupPermissions permissions;

    public PolicyIdentity(String groupId, String mode, long version, String transitionId, GroupPermissions permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.groupId = groupId;
        this.mode = mode;
        this.version = version;
        this.transitionId = transitionId;
        this.permissions = permissions;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PolicyIdentity)) {
            return false;
        }
        PolicyIdentity policyIdentity = (PolicyIdentity) obj;
        if (!Intrinsics.areEqual(this.groupId, policyIdentity.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mode, policyIdentity.mode)) {
            return false;
        }
        // version is compared numerically, so two identities with identical strings but versions 4
        // and 5 are different.
        if (this.version != policyIdentity.version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transitionId, policyIdentity.transitionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permissions, policyIdentity.permissions)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A null groupId, mode or transitionId hashes as 0, matching equals, which accepts them.
        // Fields enter in declaration order with multiplier
        // 31 and permissions last.
        return this.permissions.hashCode() + ((((this.groupId == null ? 0 : this.groupId.hashCode()) * 31 + (this.mode == null ? 0 : this.mode.hashCode())) * 31 + Long.hashCode(this.version)) * 31 + (this.transitionId == null ? 0 : this.transitionId.hashCode())) * 31;
    }

    public final String toString() {
        return new StringBuilder("PolicyIdentity(groupId=").append(this.groupId).append(", mode=").append(this.mode).append(", version=").append(this.version)
                .append(", transitionId=").append(this.transitionId).append(", permissions=").append(this.permissions).append(")").toString();
    }
}
