/*
 * Immutable snapshot of group state: a revision, the scope, the optional current group and
 * management data, a directory revision and the application list. EMPTY is the starting value,
 * with revision -1, the DEFAULT scope, no group or management, directory revision 0 and an empty
 * list. isGroupActive is the only derived query. Everything else is equality, hashing and toString
 * over all six fields.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.text.Regex;
import i4.EmptyList;
import java.util.List;
import v4.Intrinsics;

public final class GroupState {
    public static final GroupState EMPTY;
    /**
     * Anchored patterns that accept exactly 32 or 64 lowercase hex characters. Uppercase letters
     * or any extra text fail to match.
     */
    public static final Regex HEX32_PATTERN;
    public static final Regex HEX64_PATTERN;
    public final long revision;
    public final GroupScope scope;
    public final CurrentGroup currentGroup;
    public final GroupManagement management;
    public final long directoryRevision;
    public final List applications;

    static {
        EmptyList empty = EmptyList.d;
        EMPTY = new GroupState(-1L, GroupScope.DEFAULT, null, null, 0L, empty);
        HEX32_PATTERN = new Regex("^[0-9a-f]{32}$");
        HEX64_PATTERN = new Regex("^[0-9a-f]{64}$");
    }

    /**
     * scope and applications go through Intrinsics.e, while currentGroup and management may be
     * null, as hashCode expects.
     */
    public GroupState(long revision, GroupScope scope, CurrentGroup currentGroup, GroupManagement management,
            long directoryRevision, List applications) {
        Intrinsics.e(scope, "scope");
        Intrinsics.e(applications, "applications");
        this.revision = revision;
        this.scope = scope;
        this.currentGroup = currentGroup;
        this.management = management;
        this.directoryRevision = directoryRevision;
        this.applications = applications;
    }

    /**
     * All three conditions must hold: scope kind exactly "group", a current group present and the
     * scope enabled. A group scope with no current group still reports inactive.
     */
    public final boolean isGroupActive() {
        GroupScope scope = this.scope;
        return Intrinsics.a(scope.kind, "group") && currentGroup != null && scope.enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupState)) {
            return false;
        }
        GroupState other = (GroupState) o;
        if (revision != other.revision) {
            return false;
        }
        if (!Intrinsics.a(scope, other.scope)) {
            return false;
        }
        if (!Intrinsics.a(currentGroup, other.currentGroup)) {
            return false;
        }
        if (!Intrinsics.a(management, other.management)) {
            return false;
        }
        if (directoryRevision != other.directoryRevision) {
            return false;
        }
        if (!Intrinsics.a(applications, other.applications)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Long.hashCode(revision) * 31;
        int i1 = (scope.hashCode() + i) * 31;
        CurrentGroup currentGroup = this.currentGroup;
        // A null currentGroup or management hashes as 0, so two states that both lack them hash
        // alike.
        int i2 = (i1 + (currentGroup == null ? 0 : currentGroup.hashCode())) * 31;
        GroupManagement management = this.management;
        int i3 = (i2 + (management != null ? management.hashCode() : 0)) * 31;
        int h = n0_2.g(directoryRevision, i3, 31);
        return applications.hashCode() + h;
    }

    @Override
    public final String toString() {
        return "GroupState(revision=" + revision + ", scope=" + scope + ", currentGroup=" + currentGroup
                + ", management=" + management + ", directoryRevision=" + directoryRevision + ", applications="
                + applications + ")";
    }
}
