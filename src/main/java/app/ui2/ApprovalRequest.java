/*
 * Join state of a banned member while approval is off: the member's display name and whether this
 * device may change the group settings (and so turn approval on). Compared by both fields.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class ApprovalRequest implements JoinState {
    public final String name;
    public final boolean canChangeSettings;

    public ApprovalRequest(String name, boolean canChangeSettings) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.canChangeSettings = canChangeSettings;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApprovalRequest)) {
            return false;
        }
        ApprovalRequest that = (ApprovalRequest) other;
        return Intrinsics.areEqual(this.name, that.name) && this.canChangeSettings == that.canChangeSettings;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() * 31 + (this.canChangeSettings ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ApprovalRequest(name=" + this.name + ", canChangeSettings=" + this.canChangeSettings + ")";
    }
}
