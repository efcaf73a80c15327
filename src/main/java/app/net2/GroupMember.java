/*
 * An immutable record of one group member: identity and display texts, a numeric joinSequence and
 * four boolean flags. equals compares all nine fields, joinSequence through Double.compare, and
 * hashCode and toString cover the same fields in the same order.
 */
package app.net2;

import androidx.lifecycle.n0_2;
import v2.StringFormat;
import app.collections.j_2;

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
        if (!j_2.b(this.deviceId, groupMember.deviceId)) {
            return false;
        }
        if (!j_2.b(this.name, groupMember.name)) {
            return false;
        }
        if (!j_2.b(this.platform, groupMember.platform)) {
            return false;
        }
        if (!j_2.b(this.role, groupMember.role)) {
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
        // role are passed to n0_2.d instead, and hostOnly is added last.
        return Boolean.hashCode(this.hostOnly) + n0_2.f(n0_2.f(n0_2.f(n0_2.a(this.joinSequence, n0_2.d(n0_2.d(n0_2.d(this.deviceId.hashCode() * 31, 31, this.name), 31, this.platform), 31, this.role), 31), 31, this.policyAccepted), 31, this.online), 31, this.sharingEnabled);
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
        // The first three texts go in through builderOf and the next two through n0_2.z, followed
        // by the numeric and boolean fields with their labels.
        StringBuilder builder = StringFormat.builderOf("GroupMember(deviceId=", deviceId, ", name=", name, ", platform=");
        n0_2.z(builder, platform, ", role=", role, ", joinSequence=");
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
