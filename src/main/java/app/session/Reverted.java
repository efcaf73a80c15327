/*
 * Immutable value wrapping one ControllerSettings as its choices, with equality, hashing and text
 * all taken from that object.
 */
package app.session;

import app.groups.security.GroupScreensKt;
import app.internal.Intrinsics;

public final class Reverted extends GroupScreensKt {

    public final ControllerSettings choices;

    public Reverted(ControllerSettings controllerSettings) {
        // Rejecting null here is what lets hashCode call choices.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(controllerSettings, "choices");
        this.choices = controllerSettings;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reverted)) {
            return false;
        }
        return Intrinsics.areEqual(this.choices, ((Reverted) obj).choices);
    }

    public final int hashCode() {
        return this.choices.hashCode();
    }

    public final String toString() {
        return "Reverted(choices=" + this.choices + ")";
    }
}
