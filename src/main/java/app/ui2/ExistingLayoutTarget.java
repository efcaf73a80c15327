/*
 * Rename dialog for the custom layout with this id; name is its current name, shown as the
 * initial text.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class ExistingLayoutTarget extends LayoutTarget {
    public final String id;
    public final String name;

    public ExistingLayoutTarget(String id, String name) {
        // Both arguments are checked here and a null one throws at once, so hashCode can call
        // hashCode on both fields without a null check.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExistingLayoutTarget)) {
            return false;
        }
        ExistingLayoutTarget that = (ExistingLayoutTarget) other;
        // Both fields must match, so the same id with a different current name counts as a
        // different dialog target.
        return Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.name, that.name);
    }

    @Override
    public final int hashCode() {
        // Ints overflow and wrap silently, so the id hash times 31 never throws.
        return this.id.hashCode() * 31 + this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "Rename(id=" + this.id + ", name=" + this.name + ")";
    }
}
