/*
 * Snapshot of group state: a revision, a GroupScope, an optional CurrentGroup and GroupManagement,
 * a directory revision and a list of applications. EMPTY is the starting value, with revision -1,
 * the LOBBY scope, no group or management and the CollectionsKt.emptyList() list; it is built in the static block
 * together with two lowercase hex patterns of 32 and 64 characters. hasActiveGroup reads scope and
 * currentGroup together.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class GroupState {
    public static final GroupState EMPTY;
    public static final Regex hex32Pattern;
    public static final Regex hex64Pattern;
    public final long revision;
    public final GroupScope scope;
    public final CurrentGroup currentGroup;
    public final GroupManagement management;
    public final long directoryRevision;
    public final List applications;

    public final boolean hasActiveGroup() {
        // All three must hold: the scope kind is group, currentGroup is present and the scope's
        // policy is accepted; a group scope whose policy is not accepted counts as inactive.
        return Intrinsics.areEqual(this.scope.kind, "group") && this.currentGroup != null && this.scope.policyAccepted;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupState)) {
            return false;
        }
        GroupState groupState = (GroupState) other;
        return this.revision == groupState.revision && Intrinsics.areEqual(this.scope, groupState.scope) && Intrinsics.areEqual(this.currentGroup, groupState.currentGroup) && Intrinsics.areEqual(this.management, groupState.management) && this.directoryRevision == groupState.directoryRevision && Intrinsics.areEqual(this.applications, groupState.applications);
    }

    public final int hashCode() {
        int scopeHash = (this.scope.hashCode() + (Long.hashCode(this.revision) * 31)) * 31;
        CurrentGroup currentGroup = this.currentGroup;
        // A null currentGroup or management hashes as 0, which matches equals allowing both to be
        // null.
        int groupHash = (scopeHash + (currentGroup == null ? 0 : currentGroup.hashCode())) * 31;
        GroupManagement groupManagement = this.management;
        return this.applications.hashCode() + (((groupHash + (groupManagement != null ? groupManagement.hashCode() : 0)) * 31) + Long.hashCode(this.directoryRevision)) * 31;
    }

    public final String toString() {
        return "GroupState(revision=" + this.revision + ", scope=" + this.scope + ", currentGroup=" + this.currentGroup + ", management=" + this.management + ", directoryRevision=" + this.directoryRevision + ", applications=" + this.applications + ")";
    }

    static {
        List emptyList = CollectionsKt.emptyList();
        // A revision of -1 places EMPTY below any non-negative revision.
        EMPTY = new GroupState(-1L, GroupScope.LOBBY, null, null, 0L, emptyList);
        hex32Pattern = new Regex("^[0-9a-f]{32}$");
        hex64Pattern = new Regex("^[0-9a-f]{64}$");
    }

    public GroupState(long revision, GroupScope scope, CurrentGroup currentGroup, GroupManagement management, long directoryRevision, List applications) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(applications, "applications");
        this.revision = revision;
        this.scope = scope;
        this.currentGroup = currentGroup;
        this.management = management;
        this.directoryRevision = directoryRevision;
        this.applications = applications;
    }
}
