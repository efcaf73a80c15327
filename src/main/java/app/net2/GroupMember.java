/*
 * An immutable record of one group member: identity and display texts, a numeric joinSequence and
 * four boolean flags. equals compares all nine fields, joinSequence through Double.compare, and
 * hashCode and toString cover the same fields in the same order.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMember {
    public final String deviceId;
    public final String name;
    public final String platform;
    public final String role;
    /**
     * Held as a double, so equality on it follows Double.compare: NaN matches NaN and 0.0 differs
     * from -0.0.
     */
    public final double joinSequence;
    public final boolean policyAccepted;
    public final boolean online;
    public final boolean sharingEnabled;
    public final boolean hostOnly;

    public GroupMember(String deviceId, String name, String platform, String role, double joinSequence, boolean policyAccepted, boolean online, boolean sharingEnabled, boolean hostOnly) {
        this.deviceId = deviceId;
        this.name = name;
        this.platform = platform;
        this.role = role;
        this.joinSequence = joinSequence;
        this.policyAccepted = policyAccepted;
        this.online = online;
        this.sharingEnabled = sharingEnabled;
        this.hostOnly = hostOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMember)) {
            return false;
        }
        GroupMember groupMember = (GroupMember) obj;
        // Fields are compared in declaration order and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.deviceId, groupMember.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, groupMember.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platform, groupMember.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.role, groupMember.role)) {
            return false;
        }
        if (Double.compare(this.joinSequence, groupMember.joinSequence) != 0) {
            return false;
        }
        if (this.policyAccepted != groupMember.policyAccepted) {
            return false;
        }
        if (this.online != groupMember.online) {
            return false;
        }
        if (this.sharingEnabled != groupMember.sharingEnabled) {
            return false;
        }
        return this.hostOnly == groupMember.hostOnly;
    }

    @Override
    public final int hashCode() {
        // deviceId must not be null, since its hashCode is called directly; name, platform and
        // role are passed to androidx.lifecycle.n0_2.d instead, and hostOnly is added last.
        return Boolean.hashCode(this.hostOnly) + (((((((this.deviceId.hashCode() * 31 + this.name.hashCode()) * 31 + this.platform.hashCode()) * 31 + this.role.hashCode()) * 31 + Double.hashCode(this.joinSequence)) * 31 + Boolean.hashCode(this.policyAccepted)) * 31 + Boolean.hashCode(this.online)) * 31 + Boolean.hashCode(this.sharingEnabled)) * 31;
    }

    @Override
    public final String toString() {
        String deviceId = this.deviceId;
        String name = this.name;
        String platform = this.platform;
        String role = this.role;
        double joinSequence = this.joinSequence;
        boolean policyAccepted = this.policyAccepted;
        boolean online = this.online;
        boolean sharingEnabled = this.sharingEnabled;
        boolean hostOnly = this.hostOnly;
        // The first three texts go in through builderOf and the next two through androidx.lifecycle.n0_2.z, followed
        // by the numeric and boolean fields with their labels.
        StringBuilder builder = new StringBuilder("GroupMember(deviceId=").append(deviceId).append(", name=").append(name).append(", platform=");
        builder.append(platform).append(", role=").append(role).append(", joinSequence=");
        builder.append(joinSequence);
        builder.append(", policyAccepted=");
        builder.append(policyAccepted);
        builder.append(", online=");
        builder.append(online);
        builder.append(", sharingEnabled=");
        builder.append(sharingEnabled);
        builder.append(", hostOnly=");
        builder.append(hostOnly);
        builder.append(")");
        return builder.toString();
    }
}
