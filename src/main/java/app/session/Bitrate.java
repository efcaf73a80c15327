/*
 * An adjustment that moves a stream session between automatic and a fixed manual bitrate. apply
 * first rewrites the session's saved ControllerSettings through transform. It then updates the
 * live fields, requests a new config and finally returns whatever enterProbation reports for the
 * given time.
 */
package app.session;

import app.groups.security.GroupScreensKt;
import v4.Intrinsics;

public final class Bitrate extends Adjustment {
    public final boolean automatic;
    public final int bitrate;

    public Bitrate(int bitrateKbps, boolean automatic) {
        this.automatic = automatic;
        this.bitrate = bitrateKbps;
    }

    @Override
    public final boolean apply(StreamSession policy, Display2 display, long timeMs) {
        Intrinsics.e(policy, "policy");
        // A fresh Bitrate with the same two values does the rewrite, so saved settings and live
        // fields get the same mode and value.
        policy.settings = new Bitrate(this.bitrate, this.automatic).transform(policy.settings);
        policy.autoBitrate = this.automatic;
        // In automatic mode the session's earlier manual bitrate is left in place.
        if (!this.automatic) {
            policy.bitrate = GroupScreensKt.clampInt(this.bitrate, 3, 100000);
        }
        policy.requestConfig();
        return policy.enterProbation(timeMs);
    }

    @Override
    public final ControllerSettings transform(ControllerSettings saved) {
        Intrinsics.e(saved, "saved");
        // Writes "auto" or "manual" into saved. The two masks differ only by 64, the bit matching
        // the argument that carries the clamped bitrate, and only the manual branch clears it.
        return this.automatic
            ? ControllerSettings.copyWith(saved, null, 0, null, null, null, "auto", 0, null, 0, false, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, 524255)
            : ControllerSettings.copyWith(saved, null, 0, null, null, null, "manual", GroupScreensKt.clampInt(this.bitrate, 3, 100000), null, 0, false, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, 524191);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof Bitrate
                && this.automatic == ((Bitrate) obj).automatic
                && this.bitrate == ((Bitrate) obj).bitrate;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Boolean.hashCode(this.automatic) * 31;
        return Integer.hashCode(this.bitrate) + i;
    }

    @Override
    public final String toString() {
        return "Bitrate(automatic=" + this.automatic + ", bitrate=" + this.bitrate + ")";
    }
}
