/*
 * A PortMappingPolicy that applies a bitrate choice, automatic or fixed, to a StreamSession.
 * accepts clears the session's pressure counters, rewrites its saved config through normalize,
 * updates the live bitrate fields and sends the config. It then starts a probation period and
 * returns that result.
 */
package app.net2;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;


public final class BitrateSetting extends PortMappingPolicy {
    public final boolean automatic;
    public final int bitrate;

    @Override // app.net2.PortMappingPolicy
    public final boolean accepts(StreamSession policy, DisplayInfo displayInfo, long time) {
        Intrinsics.checkNotNullParameter(policy, "policy");
        Tally monitor = policy.pressureMonitor;
        // The counters are zeroed before the change, so the probation starts from empty counts.
        monitor.count = 0;
        monitor.index = 0;
        int configRevision = policy.configRequest.streamRevision;
        BitrateSetting bitrateSetting = new BitrateSetting(this.bitrate, this.automatic);
        policy.streamConfig = bitrateSetting.normalize(policy.streamConfig);
        policy.autoBitrate = this.automatic;
        if (!this.automatic) {
            // The same bounds of 3 and 100000 are used in normalize; in automatic mode
            // policy.bitrate is left as it was.
            policy.bitrate = RangesKt.coerceIn(this.bitrate, 3, 100000);
        }
        policy.sendStreamConfig();
        return policy.beginProbation(time, policy.generation, configRevision);
    }

    @Override // app.net2.PortMappingPolicy
    public final ControllerSettings normalize(ControllerSettings saved) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        // The automatic branch sets the mode to auto and keeps the saved bitrate; the manual
        // branch sets manual together with the bounded bitrate.
        return this.automatic ? ControllerSettings.copy(saved, null, 0, null, null, null, "auto", 0, null, 0, false, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, null, null, 2097119) : ControllerSettings.copy(saved, null, 0, null, null, null, "manual", RangesKt.coerceIn(this.bitrate, 3, 100000), null, 0, false, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, null, null, 2097055);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BitrateSetting)) {
            return false;
        }
        BitrateSetting bitrateSetting = (BitrateSetting) other;
        return this.automatic == bitrateSetting.automatic && this.bitrate == bitrateSetting.bitrate;
    }

    public final int hashCode() {
        return Integer.hashCode(this.bitrate) + (Boolean.hashCode(this.automatic) * 31);
    }

    public final String toString() {
        return "Bitrate(automatic=" + this.automatic + ", bitrate=" + this.bitrate + ")";
    }

    public BitrateSetting(int bitrate, boolean automatic) {
        this.automatic = automatic;
        this.bitrate = bitrate;
    }
}
