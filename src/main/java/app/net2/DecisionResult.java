/*
 * Immutable pair of a FallbackMode decision and the DisplayMode2 it goes with, compared by value.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class DecisionResult {
    public final FallbackMode decision;
    public final DisplayMode2 mode;

    public DecisionResult(FallbackMode decision, DisplayMode2 mode) {
        this.decision = decision;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecisionResult)) {
            return false;
        }
        DecisionResult result = (DecisionResult) other;
        // decision is compared by reference, while mode goes through a null-safe equality check.
        if (this.decision != result.decision) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mode, result.mode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced here, so hashing expects decision and mode to be non-null.
        return this.mode.hashCode() + (this.decision.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Result(decision=" + this.decision + ", mode=" + this.mode + ")";
    }
}
