/*
 * Applies a new ControllerSettings to the StreamSession passed to invoke, using settings captured at
 * construction. It first decides whether the config really changed, which resets the pressure
 * tally, and clears codec fallback flags when the codec differs. It then copies rate, codec,
 * bitrate and buffer values and branches on the resolution mode: "client", "host", or an explicit
 * size accepted by NetworkUtils.validateResolution. After sending the config and ticking startup,
 * a changed config may begin probation. If that succeeds and attention differs from options, the
 * tracker gets a GlobalStreamChange that keeps the earliest before value. Of the StreamSession
 * fields it resets, hdrActive is the AV1-abandoned flag (see DecoderStateAction).
 */
package app.session2;

import app.net2.ControllerSettings;
import app.net2.DisplayInfo;
import app.net2.NetworkUtils;
import app.net2.ResolutionPresets;
import app.net2.StreamSession;
import app.net2.Tally;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class StreamConfigApplier implements Function1 {
    public final ControllerSettings settings;
    public final DisplayInfo clientSettings;
    public final StreamStatsTracker tracker;
    public final long timestamp;
    public final boolean session;
    public final boolean requestedSettings;
    public final ControllerSettings attention;
    public final ControllerSettings options;

    public StreamConfigApplier(ControllerSettings controllerSettings, DisplayInfo displayInfo, StreamStatsTracker streamStatsTracker, long timestamp, boolean session, boolean requestedSettings, ControllerSettings controllerSettings2, ControllerSettings controllerSettings3) {
        this.settings = controllerSettings;
        this.clientSettings = displayInfo;
        this.tracker = streamStatsTracker;
        this.timestamp = timestamp;
        this.session = session;
        this.requestedSettings = requestedSettings;
        this.attention = controllerSettings2;
        this.options = controllerSettings3;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean changed;
        StreamSession streamSession = (StreamSession) obj;
        Intrinsics.checkNotNullParameter(streamSession, "it");
        StreamStatsTracker streamStatsTracker = this.tracker;
        // Every timestamp below uses the tracker's activeTimeAt(timestamp), not the raw timestamp.
        long activeTimeAt = streamStatsTracker.activeTimeAt(this.timestamp);
        ControllerSettings controllerSettings = this.settings;
        int refreshRate = controllerSettings.refreshRate;
        String codec = controllerSettings.codec;
        String resolution = controllerSettings.resolution;
        // A matching config still counts as changed when requestedSettings is set and an fps
        // override exists, because that override is cleared below.
        boolean overrideKept = !this.requestedSettings || streamSession.fpsOverride == null;
        if (NetworkUtils.matchesConfig(streamSession.streamConfig, controllerSettings) && overrideKept) {
            changed = false;
        } else {
            changed = true;
        }
        if (changed) {
            Tally tally = streamSession.pressureMonitor;
            tally.index = 0;
            tally.count = 0;
        }
        // Read before any update below, so beginProbation receives the config revision and
        // resolution generation from before this change.
        int bufferMs = streamSession.configRequest.streamRevision;
        int resolutionSeq = streamSession.generation;
        // The probe session is dropped only when switching into "client" from another mode, not
        // when staying in it.
        if (resolution.equals("client") && !streamSession.streamConfig.resolution.equals("client")) {
            streamSession.probeSession = null;
        }
        boolean equals = codec.equals(streamSession.codecChoice);
        if (!equals) {
            streamSession.hdrActive = false;
            streamSession.forceH264 = false;
            streamSession.preferHevc = false;
        }
        streamSession.streamConfig = controllerSettings;
        streamSession.resourceMode = false;
        streamSession.clientSizePending = false;
        // requestedSettings clears the override; otherwise the session flag pins refreshRate as
        // the override; with both false it is left as it was.
        if (this.requestedSettings) {
            streamSession.fpsOverride = null;
        } else if (this.session) {
            streamSession.fpsOverride = Integer.valueOf(refreshRate);
        }
        // The fps passes through RangesKt.coerceIn with bounds 24 and 480.
        streamSession.setFps(RangesKt.coerceIn(refreshRate, 24, 480));
        streamSession.h264Fallback = false;
        streamSession.codecChoice = codec;
        // Only "h264" turns HEVC off; every other codec string allows it.
        streamSession.hevcAllowed = !codec.equals("h264");
        if (!equals) {
            // Runs after codecChoice is set and only when the codec changed, matching the flag
            // reset above.
            streamSession.updateCodecChoice();
        }
        streamSession.autoBitrate = !controllerSettings.bitrateMode.equals("manual");
        streamSession.bitrate = RangesKt.coerceIn(controllerSettings.bitrate, 3, 100000);
        streamSession.softwareDecoder = controllerSettings.softwareDecoder;
        streamSession.audioMinBufferMs = controllerSettings.audioMinBufferMs;
        streamSession.audioMaxBufferMs = controllerSettings.audioMaxBufferMs;
        Pair validateResolution = NetworkUtils.validateResolution(resolution);
        // Client mode applies the client display, marks a pending reset and ready stats, and
        // stamps lastConfigTime with the active time.
        if (resolution.equals("client")) {
            streamSession.applyDisplay(this.clientSettings);
            streamSession.isClient = true;
            streamSession.clientSizeKnown = false;
            streamSession.clientSizePending = true;
            streamSession.isHost = false;
            streamSession.statsReady = true;
            streamSession.displaysReceived = false;
            streamSession.settleCount = 0;
            streamSession.lastConfigTime = activeTimeAt;
            streamSession.applyFpsOverride();
        } else if (resolution.equals("host")) {
            streamSession.isClient = false;
            streamSession.clientSizeKnown = false;
            streamSession.isHost = true;
            int outWidth = streamSession.presentedWidth;
            // Host mode copies the output size into the request only when both width and height
            // are positive.
            if (outWidth > 0) {
                int outHeight = streamSession.presentedHeight;
                if (outHeight > 0) {
                    streamSession.requestWidth = outWidth;
                    streamSession.requestHeight = outHeight;
                }
            }
        } else if (validateResolution != null) {
            Object second = validateResolution.getSecond();
            Object first = validateResolution.getFirst();
            streamSession.isClient = false;
            streamSession.clientSizeKnown = false;
            streamSession.isHost = false;
            int intValue = ((Number) first).intValue();
            streamSession.setFps(ResolutionPresets.nearestValue(streamSession.fps, ResolutionPresets.ratesFor(intValue, ((Number) second).intValue())));
            streamSession.requestResolution(activeTimeAt, intValue, ((Number) second).intValue());
        }
        streamSession.sendStreamConfig();
        streamSession.tickStartup(activeTimeAt);
        // Probation is tried only for a real change, and a record is kept only if beginProbation
        // returns true.
        if (changed && streamSession.beginProbation(activeTimeAt, resolutionSeq, bufferMs)) {
            ControllerSettings controllerSettings2 = this.attention;
            ControllerSettings controllerSettings3 = this.options;
            if (!NetworkUtils.matchesConfig(controllerSettings2, controllerSettings3)) {
                GlobalStreamChange globalStreamChange = streamStatsTracker.pendingRecord;
                ControllerSettings controllerSettings4 = this.attention;
                // An existing pending record keeps its before value, so a chain of changes can
                // still restore the settings from before the first one.
                if (globalStreamChange != null) {
                    controllerSettings4 = globalStreamChange.before;
                }
                streamStatsTracker.pendingRecord = new GlobalStreamChange(controllerSettings4, controllerSettings3);
            }
        }
        return Unit.INSTANCE;
    }
}
