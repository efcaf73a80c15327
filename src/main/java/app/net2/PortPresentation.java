/*
 * Immutable value pairing a key with two flags, tableFull and suggest, with equality, hash and
 * toString over all three.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PortPresentation {
    public final String key;
    public final boolean tableFull;
    public final boolean suggest;

    public PortPresentation(String key, boolean tableFull, boolean suggest) {
        this.key = key;
        this.tableFull = tableFull;
        this.suggest = suggest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortPresentation)) {
            return false;
        }
        PortPresentation portPresentation = (PortPresentation) obj;
        if (!Intrinsics.areEqual(this.key, portPresentation.key)) {
            return false;
        }
        if (this.tableFull != portPresentation.tableFull) {
            return false;
        }
        // equals and hashCode use the same three fields, so equal values always hash alike.
        return this.suggest == portPresentation.suggest;
    }

    @Override
    public final int hashCode() {
        // key has hashCode called directly and must not be null. suggest adds Boolean.hashCode:
        // 1231 for true, 1237 for false.
        return Boolean.hashCode(this.suggest) + (this.key.hashCode() * 31 + Boolean.hashCode(this.tableFull)) * 31;
    }

    @Override
    public final String toString() {
        return "PortPresentation(key=" + this.key + ", tableFull=" + this.tableFull + ", suggest=" + this.suggest + ")";
    }
}
