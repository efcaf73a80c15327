/*
 * Port-mapping policy that sets the stream resolution from a string value: client, host, or a
 * concrete size that NetworkUtils.validateResolution accepts. applyPolicy reconfigures a live
 * StreamSession for one of those three modes and then starts probation. adjustSaved writes the
 * value, and for a size a matching refresh rate, into saved ControllerSettings. applyPolicy reuses
 * adjustSaved through a fresh ResolutionRule.
 */
package app.net2;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ResolutionRule extends PortMappingPolicy {
    public final String value;

    public ResolutionRule(String v) {
        Intrinsics.checkNotNullParameter(v, "value");
        this.value = v;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolutionRule)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((ResolutionRule) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Resolution(value=" + this.value + ")";
    }

    @Override
    public final boolean applyPolicy(StreamSession recvQueue, DisplayInfo net2, long j) {
        Intrinsics.checkNotNullParameter(recvQueue, "policy");
        String str = this.value;
        Intrinsics.checkNotNullParameter(str, "value");
        Pair next = NetworkUtils.validateResolution(str);
        // Anything that is not client, host or a valid size is rejected before the session is
        // touched.
        if (!str.equals("client") && !str.equals("host") && next == null) {
            return false;
        }
        // Pressure tracking is reset for host and sized modes only; switching to client keeps the
        // current tally.
        if (!str.equals("client")) {
            Tally tally = recvQueue.pressureMonitor;
            tally.index = 0;
            tally.count = 0;
        }
        // Captured before any change so that beginProbation receives the earlier values.
        int audioBuffer = recvQueue.pendingConfig.audioMinBufferMs;
        int resolutionSeq = recvQueue.resolutionSeq;
        if (str.equals("client")) {
            recvQueue.probeSession = null;
        }
        // The live config goes through the same rewrite as saved settings, so the two follow one
        // rule.
        recvQueue.streamConfig = new ResolutionRule(str).adjustSaved(recvQueue.streamConfig);
        recvQueue.resourceMode = false;
        recvQueue.pendingReset = false;
        if (str.equals("client")) {
            // Client mode reapplies the display info and sets pendingReset and statsReady. It
            // clears the host and settle state and records j as the config time.
            recvQueue.applyDisplay(net2);
            recvQueue.isClient = true;
            recvQueue.clientFlag = false;
            recvQueue.pendingReset = true;
            recvQueue.isHost = false;
            recvQueue.statsReady = true;
            recvQueue.settledFlag = false;
            recvQueue.settleCount = 0;
            recvQueue.lastConfigTime = j;
        } else if (str.equals("host")) {
            recvQueue.isClient = false;
            recvQueue.clientFlag = false;
            recvQueue.isHost = true;
            // Host mode copies the output size into the request only when both dimensions are
            // positive; otherwise the previous request stays.
            int outWidth = recvQueue.outWidth;
            if (outWidth > 0) {
                int outHeight = recvQueue.outHeight;
                if (outHeight > 0) {
                    recvQueue.requestWidth = outWidth;
                    recvQueue.requestHeight = outHeight;
                }
            }
            recvQueue.sendStreamConfig();
        } else if (next != null) {
            Object second = next.getSecond();
            Object first = next.getFirst();
            recvQueue.isClient = false;
            recvQueue.clientFlag = false;
            recvQueue.isHost = false;
            recvQueue.resolutionAttempts = 0;
            Number width = (Number) first;
            Number height = (Number) second;
            // For a fixed size, fps snaps to the nearest preset rate for that width and height
            // before the resolution is requested.
            recvQueue.setFps(ResolutionPresets.nearestValue(recvQueue.fps, ResolutionPresets.ratesFor(width.intValue(), height.intValue())));
            recvQueue.requestResolution(j, width.intValue(), height.intValue());
            recvQueue.sendStreamConfig();
        }
        recvQueue.tickStartup(j);
        return recvQueue.beginProbation(j, resolutionSeq, audioBuffer);
    }

    @Override
    public final ControllerSettings adjustSaved(ControllerSettings rotationName) {
        Intrinsics.checkNotNullParameter(rotationName, "saved");
        String str = this.value;
        // Client and host go straight to the final copy. Any other value must pass
        // validateResolution, or the settings are returned unchanged.
        if (!Intrinsics.areEqual(str, "client") && !Intrinsics.areEqual(str, "host")) {
            if (NetworkUtils.validateResolution(str) == null) {
                return rotationName;
            }
            // For a valid size, the stored rate is nearestValue of the saved refreshRate among
            // ratesForResolution of that size, so a saved rate absent from the presets is
            // replaced.
            return ControllerSettings.copy$default(rotationName, null, 0, null, null, null, null, 0, str,
                    ResolutionPresets.nearestValue(rotationName.refreshRate, ResolutionPresets.ratesForResolution(str)), false, 0, 0, null, null,
                    0.0, 0.0, 0.0, false, false, null, null, 2096767);
        }
        return ControllerSettings.copy$default(rotationName, null, 0, null, null, null, null, 0, this.value, 0, false, 0, 0, null, null, 0.0, 0.0, 0.0,
                false, false, null, null, 2097023);
    }
}
