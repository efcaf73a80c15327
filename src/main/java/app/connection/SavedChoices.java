/*
 * Carries the choices to save and an optional settings set to restore, as built by
 * MetricsTracker.applyUpdate. Two instances are equal when both fields are equal.
 */
package app.connection;

import app.session.ControllerSettings;
import i4.u_2;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SavedChoices {
    public final List choices;
    public final ControllerSettings restore;

    public SavedChoices(List list, ControllerSettings controllerSettings) {
        // A null choices list is rejected here; the mask constructor supplies the default instead.
        Intrinsics.checkNotNullParameter(list, "choices");
        this.choices = list;
        this.restore = controllerSettings;
    }

    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SavedChoices)) return false;
        SavedChoices savedChoices = (SavedChoices)object;
        if (!Intrinsics.areEqual(this.choices, savedChoices.choices))
            return false;

        return Intrinsics.areEqual(this.restore, savedChoices.restore);
    }

    public final int hashCode() {
        // Combines the fields as 31 times the choices hash plus the restore hash, with 0 for a
        // null restore.
        int i = this.choices.hashCode() * 31;
        ControllerSettings controllerSettings = this.restore;
        return (i + (controllerSettings == null ? 0 : controllerSettings.hashCode()));
    }

    public final String toString() {
        return "Saving(choices=" + this.choices + ", restore=" + this.restore + ")";
    }

    // Bits of mask select the defaults: 1 = empty choices, 2 = no restore
    public SavedChoices(List list, ControllerSettings controllerSettings, int mask) {
        // Mask 3 takes both defaults, mask 2 keeps only list, mask 1 keeps only
        // controllerSettings, and mask 0 keeps both.
        this((mask & 1) != 0 ? u_2.d : list, (mask & 2) != 0 ? null : controllerSettings);
    }
}
