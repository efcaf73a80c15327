/*
 * Tracks one video streaming session from setup until it is reported as established, and turns
 * user settings, display facts and host feedback into resolution and stream-config requests. The
 * constructor derives size, fps, codec and bitrate, then issues the first requests. After that,
 * tickStartup and evaluateThroughput are driven with the current time to decide when startup is
 * ready and whether to fall back to H.264 or a smaller mode. Once the window is presented, a
 * Snapshot of the settings is kept so that revertSettings can restore it. All requests and
 * decisions are also appended as text lines to events.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlinx.coroutines.Job;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class StreamSession {
    /**
     * Captures four signed integers, allowing whitespace, from text shaped like WIDTHxHEIGHT@N|N.
     */
    public static final Regex RESOLUTION_PATTERN = new Regex("^\\s*([+-]?[0-9]+)x\\s*([+-]?[0-9]+)@\\s*([+-]?[0-9]+)\\|\\s*([+-]?[0-9]+)");
    public int droppedFrames;
    public long firstFrameAt;
    public boolean paused;
    public long cadenceCheckAt;
    public Job pendingTask;
    /**
     * Largest gap between frames seen in the current 500 ms window; updateWindowCounts reads it
     * and resets it to zero.
     */
    public long maxFrameGap;
    public Snapshot snapshot;
    public NetworkUtils sessionHandle;
    public int retryCount;
    public int errorCount;
    public boolean clientSizeKnown;
    public boolean clientSizePending;
    public int largerSide;
    public boolean restartPending;
    public int smallerSide;
    public int displayRefreshRate;
    public boolean hdrActive;
    public int displayDpi;
    public Long firstPacketAt;
    public int lossPercent;
    public Long lastLossAt;
    public Long lastKeyframeAt;
    public int reportedFps;
    public boolean keyframeRequested;
    public boolean resourceMode;
    public boolean encoderStatsAvailable;
    public long encoderStatsAt;
    public double encoderFps;
    public boolean hevcBlocked;
    public String captureBackend;
    public boolean h264Fallback;
    public boolean statsReady;
    public long lastPingAt;
    public boolean audioStarted;
    public boolean muted;
    public int reconnectAttempts;
    public boolean inputEnabled;
    public boolean preferHevc;
    public boolean forceH264;
    /**
     * Incremented on every resolution request, even when the generation stays the same, so each
     * request carries a distinct sequence.
     */
    public int resolutionSeq;
    public boolean statsOverlay;
    /**
     * Incremented for every stream-config request and used as its revision, which pending waits
     * are matched against.
     */
    public int configSeq;
    public String failureReason;
    public Long pendingSince;
    /**
     * Bumped whenever the requested size, fps, dpi or fixed flag changes; evaluateThroughput
     * compares it with seenGeneration to detect a new mode.
     */
    public int generation;
    public boolean probeEnabled;
    public int requestedWidth;
    public StreamConfigurationWait pendingConfig;
    public int requestedHeight;
    public boolean refreshPending;
    public int requestedFps;
    public boolean configBusy;
    public int surfaceGeneration;
    public int decoderLatency;
    public int presentedWidth;
    public ResolutionReply probeSession;
    public int presentedHeight;
    public boolean surfaceReady;
    public boolean decoderReady;
    public int seenGeneration;
    public int seenSurfaceGeneration;
    public boolean closing;
    public boolean startupReady;
    public boolean sessionEstablished;
    public boolean packetLossSeen;
    public boolean windowPresented;
    public long bytesReceived;
    public int stableWindows;
    public int resolutionChanges;
    public int frameCount;
    public int viewWidth;
    public int windowFrames;
    public int viewHeight;
    public Integer fpsOverride;
    public int fpsCeiling;
    /**
     * Whether a host display list has arrived; ResolutionRule clears it when client mode is
     * chosen. No code in this class reads it.
     */
    public boolean displaysReceived;
    /**
     * Set to 0 and to the current time when client mode is chosen; no code in this class reads
     * them.
     */
    public int settleCount;
    public long lastConfigTime;
    /**
     * isWindows and isOtherOs are both true for any platform string other than "linux" and
     * "darwin".
     */
    public final boolean isLinux;
    public final boolean isWindows;
    public final boolean isMacOs;
    public final boolean fastStart;
    public final boolean isOtherOs;
    public FrameRateController rateController;
    public final SessionFlags startupProbe;
    public Tally pressureMonitor;
    public final Freezer freezer;
    public ControllerSettings streamConfig;
    public int fps;
    public String codecChoice;
    public boolean hevcAllowed;
    public String note;
    public boolean autoBitrate;
    public int bitrate;
    public int audioMinBufferMs;
    public int audioMaxBufferMs;
    public final ThroughputCheck throughputCheck;
    public long windowStart;
    public long earliestReady;
    public long startupStart;
    public final long createdAt;
    public long lastFrameAt;
    public long restartAt;
    public boolean initializing;
    public long sessionStart;
    public StreamRequest resolutionRequest;
    public StreamRequest configRequest;
    /**
     * Ordered log of text events such as requests, fallbacks and readiness, appended by most
     * methods.
     */
    public final ArrayList events;
    public boolean isClient;
    public boolean isHost;
    public int requestWidth;
    public int requestHeight;
    public boolean softwareDecoder;

    public StreamSession(ControllerSettings stream, DisplayInfo display, String platform, long now, boolean fastStart, int fpsCeiling, Integer fpsOverride) {
        String resolution = stream.resolution;
        // Everything below reads display and stream, so the argument check runs before any field
        // is set.
        Intrinsics.checkNotNullParameter(display, "display");
        this.fpsOverride = fpsOverride;
        // fpsCeiling is set before applyDisplay and setFps, which both use it as an upper bound.
        this.fpsCeiling = RangesKt.coerceIn(fpsCeiling, 24, 480);
        boolean isLinux = platform.equals("linux");
        this.isLinux = isLinux;
        boolean isDarwin = platform.equals("darwin");
        this.isWindows = !isLinux && !isDarwin;
        this.isMacOs = isDarwin;
        this.fastStart = fastStart;
        this.isOtherOs = !isLinux && !isDarwin;
        // A placeholder controller; it is rebuilt from estimateBitrate once size, fps and codec
        // are known.
        this.rateController = new FrameRateController(3);
        this.startupProbe = new SessionFlags();
        this.pressureMonitor = new Tally();
        this.freezer = new Freezer();
        this.streamConfig = stream;
        this.fps = 60;
        this.codecChoice = "auto";
        this.hevcAllowed = true;
        this.note = "";
        this.autoBitrate = true;
        this.bitrate = 10;
        this.audioMinBufferMs = 20;
        this.audioMaxBufferMs = 60;
        this.throughputCheck = new ThroughputCheck();
        this.windowStart = now;
        this.earliestReady = 300L + now;
        this.startupStart = now;
        this.createdAt = now;
        this.lastFrameAt = now;
        this.restartAt = now;
        this.initializing = true;
        this.sessionStart = now;
        this.resolutionRequest = new StreamRequest(0, 0, 0, 0, false, 0, 0, 0, 0, 0, 0, 0, 131071);
        this.configRequest = new StreamRequest(0, 0, 0, 0, false, 0, 0, 0, 0, 0, 0, 0, 131071);
        this.events = new ArrayList();
        // Fills largerSide, smallerSide, displayRefreshRate and displayDpi, which the
        // client-matching branches below read.
        applyDisplay(display);
        this.isClient = resolution.equals("client");
        this.isHost = resolution.equals("host");
        Pair parsedResolution = NetworkUtils.validateResolution(resolution);
        if (parsedResolution != null) {
            this.requestWidth = ((Number) parsedResolution.getFirst()).intValue();
            this.requestHeight = ((Number) parsedResolution.getSecond()).intValue();
        } else if (this.isClient) {
            this.requestWidth = this.largerSide;
            this.requestHeight = this.smallerSide;
        }
        // The stream's refresh rate is bounded to 24..480 and then to fpsCeiling by setFps. For
        // example, 144 with a ceiling of 120 gives 120.
        setFps(RangesKt.coerceIn(stream.refreshRate, 24, 480));
        if (this.isClient) {
            // In client mode a set fpsOverride, or else the display refresh rate, replaces the
            // stream's rate.
            applyFpsOverride();
        }
        this.codecChoice = stream.codec;
        this.hevcAllowed = !this.codecChoice.equals("h264");
        this.autoBitrate = !stream.bitrateMode.equals("manual");
        this.bitrate = RangesKt.coerceIn(stream.bitrate, 3, 100000);
        this.softwareDecoder = stream.softwareDecoder;
        this.audioMinBufferMs = stream.audioMinBufferMs;
        this.audioMaxBufferMs = stream.audioMaxBufferMs;
        // Client mode sends no resolution request here. Custom or host mode sends one only when
        // both dimensions parsed as positive.
        if (!this.isClient) {
            int initialWidth = this.requestWidth;
            if (initialWidth > 0) {
                int initialHeight = this.requestHeight;
                if (initialHeight > 0) {
                    requestResolution(now, initialWidth, initialHeight);
                }
            }
        }
        this.rateController = new FrameRateController(estimateBitrate());
        // initializing is still true at this point, so a resetStartup reached through
        // requestResolution above does not set restartPending.
        sendStreamConfig();
        this.initializing = false;
    }

    /**
     * Values of 1 or less, such as an unknown refresh rate of 0, leave fps unchanged. Otherwise
     * the value is bounded to 24..fpsCeiling, so an override of 240 with a ceiling of 165 gives
     * 165.
     */
    public final void applyFpsOverride() {
        Integer override = this.fpsOverride;
        int value;
        if (override != null) {
            value = override;
        } else {
            value = this.displayRefreshRate;
        }
        if (value > 1) {
            setFps(RangesKt.coerceIn(value, 24, this.fpsCeiling));
        }
    }

    /**
     * Starts a wait on the current config revision, but only while probing after the window has
     * been presented with probing enabled.
     */
    public final void armProbe(long now) {
        if (this.probeEnabled && this.windowPresented && this.startupProbe.probing) {
            this.pendingConfig = new StreamConfigurationWait(this.configRequest.streamRevision, now);
        }
    }

    /**
     * Before startup is ready, closes a window once 500 ms or more have passed and scores it. For
     * example, 25 frames with a largest gap of 40 ms and the last frame 30 ms ago add one stable
     * window. A 300 ms silence, or no frames at all, resets the count to 0.
     */
    public final void updateWindowCounts(long now) {
        if (!this.startupReady) {
            long elapsed = now - this.windowStart;
            if (elapsed >= 500L) {
                int frames = this.windowFrames;
                this.windowFrames = 0;
                long gap = this.maxFrameGap;
                this.maxFrameGap = 0L;
                long sinceLastFrame = now - this.lastFrameAt;
                // The time since the last frame counts as a gap too, so a stall at the end of the
                // window is not hidden by a small maxFrameGap.
                long worstGap = sinceLastFrame > gap ? sinceLastFrame : gap;
                int reported = this.reportedFps;
                int effectiveFps = reported <= 1 ? this.fps : reported;
                // A window counts as stable when frames arrived without a long gap
                if (frames > 0 && elapsed != 0L && effectiveFps > 0 && worstGap < 250L) {
                    this.stableWindows++;
                } else {
                    this.stableWindows = 0;
                }
                this.windowStart = now;
            }
        }
    }

    /**
     * Sets startupReady once the encoder, size and frame-cadence checks all pass. It does nothing
     * after a failure or once startup is ready.
     */
    public final void evaluateStartup(long now) {
        if (!this.startupReady && this.failureReason == null) {
            // Encoder fps is checked on Linux or whenever stats exist. Linux without stats
            // therefore cannot pass this first test.
            boolean needsEncoderCheck = this.isLinux || this.encoderStatsAvailable;
            boolean statsAvailable = this.encoderStatsAvailable;
            double statsFps = this.encoderFps;
            int currentWidth = this.requestWidth;
            int currentHeight = this.requestHeight;
            int reported = this.reportedFps;
            boolean encoderOk;
            if (needsEncoderCheck) {
                if (statsAvailable) {
                    double threshold;
                    if (reported > 0) {
                        // The required fps is 90% of the reported rate, capped at 30. So 60
                        // reported needs 30, while 24 reported needs 21.6.
                        threshold = reported * 0.9;
                    } else {
                        threshold = 30.0;
                    }
                    encoderOk = statsFps >= (threshold < 30.0 ? threshold : 30.0) && currentWidth > 0 && currentHeight > 0;
                } else {
                    encoderOk = false;
                }
            } else {
                encoderOk = true;
            }
            if (needsEncoderCheck) {
                // A second acceptance path, tied to captureBackend, needs only a positive encoder
                // fps and a known size.
                encoderOk = encoderOk || Intrinsics.areEqual(this.captureBackend, "mutter-virtual") && statsAvailable && statsFps > 0.0
                        && currentWidth > 0 && currentHeight > 0;
            }
            int windows = this.stableWindows;
            int frames = this.frameCount;
            long readyAt = this.earliestReady;
            long firstFrame = this.firstFrameAt;
            long lastFrame = this.lastFrameAt;
            // Cadence passes at least 300 ms after the start (earliestReady) with either two
            // stable windows, or at least 2 frames spanning 2 s with the latest within 2 s. On
            // macOS a single frame that is 2 s old also counts, as a static frame.
            boolean cadenceReady = firstFrame != 0L && now - readyAt >= 0L
                    && (windows >= 2 || frames >= 2 && now - firstFrame >= 2000L && now - lastFrame < 2000L
                            || this.isMacOs && frames == 1 && now - lastFrame >= 2000L);
            // fastStart passes with 3 or more frames over at least 2 s, as long as the last frame
            // arrived within the last second.
            boolean fastReady = this.fastStart && firstFrame != 0L && now - readyAt >= 0L && frames >= 3
                    && now - firstFrame >= 2000L && now - lastFrame <= 1000L;
            boolean sizeOk;
            if (this.isWindows) {
                int reqWidth = this.requestedWidth;
                int reqHeight = this.requestedHeight;
                int reqFps = this.requestedFps;
                int shownWidth = this.presentedWidth;
                int shownHeight = this.presentedHeight;
                int currentFps = this.reportedFps;
                // Only on Windows, the presented size must exist and equal the requested size, and
                // the reported fps must be within 1 of the requested fps. In client mode the
                // client size must also be known.
                sizeOk = !(this.isClient && !this.clientSizeKnown || shownWidth <= 0 || shownHeight <= 0
                        || reqWidth > 0 && reqHeight > 0 && (shownWidth != reqWidth || shownHeight != reqHeight)
                        || reqFps > 1 && currentFps > 1 && Math.abs(currentFps - reqFps) > 1);
            } else {
                sizeOk = true;
            }
            if (encoderOk && sizeOk && (cadenceReady || fastReady)) {
                this.startupReady = true;
                int windowsNow = this.stableWindows;
                // The label shows whether readiness came from two stable windows or from one of
                // the frame-count fallbacks.
                String message = "startup-ready " + (windowsNow >= 2 ? "stable-cadence" : "static-frame-fallback") + " windows="
                        + windowsNow + " frames=" + this.frameCount;
                ArrayList events = this.events;
                events.add(message);
                // Session establishment happens once. It marks the rate controller dirty, stamping
                // only the low 32 bits of now.
                if (!this.sessionEstablished) {
                    this.sessionEstablished = true;
                    FrameRateController frameRateController = this.rateController;
                    if (!frameRateController.dirty) {
                        frameRateController.dirty = true;
                        frameRateController.lastUpdate = now & 0xffffffffL;
                    }
                    events.add("session-established " + this.presentedWidth + "x" + this.presentedHeight);
                }
            }
        }
    }

    public final boolean isAutoCodec() {
        return Intrinsics.areEqual(this.codecChoice, "auto") || Intrinsics.areEqual(this.codecChoice, "av1");
    }

    /**
     * Combines the resolution fields of resolutionRequest with the codec, bitrate and refresh
     * fields of configRequest and the current session flags into one request.
     */
    public final StreamRequest snapshotConfig() {
        StreamRequest resolution = this.resolutionRequest;
        StreamRequest config = this.configRequest;
        return new StreamRequest(resolution.width, resolution.height, resolution.refreshRate, resolution.dpi, resolution.fixedSize,
                resolution.generation, resolution.resolutionRevision, config.codec, config.bitrate, config.streamRefreshRate, config.streamRevision,
                this.softwareDecoder, this.audioMinBufferMs, this.audioMaxBufferMs, this.sessionEstablished, this.windowPresented,
                config.encoderFpsLimit);
    }

    public final boolean isHevcUsable() {
        return this.hevcAllowed && !this.hevcBlocked;
    }

    public final View2 buildDescriptor() {
        String mode = this.isClient ? "client" : this.isHost ? "host" : "custom";
        boolean fallback = this.h264Fallback;
        String codec = fallback ? "h264" : this.codecChoice;
        boolean auto = this.autoBitrate;
        String bitrateMode = auto ? "auto" : "manual";
        int currentBitrate = this.bitrate;
        // effectiveBitrate takes the stored bitrate in auto mode and the fresh estimate in manual
        // mode.
        int effectiveBitrate = auto ? currentBitrate : estimateBitrate();
        return new View2(mode, this.requestWidth, this.requestHeight, this.fps, codec, fallback, bitrateMode, currentBitrate, effectiveBitrate,
                this.softwareDecoder, this.resourceMode, this.sessionEstablished, this.fpsOverride == null);
    }

    /**
     * Starts from fps bounded to 24..480, lowers it to 30 whenever the bitrate cap in
     * pressureMonitor.index is positive, then takes the minimum with the requested fps, or else the reported fps. For example, fps
     * 120 with a cap present and 60 requested gives 30. With no cap and neither rate known (1 or
     * less), the result is just the bounded fps.
     */
    public final int computeFpsCap() {
        Tally tally = this.pressureMonitor;
        int cap = RangesKt.coerceIn(this.fps, 24, 480);
        int bitrateCap = tally.index;
        if (bitrateCap > 0) {
            cap = Math.min(cap, bitrateCap > 0 ? 30 : 0);
        }
        int targetFps = this.requestedFps;
        if (targetFps <= 1) {
            targetFps = this.reportedFps;
        }
        if (targetFps <= 1) {
            return cap;
        }
        return Math.min(cap, RangesKt.coerceIn(targetFps, 24, 480));
    }

    /**
     * Keeps the saved Snapshot in step with the current codec decision: it copies the snapshot
     * with codecChoice, hevcAllowed and h264Fallback replaced and all other fields kept. It does
     * nothing if no snapshot exists yet.
     */
    public final void updateCodecChoice() {
        Snapshot snapshot = this.snapshot;
        if (snapshot == null) {
            return;
        }
        String codec = this.codecChoice;
        boolean hevc = this.hevcAllowed;
        boolean fallback = this.h264Fallback;
        ControllerSettings choices = ControllerSettings.copy(snapshot.choices, null, 0, null, null, codec, null, 0, null, 0, false, 0, 0,
                null, null, 0.0, 0.0, 0.0, false, false, null, null, 2097135);
        Intrinsics.checkNotNullParameter(codec, "codecChoice");
        this.snapshot = new Snapshot(snapshot.matchClient, snapshot.matchHost, snapshot.width, snapshot.height, snapshot.fps, codec,
                hevc, fallback, snapshot.resourceFallback, snapshot.autoBitrate, snapshot.bitrate, choices, snapshot.fpsOverride);
    }

    // Watches encoder throughput during startup and falls back to H.264 or a lower resolution when it stays too low
    public final void evaluateThroughput(double fpsSample, long now) {
        // Packet loss seen without encoder stats marks the sample as possibly starved by the
        // network rather than by the encoder. The flag is consumed on each call.
        boolean lossStarved = this.packetLossSeen && !this.encoderStatsAvailable;
        this.packetLossSeen = false;
        if (this.encoderStatsAvailable) {
            fpsSample = this.encoderFps;
        }
        // The magnitude test rejects NaN and infinite samples. The throughput check itself runs
        // only on Windows, but tickStartup at the end always runs.
        if (Math.abs(fpsSample) <= Double.MAX_VALUE && this.isWindows) {
            int currentGeneration = this.generation;
            boolean changed = !(currentGeneration == this.seenGeneration && this.surfaceGeneration == this.seenSurfaceGeneration);
            this.seenGeneration = currentGeneration;
            this.seenSurfaceGeneration = this.surfaceGeneration;
            ThroughputCheck check = this.throughputCheck;
            // A new mode before presentation discards all counters and the stored target, so the
            // check begins again for that mode.
            if (changed && !this.windowPresented) {
                check.complete = false;
                check.lowCount = 0;
                check.settling = 0;
                check.healthyCount = 0;
                check.starvedCount = 0;
                check.attempts = 0;
                check.width = 0;
                check.height = 0;
                check.fps = 0;
                check.hevc = false;
            } else {
                int reqWidth = this.requestedWidth;
                int reqHeight = this.requestedHeight;
                int reqFps = this.requestedFps;
                int shownWidth = this.presentedWidth;
                int shownHeight = this.presentedHeight;
                int currentFps = this.reportedFps;
                // The same size and fps match as in evaluateStartup's Windows check, plus at least
                // one frame and an unfinished check.
                if ((!this.isClient || this.clientSizeKnown) && shownWidth > 0 && shownHeight > 0
                        && (reqWidth <= 0 || reqHeight <= 0 || shownWidth == reqWidth && shownHeight == reqHeight)
                        && (reqFps <= 1 || currentFps <= 1 || Math.abs(currentFps - reqFps) <= 1) && !check.complete
                        && this.frameCount > 0) {
                    int targetWidth = this.requestedWidth;
                    if (targetWidth <= 0) {
                        targetWidth = this.presentedWidth;
                    }
                    int targetHeight = this.requestedHeight;
                    if (targetHeight <= 0) {
                        targetHeight = this.presentedHeight;
                    }
                    int targetFps = computeFpsCap();
                    boolean hevc = isHevcUsable();
                    DisplayMode2 target = new DisplayMode2(targetWidth, targetHeight, targetFps);
                    ThroughputDecision keep = ThroughputDecision.KEEP;
                    ThroughputVerdict verdict = new ThroughputVerdict(keep, target);
                    // Any change of target size, fps or HEVC use restarts the counters for the new
                    // target.
                    if (check.width != targetWidth || check.height != targetHeight || check.fps != targetFps || check.hevc != hevc) {
                        check.lowCount = 0;
                        check.settling = 0;
                        check.healthyCount = 0;
                        check.starvedCount = 0;
                        check.attempts = 0;
                        check.width = targetWidth;
                        check.height = targetHeight;
                        check.fps = targetFps;
                        check.hevc = hevc;
                    }
                    if (!check.complete) {
                        // Non-HEVC at 1280x720@60 or below needs no checking and finishes at once.
                        if (!hevc && targetWidth <= 1280 && targetHeight <= 720 && targetFps <= 60) {
                            check.complete = true;
                        } else {
                            int settled = check.settling;
                            // The first two eligible samples after a reset are ignored so the
                            // encoder can settle.
                            if (settled < 2) {
                                settled++;
                                check.settling = settled;
                            } else {
                                // After 10 counted samples the check ends regardless of the
                                // outcome.
                                boolean exhausted = ++check.attempts >= 10;
                                double threshold;
                                if (targetFps > 0) {
                                    threshold = targetFps * 0.9;
                                } else {
                                    threshold = 30.0;
                                }
                                // Same threshold as startup: 90% of target fps, capped at 30. At a
                                // 60 fps target, samples of 30 or more are healthy, and three of
                                // them in a row end the check.
                                if (fpsSample >= (threshold < 30.0 ? threshold : 30.0)) {
                                    check.lowCount = 0;
                                    if (++check.healthyCount >= 3 || exhausted) {
                                        check.complete = true;
                                    }
                                } else if (lossStarved) {
                                    if (++check.starvedCount >= 10 || exhausted) {
                                        check.complete = true;
                                    }
                                } else {
                                    check.healthyCount = 0;
                                    // Three low samples in a row trigger a fallback. HEVC first
                                    // drops to H.264 at the same target; otherwise
                                    // NetworkUtils.fallbackTarget picks a smaller mode, and if it
                                    // returns none the check ends.
                                    if (++check.lowCount < 3) {
                                        if (exhausted) {
                                            check.complete = true;
                                        }
                                    } else {
                                        check.lowCount = 0;
                                        if (hevc) {
                                            DisplayMode2 sameTarget = new DisplayMode2(targetWidth, targetHeight, targetFps);
                                            verdict = new ThroughputVerdict(ThroughputDecision.FALLBACK_H264, sameTarget);
                                        } else {
                                            DisplayMode2 fallback = NetworkUtils.fallbackTarget(targetWidth, targetHeight, targetFps);
                                            if (fallback == null) {
                                                check.complete = true;
                                            } else {
                                                // A fallback with width 1920 is labelled 1080P, and
                                                // any other width 720P.
                                                ThroughputDecision fallbackDecision = fallback.width == 1920
                                                        ? ThroughputDecision.FALLBACK_1080P : ThroughputDecision.FALLBACK_720P;
                                                verdict = new ThroughputVerdict(fallbackDecision, fallback);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    DisplayMode2 chosen = verdict.target;
                    int chosenFps = chosen.refreshRate;
                    boolean complete = check.complete;
                    ArrayList events = this.events;
                    ThroughputDecision decision = verdict.decision;
                    // Samples are logged while the check is running or when a decision was made,
                    // so a quiet completed check adds no events.
                    if (!complete || decision != keep) {
                        String formattedFps = String.format(Locale.ROOT, "%.1f",
                                Arrays.copyOf(new Object[]{Double.valueOf(fpsSample)}, 1));
                        int settling = check.settling;
                        int low = check.lowCount;
                        int healthy = check.healthyCount;
                        int starved = check.starvedCount;
                        boolean completeNow = check.complete;
                        StringBuilder builder = new StringBuilder("startup-throughput fps=");
                        builder.append(formattedFps);
                        builder.append(" settling=");
                        builder.append(settling);
                        builder.append(" low=");
                        builder.append(low).append(" healthy=").append(healthy).append(" starved=");
                        events.add(builder.append(starved).append(" loss-starved=").append(lossStarved).append(" complete=")
                                .append(completeNow).append(" decision=").append(decision).toString());
                    }
                    // Ordinal 0 does nothing, 1 takes the codec path, 2 and 3 take the resolution
                    // path, and any other value throws.
                    int ordinal = decision.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            String previous = this.requestWidth + "x" + this.requestHeight + "@" + this.fps;
                            this.resourceMode = true;
                            int fallbackHeight = chosen.height;
                            int fallbackWidth = chosen.width;
                            // fps is set before requestResolution so that the request's
                            // requestedFps takes the fallback rate. reportedFps is zeroed so
                            // estimates use the new fps until the host reports again.
                            setFps(chosenFps);
                            this.reportedFps = 0;
                            requestResolution(now, fallbackWidth, fallbackHeight);
                            sendStreamConfig();
                            events.add("resource-mode-fallback encoder_throughput " + previous + " -> " + fallbackWidth + "x"
                                    + fallbackHeight + "@" + chosenFps);
                        } else {
                            this.hevcAllowed = false;
                            this.h264Fallback = true;
                            sendStreamConfig();
                            // The codec change restarts startup tracking, which only takes effect
                            // if the window is not yet presented.
                            resetStartup(now);
                            events.add("codec-fallback h265->h264 encoder_throughput");
                        }
                    }
                    // Once the window is presented, a fallback re-arms the probe and replaces the
                    // snapshot, so the fallback mode becomes the state that revertSettings
                    // restores.
                    if (this.windowPresented && decision != keep) {
                        SessionFlags sessionFlags = this.startupProbe;
                        sessionFlags.armed = true;
                        sessionFlags.failures = 0;
                        this.snapshot = buildSnapshot();
                    }
                }
            }
        }
        tickStartup(now);
    }

    /**
     * Presents the window after startup is ready and only once. In client mode it waits for the
     * client size, or for 1 s after creation.
     */
    public final void markPresented(long now) {
        if (!this.windowPresented && this.failureReason == null
                && (!this.isClient || this.clientSizeKnown || now - this.createdAt >= 1000L) && this.startupReady) {
            this.windowPresented = true;
            String message = "window-presented " + this.presentedWidth + "x" + this.presentedHeight;
            this.events.add(message);
            SessionFlags sessionFlags = this.startupProbe;
            sessionFlags.armed = true;
            sessionFlags.failures = 0;
            // The snapshot taken here is the known-good state that revertSettings returns to.
            this.snapshot = buildSnapshot();
        }
    }

    public final void applyDisplay(DisplayInfo display) {
        int displayWidth = display.width;
        double refreshRate = display.refreshRate;
        int displayHeight = display.height;
        int max = Math.max(displayWidth, displayHeight);
        int min = Math.min(display.width, displayHeight);
        // Both sides are zeroed if either is not positive, so client mode never sees half a size.
        this.largerSide = max > 0 && min > 0 ? max : 0;
        this.smallerSide = max <= 0 || min <= 0 ? 0 : min;
        // Refresh must be finite and above 1. It is rounded and capped at fpsCeiling, so 59.94
        // gives 60; otherwise it is 0.
        this.displayRefreshRate = Math.abs(refreshRate) <= Double.MAX_VALUE && refreshRate > 1.0
                ? Math.min(this.fpsCeiling, (int) Math.round(refreshRate)) : 0;
        int densityDpi = display.densityDpi;
        // Scale 96 by the display density, rounded to quarter steps between 1x and 2x
        this.displayDpi = densityDpi > 0
                ? (int) Math.round(96 * RangesKt.coerceIn(Math.round(densityDpi / 320.0 * 4) / 4.0, 1.0, 2.0)) : 0;
    }

    /**
     * Bitrate grows with pixels to the power 0.8 relative to 1920x1080, and with (fps/60) to the
     * power 0.9. The base is 15 for HEVC and 22 for H.264, and the result is rounded and bounded
     * to 3..1000. For example, 1080p60 HEVC gives 15, 2160p60 HEVC gives 45, and 1080p30 HEVC
     * gives 8.
     */
    public final int estimateBitrate() {
        int pixelWidth = this.requestWidth;
        // Unknown sizes fall back to 1920x1080 and an unknown reported fps to fps, so the estimate
        // is never based on zero.
        if (pixelWidth <= 0) {
            pixelWidth = 1920;
        }
        int pixelHeight = this.requestHeight;
        if (pixelHeight <= 0) {
            pixelHeight = 1080;
        }
        int frameRate = this.reportedFps;
        if (frameRate <= 1) {
            frameRate = this.fps;
        }
        String codec = isHevcUsable() ? "hevc" : "h264";
        double maxWidth = Math.max(1.0, pixelWidth == 0 ? 1920.0 : pixelWidth);
        double pixels = Math.max(1.0, pixelHeight == 0 ? 1080.0 : pixelHeight) * maxWidth;
        double frameRateFactor = Math.max(24.0, frameRate == 0 ? 60.0 : frameRate);
        double codecFactor = codec.equals("h264") ? 22.0 : 15.0;
        double base = Math.pow(pixels / 2.0736E06, 0.8) * codecFactor;
        return (int) Math.max(3.0, Math.min(1000.0, Math.floor(Math.pow(frameRateFactor / 60.0, 0.9) * base + 0.5)));
    }

    /**
     * Sends a deferred config only if its bitrate or 30 fps cap would differ from what was last
     * requested.
     */
    public final void refreshPendingConfig() {
        if (this.refreshPending) {
            this.refreshPending = false;
            int targetBitrate = computeTargetBitrate();
            StreamRequest streamRequest = this.configRequest;
            if (targetBitrate != streamRequest.bitrate || streamRequest.encoderFpsLimit != (this.pressureMonitor.index > 0 ? 30 : 0)) {
                sendStreamConfig();
            }
        }
    }

    /**
     * A config waiting for confirmation, or a busy config, defers the send to refreshPendingConfig
     * through refreshPending instead of overlapping requests.
     */
    public final void scheduleConfigRefresh() {
        if (this.pendingConfig == null && !this.configBusy) {
            sendStreamConfig();
            return;
        }
        this.refreshPending = true;
    }

    /**
     * Records the new requested mode, derives dpi and the fixed flag, builds a new
     * resolutionRequest and logs it. width and height are always overwritten, even when nothing
     * changed.
     */
    public final void requestResolution(long now, int width, int height) {
        int currentFps = this.fps;
        int previousGeneration = this.generation;
        if (this.requestedWidth != width || this.requestedHeight != height || this.requestedFps != currentFps) {
            // Before presentation, a new mode restarts startup tracking because earlier frames
            // came from the old mode.
            if (!this.windowPresented) {
                resetStartup(now);
            }
            this.requestedWidth = width;
            this.requestedHeight = height;
            this.requestedFps = currentFps;
            this.reportedFps = 0;
            this.generation++;
        }
        boolean client = this.isClient;
        boolean host = this.isHost;
        int dpi = this.displayDpi;
        // A resource fallback to exactly 1920x1080 or 1280x720 forces 96 dpi. Otherwise client
        // mode keeps the display dpi, host mode or a non-positive height gives 0, and custom sizes
        // go by height: 2160 or more gives 192, 1440 or more gives 144, and anything else 96.
        if (!this.resourceMode || (width != 1920 || height != 1080) && (width != 1280 || height != 720)) {
            if (!client) {
                if (host || height <= 0) {
                    dpi = 0;
                } else if (height >= 2160) {
                    dpi = 192;
                } else if (height >= 1440) {
                    dpi = 144;
                } else {
                    dpi = 96;
                }
            }
        } else {
            dpi = 96;
        }
        boolean fixed = !client && !host;
        StreamRequest streamRequest = this.resolutionRequest;
        int nextGeneration = this.generation;
        // If only dpi or the fixed flag changed, the generation is bumped anyway, so the host sees
        // a new generation for a request that really differs.
        if (streamRequest.generation == nextGeneration && streamRequest.width == width && streamRequest.height == height
                && streamRequest.refreshRate == currentFps && (streamRequest.dpi != dpi || streamRequest.fixedSize != fixed)) {
            nextGeneration++;
            this.generation = nextGeneration;
        }
        int requestGeneration = this.generation;
        this.resolutionRequest = new StreamRequest(width, height, currentFps, dpi, fixed, requestGeneration, ++this.resolutionSeq,
                0, 0, 0, 0, 0, 130944);
        if (requestGeneration != previousGeneration) {
            this.resolutionChanges++;
            // A reply being waited on is retargeted to the new generation; nothing is created if
            // none was pending.
            if (this.probeSession != null) {
                this.probeSession = new ResolutionReply(requestGeneration, this.requestedWidth, this.requestedHeight,
                        this.requestedFps, now);
            }
        }
        this.requestWidth = width;
        this.requestHeight = height;
        String fixedSuffix = fixed ? ";fixed=1" : "";
        StringBuilder builder = new StringBuilder("resolution-request ").append(width).append("x").append(height).append("@");
        builder.append(currentFps).append(";").append(dpi).append(";gen=");
        String message = builder.append(requestGeneration).append(fixedSuffix).toString();
        this.events.add(message);
    }

    /**
     * Recomputes the bitrate, chooses hevcMode, and sends a new configRequest with a fresh
     * revision.
     */
    public final void sendStreamConfig() {
        refreshBitrate();
        int hevcMode;
        // H.264 fallback, or forceH264 for a codec choice other than h264, gives mode 0.
        // preferHevc with an auto or av1 choice gives 1. Otherwise "hevc" gives 1, "auto" or "av1"
        // gives 2, and anything else 0.
        if (!this.h264Fallback && (!this.forceH264 || Intrinsics.areEqual(this.codecChoice, "h264"))) {
            if (!this.preferHevc || !isAutoCodec()) {
                switch (this.codecChoice) {
                    case "hevc":
                        hevcMode = 1;
                        break;
                    case "auto":
                    case "av1":
                        hevcMode = 2;
                        break;
                    default:
                        hevcMode = 0;
                        break;
                }
            } else {
                hevcMode = 1;
            }
        } else {
            hevcMode = 0;
        }
        int targetBitrate = computeTargetBitrate();
        int fpsCap = this.pressureMonitor.index > 0 ? 30 : 0;
        int refreshRate = RangesKt.coerceIn(this.fps, 24, 480);
        int revision = ++this.configSeq;
        StreamRequest streamRequest = new StreamRequest(0, 0, 0, 0, false, 0, 0, hevcMode, targetBitrate, refreshRate, revision,
                fpsCap, 63615);
        this.configRequest = streamRequest;
        StreamConfigurationWait streamConfigurationWait = this.pendingConfig;
        // A pending wait follows the new revision but keeps its original startedAt, so its timing
        // continues instead of starting over.
        this.pendingConfig = streamConfigurationWait != null
                ? new StreamConfigurationWait(streamRequest.streamRevision, streamConfigurationWait.startedAt) : null;
        int bitrateCap = this.pressureMonitor.index;
        int requestFps = streamRequest.streamRefreshRate;
        // The logged fps shows the 30 fps cap when the bitrate cap in pressureMonitor.index is
        // positive. For example, refresh 60 with a cap logs fps=30 and refresh=60.
        int effectiveFps = bitrateCap > 0 ? Math.min(requestFps, bitrateCap > 0 ? 30 : 0) : requestFps;
        int currentRefresh = this.configRequest.streamRefreshRate;
        String message = new StringBuilder("stream-config-request h265=").append(streamRequest.codec).append(";bitrate=").append(streamRequest.bitrate).append(";fps=").append(effectiveFps).append(";refresh=").append(currentRefresh).toString();
        this.events.add(message);
    }

    /**
     * Has no effect once the window is presented. The 300 ms delay in earliestReady starts again
     * from now.
     */
    public final void resetStartup(long now) {
        if (!this.windowPresented) {
            this.startupReady = false;
            this.startupStart = now;
            this.stableWindows = 0;
            this.frameCount = 0;
            this.windowFrames = 0;
            this.windowStart = now;
            this.firstFrameAt = 0L;
            this.cadenceCheckAt = 0L;
            this.maxFrameGap = 0L;
            this.earliestReady = 300L + now;
            // restartPending is only raised outside the constructor, so the first resolution
            // request does not count as a restart.
            if (!this.initializing) {
                this.restartAt = now;
                this.restartPending = true;
            }
        }
    }

    /**
     * Clears pending waits and probation before checking for a snapshot, so this state is dropped
     * even when there is nothing to restore.
     */
    public final void revertSettings(long now, StreamSettingsIssue issue, String reason) {
        this.probeSession = null;
        this.pendingConfig = null;
        this.refreshPending = false;
        SessionFlags sessionFlags = this.startupProbe;
        sessionFlags.probing = false;
        sessionFlags.elapsed = 0L;
        Snapshot snapshot = this.snapshot;
        if (snapshot == null) {
            return;
        }
        int rememberedBitrate = snapshot.bitrate;
        ControllerSettings choices = snapshot.choices;
        int snapshotFps = snapshot.fps;
        int snapshotHeight = snapshot.height;
        int snapshotWidth = snapshot.width;
        boolean snapshotHost = snapshot.matchHost;
        int previousWidth = this.requestWidth;
        int previousHeight = this.requestHeight;
        int previousFps = this.fps;
        int previousBitrate = this.bitrate;
        boolean wasClient = this.isClient;
        boolean snapshotClient = snapshot.matchClient;
        boolean modeChanged = !(wasClient == snapshotClient && this.isHost == snapshotHost);
        this.isClient = snapshotClient;
        // Restoring client mode also marks the client size as known, so startup and presentation
        // do not wait for it again.
        this.clientSizeKnown = snapshotClient;
        this.clientSizePending = false;
        this.statsReady = false;
        this.isHost = snapshotHost;
        this.resourceMode = snapshot.resourceFallback;
        this.codecChoice = snapshot.codecChoice;
        this.hevcAllowed = snapshot.hevcAllowed;
        this.h264Fallback = snapshot.h264Fallback;
        this.autoBitrate = snapshot.autoBitrate;
        setFps(snapshotFps);
        this.streamConfig = choices;
        this.fpsOverride = snapshot.fpsOverride;
        // The size is restored only outside host mode, when the snapshot size is positive and
        // differs from the current mode in size, fps or match mode.
        boolean resize = !snapshotHost && snapshotWidth > 0 && snapshotHeight > 0
                && (snapshotWidth != previousWidth || snapshotHeight != previousHeight || snapshotFps != previousFps || modeChanged);
        if (resize) {
            this.requestWidth = snapshotWidth;
            this.requestHeight = snapshotHeight;
        }
        int estimate = estimateBitrate();
        FrameRateController frameRateController = this.rateController;
        frameRateController.setMaxFps(estimate);
        // In auto mode, the controller's fps and lastFps are lowered to the remembered bitrate (at
        // least 3), and its cap timing restarts from now using the low 32 bits. In manual mode,
        // the stored bitrate is simply restored.
        if (this.autoBitrate) {
            double limit = rememberedBitrate;
            if (3.0 > limit) {
                limit = 3.0;
            }
            if (limit < frameRateController.fps) {
                frameRateController.fps = limit;
            }
            if (frameRateController.lastFps > limit) {
                frameRateController.lastFps = limit;
            }
            frameRateController.falling = false;
            long maskedNow = frameRateController.capStartTime = 0xffffffffL & now;
            frameRateController.capStarted = true;
            frameRateController.transitionTime = maskedNow;
            frameRateController.switchedLevel = true;
            frameRateController.stableCount = 0;
            frameRateController.holdCount = 0;
        } else {
            this.bitrate = rememberedBitrate;
        }
        // The config is sent before the resolution request, so the log shows the restored codec
        // and bitrate first.
        sendStreamConfig();
        if (resize) {
            this.reportedFps = 0;
            requestResolution(now, snapshotWidth, snapshotHeight);
        }
        this.sessionHandle = new IssueReply(choices, issue);
        int newWidth = this.requestWidth;
        int newHeight = this.requestHeight;
        int newFps = this.fps;
        String bitrateMode = this.autoBitrate ? "auto" : "manual";
        int newBitrate = this.bitrate;
        String issueCode = issue.key;
        StringBuilder builder = new StringBuilder("stream-settings-reverted ").append(previousWidth).append("x").append(previousHeight).append("@");
        builder.append(previousFps).append(" bitrate=").append(previousBitrate).append(" -> ");
        builder.append(newWidth).append("x").append(newHeight).append("@");
        String message = builder.append(newFps).append(" bitrate=").append(bitrateMode).append(":").append(newBitrate)
                .append(" reason=").append(issueCode).append(" ").append(reason).toString();
        this.events.add(message);
    }

    public final void setFps(int value) {
        this.fps = RangesKt.coerceIn(value, 24, this.fpsCeiling);
    }

    /**
     * Captures every user-facing setting that revertSettings later restores.
     */
    public final Snapshot buildSnapshot() {
        return new Snapshot(this.isClient, this.isHost, this.requestWidth, this.requestHeight, this.fps, this.codecChoice, this.hevcAllowed,
                this.h264Fallback, this.resourceMode, this.autoBitrate, this.bitrate, this.streamConfig, this.fpsOverride);
    }

    /**
     * Window counts are updated first so evaluateStartup sees current stable windows, and
     * evaluateStartup runs before markPresented because presentation requires startupReady.
     */
    public final void tickStartup(long now) {
        if (this.failureReason != null) {
            return;
        }
        updateWindowCounts(now);
        evaluateStartup(now);
        markPresented(now);
    }

    /**
     * In auto mode the bitrate is taken from the rate controller after its limit is set from the
     * current estimate. Manual bitrates are left alone.
     */
    public final void refreshBitrate() {
        int estimate = estimateBitrate();
        FrameRateController frameRateController = this.rateController;
        frameRateController.setMaxFps(estimate);
        if (this.autoBitrate) {
            this.bitrate = frameRateController.toFrameRate(frameRateController.fps);
        }
    }

    /**
     * Returns false, changing nothing, unless the probe is armed. Otherwise it starts probation,
     * clears the pending config and logs the start.
     */
    public final boolean beginProbation(long now, int expectedRevision, int currentRevision) {
        SessionFlags sessionFlags = this.startupProbe;
        if (!sessionFlags.armed) {
            return false;
        }
        sessionFlags.probing = true;
        boolean recent;
        if (sessionFlags.hasPrevious) {
            Long previous = sessionFlags.previousAt;
            // recent means the previous probation began within 8 s, measured on the low 32 bits of
            // the time. With no previous one it counts as recent.
            recent = previous != null && (now - previous.longValue() & 0xffffffffL) < 8000L;
        } else {
            recent = true;
        }
        sessionFlags.recent = recent;
        sessionFlags.confirmed = false;
        sessionFlags.startedAt = now & 0xffffffffL;
        sessionFlags.elapsed = 0L;
        sessionFlags.failures = 0;
        this.pendingConfig = null;
        this.refreshPending = false;
        // If the config has moved past the revision the caller knows about, a new wait is started
        // on the current revision.
        if (this.configRequest.streamRevision != currentRevision) {
            armProbe(now);
        }
        this.pendingSince = null;
        if (this.isHost) {
            this.probeSession = null;
        }
        if (sessionFlags.probing) {
            int currentGeneration = this.generation;
            // A generation different from the expected one leaves a reply pending for the current
            // requested mode.
            if (currentGeneration != expectedRevision) {
                this.probeSession = new ResolutionReply(currentGeneration, this.requestedWidth, this.requestedHeight,
                        this.requestedFps, now);
            }
        }
        this.events.add("stream-settings-probation");
        return true;
    }

    /**
     * The bitrate is lowered to the cap in pressureMonitor.index when one is set, then bounded to
     * 1..100000. So 20 with a cap of 8 gives 8, and 20 with no cap gives 20.
     */
    public final int computeTargetBitrate() {
        Tally tally = this.pressureMonitor;
        int currentBitrate = this.bitrate;
        int bitrateCap = tally.index;
        return RangesKt.coerceIn(bitrateCap > 0 ? Math.min(currentBitrate, bitrateCap) : currentBitrate, 1, 100000);
    }
}
