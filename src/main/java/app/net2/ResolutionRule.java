/*
 * Policy that sets the stream resolution from a string value: client, host, or a
 * concrete size that NetworkUtils.validateResolution accepts. accepts reconfigures a live
 * StreamSession for one of those three modes and then starts probation. normalize writes the
 * value, and for a size a matching refresh rate, into saved ControllerSettings. accepts reuses
 * normalize through a fresh ResolutionRule.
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
    public final boolean accepts(StreamSession session, DisplayInfo display, long j) {
        Intrinsics.checkNotNullParameter(session, "policy");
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
            Tally tally = session.pressureMonitor;
            tally.index = 0;
            tally.count = 0;
        }
        // Captured before any change so that beginProbation receives the earlier values.
        int configRevision = session.configRequest.streamRevision;
        int generation = session.generation;
        if (str.equals("client")) {
            session.probeSession = null;
        }
        // The live config goes through the same rewrite as saved settings, so the two follow one
        // rule.
        session.streamConfig = new ResolutionRule(str).normalize(session.streamConfig);
        session.resourceMode = false;
        session.clientSizePending = false;
        if (str.equals("client")) {
            // Client mode reapplies the display info, waits for the client size again
            // (clientSizePending) and raises statsReady. It clears the host and settle
            // state and records j as the config time.
            session.applyDisplay(display);
            session.isClient = true;
            session.clientSizeKnown = false;
            session.clientSizePending = true;
            session.isHost = false;
            session.statsReady = true;
            session.displaysReceived = false;
            session.settleCount = 0;
            session.lastConfigTime = j;
        } else if (str.equals("host")) {
            session.isClient = false;
            session.clientSizeKnown = false;
            session.isHost = true;
            // Host mode copies the output size into the request only when both dimensions are
            // positive; otherwise the previous request stays.
            int outWidth = session.presentedWidth;
            if (outWidth > 0) {
                int outHeight = session.presentedHeight;
                if (outHeight > 0) {
                    session.requestWidth = outWidth;
                    session.requestHeight = outHeight;
                }
            }
            session.sendStreamConfig();
        } else if (next != null) {
            Object second = next.getSecond();
            Object first = next.getFirst();
            session.isClient = false;
            session.clientSizeKnown = false;
            session.isHost = false;
            session.reportedFps = 0;
            Number width = (Number) first;
            Number height = (Number) second;
            // For a fixed size, fps snaps to the nearest preset rate for that width and height
            // before the resolution is requested.
            session.setFps(ResolutionPresets.nearestValue(session.fps, ResolutionPresets.ratesFor(width.intValue(), height.intValue())));
            session.requestResolution(j, width.intValue(), height.intValue());
            session.sendStreamConfig();
        }
        session.tickStartup(j);
        return session.beginProbation(j, generation, configRevision);
    }

    @Override
    public final ControllerSettings normalize(ControllerSettings saved) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        String str = this.value;
        // Client and host go straight to the final copy. Any other value must pass
        // validateResolution, or the settings are returned unchanged.
        if (!Intrinsics.areEqual(str, "client") && !Intrinsics.areEqual(str, "host")) {
            if (NetworkUtils.validateResolution(str) == null) {
                return saved;
            }
            // For a valid size, the stored rate is nearestValue of the saved refreshRate among
            // ratesForResolution of that size, so a saved rate absent from the presets is
            // replaced.
            return ControllerSettings.copy(saved, null, 0, null, null, null, null, 0, str,
                    ResolutionPresets.nearestValue(saved.refreshRate, ResolutionPresets.ratesForResolution(str)), false, 0, 0, null, null,
                    0.0, 0.0, 0.0, false, false, null, null, 2096767);
        }
        return ControllerSettings.copy(saved, null, 0, null, null, null, null, 0, this.value, 0, false, 0, 0, null, null, 0.0, 0.0, 0.0,
                false, false, null, null, 2097023);
    }
}
