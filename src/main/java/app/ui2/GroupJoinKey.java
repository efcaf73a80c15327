/*
 * Value key for a group join, identified by the group id together with the fromLobby flag. Both
 * must match for two keys to be equal.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class GroupJoinKey implements GroupDialog {
    public final boolean fromLobby;
    public final String groupId;

    public GroupJoinKey(String groupId, boolean z) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        this.groupId = groupId;
        this.fromLobby = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupJoinKey)) {
            return false;
        }
        GroupJoinKey groupJoinKey = (GroupJoinKey) obj;
        return Intrinsics.areEqual(this.groupId, groupJoinKey.groupId) && this.fromLobby == groupJoinKey.fromLobby;
    }

    @Override
    public final int hashCode() {
        // hash = groupId.hashCode() * 31 + Boolean.hashCode(fromLobby), where Boolean.hashCode is
        // 1231 for true and 1237 for false, so keys differing only in the flag hash 6 apart.
        return Boolean.hashCode(this.fromLobby) + (this.groupId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Unlike the invitation key, this text includes the group id verbatim.
        return "Join(groupId=" + this.groupId + ", fromLobby=" + this.fromLobby + ")";
    }
}
