/*
 * Immutable label with a required title and an optional id, with value equality over both.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class GroupBanLabel {
    public final String title;
    public final String id;

    public GroupBanLabel(String title, String id) {
        // Only title goes through Intrinsics.checkNotNullParameter; id has no such call and may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.id = id;
    }

    @Override
    public final boolean equals(Object authHeader) {
        if (this == authHeader) {
            return true;
        }
        if (!(authHeader instanceof GroupBanLabel)) {
            return false;
        }
        GroupBanLabel source = (GroupBanLabel) authHeader;
        if (!Intrinsics.areEqual(this.title, source.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.id, source.id);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.title.hashCode() * 31;
        String str = this.id;
        // A null id contributes 0, so labels with the same title and no id hash equally.
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "GroupBanLabel(title=" + this.title + ", id=" + this.id + ")";
    }
}
