/*
 * Immutable snapshot of a toolbar: a lobby flag, a label, and five flags named find, create,
 * manage, leave and connecting. equals compares all seven fields, using areEqual for the label so
 * that two null labels are equal. hashCode and toString cover the same fields in the same order.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v4.Intrinsics;

public final class ToolbarState {
    public final boolean connecting;
    public final boolean create;
    public final boolean find;
    public final String label;
    public final boolean leave;
    public final boolean lobby;
    public final boolean manage;

    public ToolbarState(boolean lobby, String label, boolean find, boolean create, boolean manage, boolean leave, boolean connecting) {
        this.lobby = lobby;
        this.label = label;
        this.find = find;
        this.create = create;
        this.manage = manage;
        this.leave = leave;
        this.connecting = connecting;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToolbarState)) {
            return false;
        }
        ToolbarState that = (ToolbarState) other;
        return this.lobby == that.lobby && Intrinsics.areEqual(this.label, that.label) && this.find == that.find && this.create == that.create && this.manage == that.manage && this.leave == that.leave && this.connecting == that.connecting;
    }

    @Override
    public final int hashCode() {
        // Starts from lobby, folds in label, find, create, manage and leave through helpers given
        // 31, then adds connecting last without a multiply.
        return Boolean.hashCode(this.connecting) + n0_2.f(n0_2.f(n0_2.f(n0_2.f(n0_2.d(Boolean.hashCode(this.lobby) * 31, 31, this.label), 31, this.find), 31, this.create), 31, this.manage), 31, this.leave);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order and a null label prints as "null", giving for example
        // Toolbar(lobby=false, label=null, find=true, ...).
        StringBuilder sb = new StringBuilder("Toolbar(lobby=");
        sb.append(this.lobby);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", find=");
        sb.append(this.find);
        sb.append(", create=");
        sb.append(this.create);
        sb.append(", manage=");
        sb.append(this.manage);
        sb.append(", leave=");
        sb.append(this.leave);
        sb.append(", connecting=");
        sb.append(this.connecting);
        sb.append(")");
        return sb.toString();
    }
}
