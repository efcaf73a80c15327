/*
 * Immutable value describing a public group: id, name, mode, policy and online member count. It
 * has field-by-field equality, a 31-based hash and a readable toString.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PublicGroup {
    public final String groupId;
    public final String name;
    public final String mode;
    public final GroupPolicy policy;
    /**
     * A double, so equals compares it with Double.compare rather than ==.
     */
    public final double onlineMembers;

    public PublicGroup(String groupId, String name, String mode, GroupPolicy policy, double onlineMembers) {
        this.groupId = groupId;
        this.name = name;
        this.mode = mode;
        this.policy = policy;
        this.onlineMembers = onlineMembers;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublicGroup)) {
            return false;
        }
        PublicGroup publicGroup = (PublicGroup) obj;
        if (!Intrinsics.areEqual(this.groupId, publicGroup.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, publicGroup.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mode, publicGroup.mode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.policy, publicGroup.policy)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which keeps
        // equals consistent with Double.hashCode below.
        return Double.compare(this.onlineMembers, publicGroup.onlineMembers) == 0;
    }

    @Override
    public final int hashCode() {
        // groupId and policy have hashCode called on them directly, so neither may be null here.
        // The fields are folded in declaration order with multiplier 31, and onlineMembers is
        // added last.
        int hashCode = (this.policy.hashCode() + ((this.groupId.hashCode() * 31 + this.name.hashCode()) * 31 + this.mode.hashCode()) * 31) * 31;
        return Double.hashCode(this.onlineMembers) + hashCode;
    }

    @Override
    public final String toString() {
        // toString prints every field in declaration order, with policy shown through its own
        // toString.
        StringBuilder builder = new StringBuilder("PublicGroup(groupId=").append(this.groupId).append(", name=").append(this.name).append(", mode=");
        builder.append(this.mode);
        builder.append(", policy=");
        builder.append(this.policy);
        builder.append(", onlineMembers=");
        builder.append(this.onlineMembers);
        builder.append(")");
        return builder.toString();
    }
}
