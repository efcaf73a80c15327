/*
 * Describes toolbar state as a lobby flag, a label text, flags for the find, create, manage and
 * leave actions, and a connecting flag. Instances are immutable value objects, so a different
 * state is expressed by building a new Toolbar.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Toolbar {
    public final boolean lobby;
    public final String label;
    public final boolean find;
    public final boolean create;
    public final boolean manage;
    public final boolean leave;
    public final boolean connecting;

    public Toolbar(boolean lobby, String label, boolean find, boolean create, boolean manage, boolean leave, boolean connecting) {
        this.lobby = lobby;
        this.label = label;
        this.find = find;
        this.create = create;
        this.manage = manage;
        this.leave = leave;
        this.connecting = connecting;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) obj;
            // All seven fields must match, so toggling any single flag or changing the label gives
            // an unequal toolbar.
            if (this.lobby == toolbar.lobby && Intrinsics.areEqual(this.label, toolbar.label) && this.find == toolbar.find && this.create == toolbar.create && this.manage == toolbar.manage && this.leave == toolbar.leave && this.connecting == toolbar.connecting) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // lobby is hashed first and connecting added last, with multiplier 31 between steps; label
        // is folded in second, followed by the four action flags in declaration order.
        return Boolean.hashCode(this.connecting) + (((((Boolean.hashCode(this.lobby) * 31 + this.label.hashCode()) * 31 + Boolean.hashCode(this.find)) * 31 + Boolean.hashCode(this.create)) * 31 + Boolean.hashCode(this.manage)) * 31 + Boolean.hashCode(this.leave)) * 31;
    }

    public final String toString() {
        return "Toolbar(lobby=" + this.lobby + ", label=" + this.label + ", find=" + this.find + ", create=" + this.create + ", manage=" + this.manage + ", leave="
                + this.leave + ", connecting=" + this.connecting + ")";
    }
}
