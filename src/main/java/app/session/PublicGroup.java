/*
 * Immutable value describing a group by id, name, mode, policy and online member count, with
 * field-wise equality and hashing.
 */
package app.session;

public final class PublicGroup {
    public final String groupId;
    public final String name;
    public final String mode;
    public final GroupPolicy policy;
    public final double onlineMembers;

    public PublicGroup(String groupId, String name, String mode, GroupPolicy policy, double onlineMembers) {
        this.groupId = groupId;
        this.name = name;
        this.mode = mode;
        this.policy = policy;
        this.onlineMembers = onlineMembers;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PublicGroup)) return false;
        PublicGroup o = (PublicGroup) other;
        if (!v4.j_2.a(groupId, o.groupId)) return false;
        if (!v4.j_2.a(name, o.name)) return false;
        if (!v4.j_2.a(mode, o.mode)) return false;
        if (!v4.j_2.a(policy, o.policy)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        return Double.compare(onlineMembers, o.onlineMembers) == 0;
    }

    public int hashCode() {
        // groupId and policy are dereferenced directly here, so a null in either throws
        // NullPointerException; name and mode go through a helper.
        int result = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(groupId.hashCode() * 31, 31, name), 31, mode);
        result = (policy.hashCode() + result) * 31;
        return Double.hashCode(onlineMembers) + result;
    }

    public String toString() {
        return "PublicGroup(groupId=" + groupId + ", name=" + name + ", mode=" + mode + ", policy=" + policy + ", onlineMembers=" + onlineMembers + ")";
    }
}
