/*
 * Port-mapping policy that applies a refresh rate to a live stream session and to saved controller
 * settings. applyPolicy validates the rate and resets pressure tracking. It then writes the rate
 * into the session's config and fps, re-requests the resolution, sends the config and starts
 * probation. adjustSaved only rewrites the saved refresh rate.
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
    public final boolean applyPolicy(StreamSession sendQueue, DisplayInfo recvQueue, long j) {
        Intrinsics.checkNotNullParameter(sendQueue, "policy");
        int i = this.refreshRate;
        // A rate of 0 means automatic
        boolean z2 = i == 0;
        // Automatic mode is rejected when maxFpsOverride is already null. An explicit rate must
        // lie between 24 and 480 inclusive. For example, 500 or 12 returns false and 60 passes.
        if (z2 && sendQueue.maxFpsOverride == null || !z2 && (24 > i || i >= 481)) {
            return false;
        }
        Tally tally = sendQueue.pressureMonitor;
        tally.index = 0;
        tally.count = 0;
        // Captured before any change so that beginProbation receives the values that were in force
        // before this policy ran.
        int audioBuffer = sendQueue.pendingConfig.audioMinBufferMs;
        int resolutionSeq = sendQueue.resolutionSeq;
        // Automatic mode clears the override; an explicit rate becomes the override.
        sendQueue.maxFpsOverride = z2 ? null : Integer.valueOf(i);
        if (z2) {
            Integer num = this.defaultRate;
            if (num != null) {
                i = num.intValue();
            } else {
                i = sendQueue.streamConfig.refreshRate;
            }
        }
        // The mask marks every field except refreshRate as taken from the current config
        sendQueue.streamConfig = ControllerSettings.copy$default(sendQueue.streamConfig, null, 0, null, null, null, null, 0, null, i, false, 0, 0, null, null, 0.0, 0.0, 0.0,
                false, false, null, null, 2096895);
        sendQueue.resourceMode = false;
        sendQueue.setFps(i);
        // In automatic mode the resolved rate is clamped to between 24 and fpsCeiling. For a
        // client display the display is then reapplied. For a fixed requested size the rate is
        // snapped to the nearest preset for that size and clamped again.
        if (z2) {
            sendQueue.setFps(RangesKt.coerceIn(sendQueue.fps, 24, sendQueue.fpsCeiling));
            if (sendQueue.isClient) {
                sendQueue.applyDisplay(recvQueue);
                sendQueue.applyFpsOverride();
            } else if (!sendQueue.isHost && sendQueue.requestWidth > 0 && sendQueue.requestHeight > 0) {
                sendQueue.setFps(RangesKt.coerceIn(ResolutionPresets.nearestValue(sendQueue.fps, ResolutionPresets.ratesFor(sendQueue.requestWidth, sendQueue.requestHeight)), 24, sendQueue.fpsCeiling));
            }
        }
        // The attempt count restarts before a fresh resolution request is issued.
        sendQueue.resolutionAttempts = 0;
        if (!sendQueue.isHost && sendQueue.requestWidth > 0 && sendQueue.requestHeight > 0) {
            sendQueue.requestResolution(j, sendQueue.requestWidth, sendQueue.requestHeight);
        }
        sendQueue.sendStreamConfig();
        sendQueue.tickStartup(j);
        // The policy's overall result is whatever beginProbation reports.
        return sendQueue.beginProbation(j, resolutionSeq, audioBuffer);
    }

    @Override
    public final ControllerSettings adjustSaved(ControllerSettings queue) {
        Intrinsics.checkNotNullParameter(queue, "saved");
        int i = this.refreshRate;
        // Only explicit rates from 24 to 480 are stored; 0 leaves the saved settings unchanged, so
        // adjustSaved never stores automatic mode.
        if (24 <= i && i < 481) {
            return ControllerSettings.copy$default(queue, null, 0, null, null, null, null, 0, null, i, false, 0, 0, null, null, 0.0, 0.0, 0.0,
                    false, false, null, null, 2096895);
        }
        return queue;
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
