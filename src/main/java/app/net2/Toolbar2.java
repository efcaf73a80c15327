/*
 * Immutable value holding a PlatformKind and three lists (sticky, keys, shortcuts). Equality and
 * hashing cover all four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class Toolbar2 {
    public final PlatformKind kind;
    public final List sticky;
    public final List keys;
    public final List shortcuts;

    public Toolbar2(PlatformKind kind, List sticky, List keys, List shortcuts) {
        this.kind = kind;
        this.sticky = sticky;
        this.keys = keys;
        this.shortcuts = shortcuts;
    }

    /**
     * kind is compared by reference and the lists through j_2.b. hashCode calls kind.hashCode and
     * shortcuts.hashCode directly, so both must be non-null for hashing.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Toolbar2)) {
            return false;
        }
        Toolbar2 toolbar2 = (Toolbar2) obj;
        if (this.kind != toolbar2.kind || !Intrinsics.areEqual(this.sticky, toolbar2.sticky) || !Intrinsics.areEqual(this.keys, toolbar2.keys) || !Intrinsics.areEqual(this.shortcuts, toolbar2.shortcuts)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds kind, sticky and keys with multiplier 31, then adds the hash of shortcuts.
        return this.shortcuts.hashCode() + ((this.kind.hashCode() * 31 + this.sticky.hashCode()) * 31 + this.keys.hashCode()) * 31;
    }

    /**
     * The printed name is "Bar", not the class name, so searches in logs must use that prefix.
     */
    public final String toString() {
        return "Bar(kind=" + this.kind + ", sticky=" + this.sticky + ", keys=" + this.keys + ", shortcuts=" + this.shortcuts + ")";
    }
}
