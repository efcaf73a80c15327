/*
 * Holds a platform kind and three lists (sticky, keys, shortcuts) as a value type compared on all
 * four.
 */
package app.session;

import v4.Intrinsics;

public final class Toolbar {
    public final PlatformKind kind;
    public final java.util.List keys;
    public final java.util.List shortcuts;
    public final java.util.List sticky;

    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Toolbar)) {
            return false;
        }
        Toolbar toolbar = (Toolbar) other;
        // kind is compared by reference, and the three lists by equality.
        return this.kind == toolbar.kind && Intrinsics.areEqual(this.sticky, toolbar.sticky) && Intrinsics.areEqual(this.keys, toolbar.keys) && Intrinsics.areEqual(this.shortcuts, toolbar.shortcuts);
    }

    public int hashCode() {
        return (((((this.kind.hashCode() * 31) + this.sticky.hashCode()) * 31) + this.keys.hashCode()) * 31) + this.shortcuts.hashCode();
    }

    public java.lang.String toString() {
        return "Bar(kind=" + this.kind + ", sticky=" + this.sticky + ", keys=" + this.keys + ", shortcuts=" + this.shortcuts + ")";
    }

    /**
     * The arguments come in the order sticky, keys, shortcuts, which differs from the order the
     * fields are declared in.
     */
    public Toolbar(PlatformKind platformKind, java.util.List sticky, java.util.List keys, java.util.List shortcuts) {
        this.kind = platformKind;
        this.sticky = sticky;
        this.keys = keys;
        this.shortcuts = shortcuts;
    }
}
