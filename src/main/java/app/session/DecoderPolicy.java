/*
 * Chooses between software and hardware decoding, either on a live session through apply or on
 * saved settings through transform. Both build new settings with copyWith, passing the software
 * flag and null, zero or false for every other argument.
 */
package app.session;

import v4.Intrinsics;

public final class DecoderPolicy extends Adjustment {
    public final boolean software;

    public DecoderPolicy(boolean software) {
        this.software = software;
    }

    @Override
    public final boolean apply(StreamSession streamSession, Display2 display, long time) {
        Intrinsics.checkNotNullParameter(streamSession, "policy");
        ControllerSettings controllerSettings = streamSession.settings;
        Intrinsics.checkNotNullParameter(controllerSettings, "saved");
        boolean software = this.software;
        streamSession.settings = ControllerSettings.copyWith(controllerSettings, null, 0, null, null, null, null, 0, null, 0, software, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 523775);
        // apply also copies the flag into prioritizeLatency, so choosing software decoding turns
        // latency priority on.
        streamSession.prioritizeLatency = software;
        // Always returns false, and unlike the codec change it calls neither requestConfig nor
        // enterProbation.
        return false;
    }

    @Override
    public final ControllerSettings transform(ControllerSettings saved) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        return ControllerSettings.copyWith(saved, null, 0, null, null, null, null, 0, null, 0, this.software, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 523775);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DecoderPolicy) && this.software == ((DecoderPolicy) other).software;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.software);
    }

    public final String toString() {
        return "Decoder(software=" + this.software + ")";
    }
}
