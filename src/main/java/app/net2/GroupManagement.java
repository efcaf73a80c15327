/*
 * Immutable snapshot of a group's management view: revision, group, policy, member and ban lists,
 * whether password reveal is available, and a security map. Equality and hashing cover all seven
 * fields, with revision compared through Double.compare.
 */
package app.net2;

import kotlin.text.Regex;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GroupManagement {
    /** 64 lowercase hexadecimal characters. */
    public static final Regex HEX_64_PATTERN = new Regex("^[0-9a-f]{64}$");
    public final double revision;
    public final CurrentGroup group;
    public final GroupPolicy policy;
    /**
     * The lists and map are stored as passed, so later changes made through the caller's
     * references show up here and in equals.
     */
    public final ArrayList members;
    public final ArrayList bans;
    public final boolean passwordRevealAvailable;
    public final LinkedHashMap security;

    public GroupManagement(
            double revision,
            CurrentGroup group,
            GroupPolicy policy,
            ArrayList members,
            ArrayList bans,
            boolean passwordRevealAvailable,
            LinkedHashMap security
    ) {
        this.revision = revision;
        this.group = group;
        this.policy = policy;
        this.members = members;
        this.bans = bans;
        this.passwordRevealAvailable = passwordRevealAvailable;
        this.security = security;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupManagement)) return false;
        GroupManagement that = (GroupManagement) other;
        if (Double.compare(this.revision, that.revision) != 0) return false;
        // group, policy, members, bans and security are dereferenced without null checks, so all
        // must be non-null for equals and hashCode.
        if (!this.group.equals(that.group)) return false;
        if (!this.policy.equals(that.policy)) return false;
        if (!this.members.equals(that.members)) return false;
        if (!this.bans.equals(that.bans)) return false;
        if (this.passwordRevealAvailable != that.passwordRevealAvailable) return false;
        if (!this.security.equals(that.security)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(revision);
        result = result * 31 + group.hashCode();
        result = result * 31 + policy.hashCode();
        result = result * 31 + members.hashCode();
        result = result * 31 + bans.hashCode();
        result = result * 31 + (Boolean.hashCode(passwordRevealAvailable));
        result = result * 31 + security.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GroupManagement(revision="
                + this.revision
                + ", group="
                + this.group
                + ", policy="
                + this.policy
                + ", members="
                + this.members
                + ", bans="
                + this.bans
                + ", passwordRevealAvailable="
                + this.passwordRevealAvailable
                + ", security="
                + this.security
                + ")";
    }
}
