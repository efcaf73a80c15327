/*
 * Immutable snapshot of a group's management data, with value equality over all seven fields.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.text.f_2;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GroupManagement {
    public final double revision;
    public final Group group;
    public final GroupPolicy policy;
    public final ArrayList members;
    public final ArrayList bans;
    public final boolean passwordRevealAvailable;
    public final LinkedHashMap security;

    /**
     * Its text accepts exactly 64 lowercase hex characters, anchored at both ends, so uppercase
     * hex does not match.
     */
    public static final f_2 SHA256_HEX_PATTERN = new f_2("^[0-9a-f]{64}$");

    public GroupManagement(double revision, Group group, GroupPolicy policy, ArrayList members, ArrayList bans, boolean passwordRevealAvailable, LinkedHashMap security) {
        this.revision = revision;
        this.group = group;
        this.policy = policy;
        this.members = members;
        this.bans = bans;
        this.passwordRevealAvailable = passwordRevealAvailable;
        this.security = security;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GroupManagement) {
            GroupManagement other = (GroupManagement) obj;
            // Every object field is dereferenced here, so none may be null. members and bans
            // compare element by element in order, and security, as a Map, compares by entries
            // whatever their insertion order. revision uses Double.compare, so NaN equals NaN.
            return Double.compare(this.revision, other.revision) == 0 && this.group.equals(other.group) && this.policy.equals(other.policy) && this.members.equals(other.members) && this.bans.equals(other.bans) && this.passwordRevealAvailable == other.passwordRevealAvailable && this.security.equals(other.security);
        }
        return false;
    }

    public final int hashCode() {
        return this.security.hashCode() + n0_2.f((this.bans.hashCode() + ((this.members.hashCode() + ((this.policy.hashCode() + ((this.group.hashCode() + (Double.hashCode(this.revision) * 31)) * 31)) * 31)) * 31)) * 31, 31, this.passwordRevealAvailable);
    }

    public final String toString() {
        return "GroupManagement(revision=" + this.revision + ", group=" + this.group + ", policy=" + this.policy + ", members=" + this.members + ", bans=" + this.bans + ", passwordRevealAvailable=" + this.passwordRevealAvailable + ", security=" + this.security + ")";
    }
}
