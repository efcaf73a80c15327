/*
 * Save-as dialog of the layout editor. mapping holds the edited control placements that are saved
 * as a new custom layout under the name the user enters.
 */
package app.ui2;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class NewLayoutTarget extends LayoutTarget {
    public final Map mapping;

    public NewLayoutTarget(Map mapping) {
        Intrinsics.checkNotNullParameter(mapping, "mapping");
        this.mapping = mapping;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof NewLayoutTarget && Intrinsics.areEqual(this.mapping, ((NewLayoutTarget) other).mapping);
    }

    @Override
    public final int hashCode() {
        return this.mapping.hashCode();
    }

    @Override
    public final String toString() {
        return "SaveAs(mapping=" + this.mapping + ")";
    }
}
