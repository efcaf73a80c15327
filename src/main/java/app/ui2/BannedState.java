/*
 * Join state that carries only a display name. Equality and hash code depend on the name alone, so
 * two instances with the same name are interchangeable, and a null name is passed to Intrinsics.checkNotNullParameter
 * before being stored.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class BannedState implements JoinState {
    public final String name;

    public BannedState(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BannedState)) {
            return false;
        }
        BannedState that = (BannedState) other;
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "Banned(name=" + this.name + ")";
    }
}
