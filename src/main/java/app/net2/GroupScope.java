/*
 * Immutable value describing the scope a member acts in: a kind, an optional group id and role,
 * two policy version numbers and an acceptance flag. All six fields take part in equals and
 * hashCode, so two scopes built from the same values are interchangeable as map or set keys.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class GroupScope {
    /**
     * One shared instance with kind "lobby", all four other reference fields null and
     * policyAccepted true; a separately built scope with the same six values is equal to it.
     */
    public static final GroupScope LOBBY = new GroupScope("lobby", null, null, null, null, true);
    public final String kind;
    public final String groupId;
    public final String role;
    /**
     * Boxed Long so that an absent version (null) stays distinct from every number; LOBBY leaves
     * both versions null.
     */
    public final Long policyVersion;
    public final Long acceptedPolicyVersion;
    public final boolean policyAccepted;

    public GroupScope(String kind, String groupId, String role, Long policyVersion, Long acceptedPolicyVersion, boolean policyAccepted) {
        this.kind = kind;
        this.groupId = groupId;
        this.role = role;
        this.policyVersion = policyVersion;
        this.acceptedPolicyVersion = acceptedPolicyVersion;
        this.policyAccepted = policyAccepted;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof GroupScope)) return false;
        else {
            GroupScope otherItem = (GroupScope) other;
            if (!Intrinsics.areEqual(this.kind, otherItem.kind)) return false;
            if (!Intrinsics.areEqual(this.groupId, otherItem.groupId)) return false;
            if (!Intrinsics.areEqual(this.role, otherItem.role)) return false;
            if (!Intrinsics.areEqual(this.policyVersion, otherItem.policyVersion)) return false;
            if (!Intrinsics.areEqual(this.acceptedPolicyVersion, otherItem.acceptedPolicyVersion)) return false;
            return this.policyAccepted == otherItem.policyAccepted;
        }
    }

    public int hashCode() {
        // kind is hashed without a null check, so it must be non-null here; the four nullable
        // fields each add 0 when null.
        int result = this.kind.hashCode();
        result = result * 31 + (this.groupId == null ? 0 : this.groupId.hashCode());
        result = result * 31 + (this.role == null ? 0 : this.role.hashCode());
        result = result * 31 + (this.policyVersion == null ? 0 : this.policyVersion.hashCode());
        result = result * 31 + (this.acceptedPolicyVersion == null ? 0 : this.acceptedPolicyVersion.hashCode());
        result = result * 31 + Boolean.hashCode(this.policyAccepted);
        return result;
    }

    public String toString() {
        return "GroupScope(kind=" + this.kind + ", groupId=" + this.groupId + ", role=" + this.role + ", policyVersion=" + this.policyVersion + ", acceptedPolicyVersion=" + this.acceptedPolicyVersion + ", policyAccepted=" + this.policyAccepted + ")";
    }
}
