/*
 * Policy that applies a refresh rate to a live stream session and to saved controller settings.
 * accepts validates the rate and resets the tally. It then writes the rate into the session's
 * streamConfig and fps, re-requests the resolution, sends the config and starts probation.
 * normalize only rewrites the saved refresh rate.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RefreshRatePolicy extends PortMappingPolicy {
    public final int refreshRate;
    /**
     * Rate used when refreshRate is 0; if it is null, the session's current streamConfig rate is
     * kept instead.
     */
    public final Integer defaultRate;

    public RefreshRatePolicy(int i, Integer num) {
        this.refreshRate = i;
        this.defaultRate = num;
    }

    @Override
    public final boolean accepts(StreamSession session, DisplayInfo display, long j) {
        Intrinsics.checkNotNullParameter(session, "policy");
        int i = this.refreshRate;
        // A rate of 0 means automatic
        boolean z2 = i == 0;
        // Automatic mode is rejected when fpsOverride is already null. An explicit rate must
        // lie between 24 and 480 inclusive. For example, 500 or 12 returns false and 60 passes.
        if (z2 && session.fpsOverride == null || !z2 && (24 > i || i >= 481)) {
            return false;
        }
        Tally tally = session.pressureMonitor;
        tally.index = 0;
        tally.count = 0;
        // Captured before any change so that beginProbation receives the values that were in force
        // before this policy ran.
        int configRevision = session.configRequest.streamRevision;
        int generation = session.generation;
        // Automatic mode clears the override; an explicit rate becomes the override.
        session.fpsOverride = z2 ? null : Integer.valueOf(i);
        if (z2) {
            Integer num = this.defaultRate;
            if (num != null) {
                i = num.intValue();
            } else {
                i = session.streamConfig.refreshRate;
            }
        }
        // The mask marks every field except refreshRate as taken from the current config
        session.streamConfig = ControllerSettings.copy(session.streamConfig, null, 0, null, null, null, null, 0, null, i, false, 0, 0, null, null, 0.0, 0.0, 0.0,
                false, false, null, null, 2096895);
        session.resourceMode = false;
        session.setFps(i);
        // In automatic mode the resolved rate is clamped to between 24 and fpsCeiling. For a
        // client display the display is then reapplied. For a fixed requested size the rate is
        // snapped to the nearest preset for that size and clamped again.
        if (z2) {
            session.setFps(RangesKt.coerceIn(session.fps, 24, session.fpsCeiling));
            if (session.isClient) {
                session.applyDisplay(display);
                session.applyFpsOverride();
            } else if (!session.isHost && session.requestWidth > 0 && session.requestHeight > 0) {
                session.setFps(RangesKt.coerceIn(ResolutionPresets.nearestValue(session.fps, ResolutionPresets.ratesFor(session.requestWidth, session.requestHeight)), 24, session.fpsCeiling));
            }
        }
        // The reported fps is cleared before a fresh resolution request is issued.
        session.reportedFps = 0;
        if (!session.isHost && session.requestWidth > 0 && session.requestHeight > 0) {
            session.requestResolution(j, session.requestWidth, session.requestHeight);
        }
        session.sendStreamConfig();
        session.tickStartup(j);
        // The policy's overall result is whatever beginProbation reports.
        return session.beginProbation(j, generation, configRevision);
    }

    @Override
    public final ControllerSettings normalize(ControllerSettings saved) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        int i = this.refreshRate;
        // Only explicit rates from 24 to 480 are stored; 0 leaves the saved settings unchanged, so
        // normalize never stores automatic mode.
        if (24 <= i && i < 481) {
            return ControllerSettings.copy(saved, null, 0, null, null, null, null, 0, null, i, false, 0, 0, null, null, 0.0, 0.0, 0.0,
                    false, false, null, null, 2096895);
        }
        return saved;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshRatePolicy)) {
            return false;
        }
        RefreshRatePolicy refreshRatePolicy = (RefreshRatePolicy) obj;
        return this.refreshRate == refreshRatePolicy.refreshRate && Intrinsics.areEqual(this.defaultRate, refreshRatePolicy.defaultRate);
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.refreshRate) * 31;
        Integer num = this.defaultRate;
        int iHashCode = num == null ? 0 : num.hashCode();
        return hashCode + iHashCode;
    }

    @Override
    public final String toString() {
        return "RefreshRate(refreshRate=" + this.refreshRate + ", defaultRate=" + this.defaultRate + ")";
    }
}
