/*
 * Holds one group member: device ID, name, platform, role, join sequence, and flags for policy
 * acceptance, online state and sharing. Equality and hashing cover all eight fields, and toString
 * prints them all, so two records that differ only in one flag are still distinct.
 */
package app.session;

import java.util.Objects;

public final class GroupMember {
    public final String deviceId;
    public final String name;
    public final String platform;
    public final String role;
    public final double joinSequence;
    public final boolean policyAccepted;
    public final boolean online;
    public final boolean sharingEnabled;

    public GroupMember(String deviceId, String name, String platform, String role,
                       double joinSequence, boolean policyAccepted, boolean online, boolean sharingEnabled) {
        this.deviceId = deviceId;
        this.name = name;
        this.platform = platform;
        this.role = role;
        this.joinSequence = joinSequence;
        this.policyAccepted = policyAccepted;
        this.online = online;
        this.sharingEnabled = sharingEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupMember)) return false;
        GroupMember o = (GroupMember) other;
        // Strings go through Objects.equals, so a null name, platform or role matches another
        // null. joinSequence uses Double.compare, so NaN matches NaN.
        return Objects.equals(deviceId, o.deviceId) && Objects.equals(name, o.name)
                && Objects.equals(platform, o.platform)
                && Objects.equals(role, o.role) && Double.compare(joinSequence, o.joinSequence) == 0
                && policyAccepted == o.policyAccepted && online == o.online
                && sharingEnabled == o.sharingEnabled;
    }

    @Override
    public int hashCode() {
        // deviceId.hashCode() is called directly, so hashing needs a non-null deviceId even though
        // equals accepts null there.
        int result = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(
                deviceId.hashCode() * 31, 31, name), 31, platform), 31, role);
        result = androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.a(
                joinSequence, result, 31), 31, policyAccepted), 31, online);
        // sharingEnabled is added last, without a further multiplier.
        return Boolean.hashCode(sharingEnabled) + result;
    }

    @Override
    public String toString() {
        return "GroupMember(deviceId=" + deviceId + ", name=" + name + ", platform=" + platform
                + ", role=" + role + ", joinSequence=" + joinSequence + ", policyAccepted=" + policyAccepted
                + ", online=" + online + ", sharingEnabled=" + sharingEnabled + ")";
    }
}
