/*
 * Immutable pair of a fallback decision and a display mode, with equality, hashing and a text form
 * labelled Result.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class DecisionResult {
    public final FallbackMode decision;
    public final DisplayMode3 mode;

    public DecisionResult(FallbackMode decision, DisplayMode3 mode) {
        this.decision = decision;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecisionResult)) {
            return false;
        }
        DecisionResult result = (DecisionResult) other;
        // decision is compared by reference with ==, and mode through equals, so two results match
        // only when they share the same decision object.
        return this.decision == result.decision && Intrinsics.areEqual(this.mode, result.mode);
    }

    @Override
    public int hashCode() {
        // Both fields are hashed directly, with decision weighted by 31 before mode is added.
        return this.mode.hashCode() + (this.decision.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Result(decision=" + this.decision + ", mode=" + this.mode + ")";
    }
}
