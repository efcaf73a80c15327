/*
 * Immutable value of a score, a group id and a group name, compared field by field.
 */
package app.net2;

import java.util.Objects;

public final class GroupCursor {
    public final int score;
    public final String groupId;
    public final String groupName;

    public GroupCursor(int score, String groupId, String groupName) {
        this.score = score;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupCursor)) return false;
        GroupCursor that = (GroupCursor) other;
        if (this.score != that.score) return false;
        if (!Objects.equals(this.groupId, that.groupId)) return false;
        if (!Objects.equals(this.groupName, that.groupName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three fields in declaration order with multiplier 31; groupId and groupName
        // must be non-null here.
        int result = Integer.hashCode(score);
        result = result * 31 + groupId.hashCode();
        result = result * 31 + groupName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The label printed for groupName is name.
        return "Cursor(" + "score=" + score + ", " + "groupId=" + groupId + ", " + "name=" + groupName + ")";
    }
}
