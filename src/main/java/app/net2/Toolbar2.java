/*
 * Immutable value holding a PlatformKind and three lists (sticky, keys, shortcuts). Equality and
 * hashing cover all four fields.
 */
package app.net2;

import androidx.lifecycle.n0_2;
import java.util.List;
import app.collections.j_2;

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
        if (this.kind != toolbar2.kind || !j_2.b(this.sticky, toolbar2.sticky) || !j_2.b(this.keys, toolbar2.keys) || !j_2.b(this.shortcuts, toolbar2.shortcuts)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds kind, sticky and keys with multiplier 31, then adds the hash of shortcuts.
        return this.shortcuts.hashCode() + n0_2.e(n0_2.e(this.kind.hashCode() * 31, 31, this.sticky), 31, this.keys);
    }

    /**
     * The printed name is "Bar", not the class name, so searches in logs must use that prefix.
     */
    public final String toString() {
        return "Bar(kind=" + this.kind + ", sticky=" + this.sticky + ", keys=" + this.keys + ", shortcuts=" + this.shortcuts + ")";
    }
}
