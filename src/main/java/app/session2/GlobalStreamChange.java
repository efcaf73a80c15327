/*
 * Records one settings change as a pair of before and requested settings. applyTo undoes it on a
 * saved ControllerSettings field by field, only where the saved value still equals the requested
 * one, so anything changed since then is kept. StreamConfigApplier creates these and chains them
 * so before stays the oldest value.
 */
package app.session2;

import app.net2.ControllerSettings;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalStreamChange {
    public final ControllerSettings before;
    public final ControllerSettings requested;

    public GlobalStreamChange(ControllerSettings before, ControllerSettings requested) {
        this.before = before;
        this.requested = requested;
    }

    // Puts back the earlier value of every setting that still holds the requested one.
    public final ControllerSettings applyTo(ControllerSettings settings) {
        String resolution;
        String bitrateMode;
        Intrinsics.checkNotNullParameter(settings, "saved");
        String savedResolution = settings.resolution;
        if (savedResolution.equals(this.requested.resolution)) {
            resolution = this.before.resolution;
        } else {
            resolution = savedResolution;
        }
        Number number = settings.refreshRate;
        // Compared with Number.equals. Example: saved 120, requested 120 and before 60 give 60;
        // saved 90 stays 90.
        int intValue = (number.equals(this.requested.refreshRate) ? this.before.refreshRate : number).intValue();
        String savedBitrateMode = settings.bitrateMode;
        if (savedBitrateMode.equals(this.requested.bitrateMode)) {
            bitrateMode = this.before.bitrateMode;
        } else {
            bitrateMode = savedBitrateMode;
        }
        Number number2 = settings.bitrate;
        // Only the four values worked out above are passed in explicitly; the bitrate follows the
        // same rule as the refresh rate.
        return ControllerSettings.copy(settings, null, 0, null, null, null, bitrateMode, (number2.equals(this.requested.bitrate) ? this.before.bitrate : number2).intValue(), resolution, intValue, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096671);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalStreamChange)) {
            return false;
        }
        GlobalStreamChange globalStreamChange = (GlobalStreamChange) obj;
        // Compared with Intrinsics.areEqual, but hashCode calls both fields directly, so both must be
        // non-null for hashing.
        if (!Intrinsics.areEqual(this.before, globalStreamChange.before) || !Intrinsics.areEqual(this.requested, globalStreamChange.requested)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.requested.hashCode() + (this.before.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "GlobalStreamChange(before=" + this.before + ", requested=" + this.requested + ")";
    }
}
