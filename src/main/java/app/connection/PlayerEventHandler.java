/*
 * Applies one player event, held as a parameter map plus a timestamp, to a StreamSession when it
 * is invoked as a Kotlin Function1; the kind field picks which branch of invoke runs. Kind 0
 * handles a window resize, kind 1 picks a resolution and frame rate from a host display list, kind
 * 2 handles a resolution acknowledgement, kind 3 parses and validates a status line into a
 * LinuxSessionStatus, and any other kind handles a decoder codec report. Each branch reads its
 * inputs from params, changes fields on the shared session, and several branches end with
 * session.onTick(timeMs).
 */
package app.connection;

import app.session.CommitState;
import app.session.HostDisplay;
import app.session.LinuxSessionStatus;
import app.session.StreamSession;
import app.groups.security.GroupScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each instance is a one-shot callback bound to one event: kind, params and timeMs are fixed at
 * construction and only read in invoke.
 */
public final class PlayerEventHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 3 select the matching case, and any other value falls
     * through to the codec-report branch.
     */
    public final int kind;
    /**
     * Raw event fields looked up by key; every branch checks a value's type before using it, so a
     * missing or mistyped entry is read as 0 or an empty string.
     */
    public final Map params;
    /**
     * Event time in milliseconds, passed to session calls such as resetStartup, requestResolution
     * and onTick, and compared with lastRestoreMs in the codec branch.
     */
    public final long timeMs;

    /**
     * Always builds a resize handler (kind 0); the tracker argument is not stored.
     */
    public PlayerEventHandler(MetricsTracker metricsTracker, Map map, long j) {
        this.kind = 0;
        this.timeMs = j;
        this.params = map;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts obj to StreamSession and returns Unit.INSTANCE, so callers get no result
        // beyond the changes made to the session.
        switch (this.kind) {
            case 0: {
                StreamSession session = (StreamSession) obj;
                // Throws if the session is null, before any field is read.
                Intrinsics.checkNotNullParameter(session, "it");
                Map map = this.params;
                Object widthValue = map.get("width");
                Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                // A missing or non-numeric width becomes 0, which the positivity check below
                // treats as no resize.
                int width = widthNumber != null ? widthNumber.intValue() : 0;
                Object heightValue = map.get("height");
                Number heightNumber = heightValue instanceof Number ? (Number) heightValue : null;
                int height = heightNumber != null ? heightNumber.intValue() : 0;
                // Acts only on a real change with positive sizes; for example 1280x720 on a
                // session already at 1280x720 does nothing, while 1280x800 is stored and counted.
                if (width > 0 && height > 0 && (width != session.windowWidth || height != session.windowHeight)) {
                    session.windowWidth = width;
                    session.windowHeight = height;
                    session.pendingWidth++;
                    session.changeCount++;
                    // On a Windows session whose window is not yet presented, startup is restarted
                    // with mayRequest cleared before the tick runs.
                    if (session.isWindows && !session.windowPresented) {
                        session.mayRequest = false;
                        session.resetStartup(this.timeMs);
                    }
                    // Called only when the size changed, so a repeated resize event does not tick
                    // the session.
                    session.onTick(this.timeMs);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                StreamSession session = (StreamSession) obj;
                Intrinsics.checkNotNullParameter(session, "it");
                Object textValue = this.params.get("text");
                String text = textValue instanceof String ? (String) textValue : null;
                // A missing text is parsed as an empty string rather than passed as null.
                List<HostDisplay> displays = VectorIconUtils.parseServerList(text == null ? "" : text);
                // Set on every list event, even when the adaptive choice below is skipped.
                session.finalized = true;
                // The adaptive choice runs once per session unless needsRefresh asks for it again,
                // and never after settingsApplied is set or while sizeLocked holds.
                if (session.isClient && !session.settingsApplied && !session.sizeLocked && (!session.sessionEstablished || session.needsRefresh)) {
                    int width = session.longerSide;
                    int height = session.shorterSide;
                    int fps = session.displayCount;
                    int streamWidth = session.streamWidth;
                    int streamHeight = session.streamHeight;
                    int streamFps = session.frameRate;
                    // Non-positive preferred values fall back to the current stream width, height
                    // and frame rate.
                    if (width <= 0) {
                        width = streamWidth;
                    }
                    if (height <= 0) {
                        height = streamHeight;
                    }
                    if (fps <= 0) {
                        fps = streamFps;
                    }
                    // Prefer the primary real display, else the first real one.
                    HostDisplay chosenDisplay = null;
                    // Only non-virtual displays with positive sizes count; the last primary among
                    // them wins, otherwise the first qualifying display is used.
                    HostDisplay firstDisplay = null;
                    for (HostDisplay display : displays) {
                        if (!display.virtual && display.width > 0 && display.height > 0) {
                            if (firstDisplay == null) {
                                firstDisplay = display;
                            }
                            if (display.primary) {
                                chosenDisplay = display;
                            }
                        }
                    }
                    if (chosenDisplay == null) {
                        chosenDisplay = firstDisplay;
                    }
                    if (chosenDisplay != null) {
                        int displayWidth = chosenDisplay.width;
                        int displayHeight = chosenDisplay.height;
                        // The display size replaces the target only if it has fewer pixels; for
                        // example a 2560x1440 target on a 1920x1080 display becomes 1920x1080. The
                        // long casts keep the products from overflowing int.
                        if ((long) displayHeight * displayWidth < (long) width * height) {
                            width = displayWidth;
                            height = displayHeight;
                        }
                        // A refresh rate of 0 or 1 is treated as unknown and leaves fps alone;
                        // with fps 144 and a 60 Hz display, fps becomes 60.
                        int refreshRate = chosenDisplay.refreshRate;
                        if (refreshRate > 1) {
                            fps = Math.min(fps, refreshRate);
                        }
                    }
                    // The frame rate is clamped to 24..480, so a 0 fps with no display still
                    // yields 24.
                    int max = Math.max(24, fps);
                    if (max > 480) {
                        max = 480;
                    }
                    // Sizes are clamped to 640..8192 by 480..4320 only when both are positive; a 0
                    // size is left as is and skips the resolution request below.
                    if (width > 0 && height > 0) {
                        width = GroupScreensKt.clampInt(width, 640, 8192);
                        height = GroupScreensKt.clampInt(height, 480, 4320);
                    }
                    // Repeats the display search only to find out whether any real display exists,
                    // which is logged as headless when none does.
                    HostDisplay primaryDisplay = null;
                    HostDisplay fallbackDisplay = null;
                    for (HostDisplay display : displays) {
                        if (!display.virtual && display.width > 0 && display.height > 0) {
                            if (fallbackDisplay == null) {
                                fallbackDisplay = display;
                            }
                            if (display.primary) {
                                primaryDisplay = display;
                            }
                        }
                    }
                    boolean hasDisplay = (primaryDisplay == null ? fallbackDisplay : primaryDisplay) != null;
                    // The frame rate is set before the flags and requests, so requestResolution
                    // and requestConfig run after it is already updated.
                    session.setFrameRate(max);
                    session.settingsApplied = true;
                    session.needsRefresh = false;
                    if (width > 0 && height > 0) {
                        session.requestResolution(this.timeMs, width, height);
                    }
                    session.requestConfig();
                    // Logs the final values, for example "adaptive-display headless=false
                    // 1920x1080@60".
                    session.log.add("adaptive-display headless=" + (!hasDisplay) + " " + width + "x" + height + "@" + max);
                }
                // Ticks on every list event, whether or not the adaptive choice ran.
                session.onTick(this.timeMs);
                return Unit.INSTANCE;
            }
            case 2: {
                StreamSession session = (StreamSession) obj;
                Intrinsics.checkNotNullParameter(session, "it");
                boolean isWindows = session.isWindows;
                Object textValue = this.params.get("text");
                String text = textValue instanceof String ? (String) textValue : null;
                if (text == null) {
                    text = "";
                }
                ArrayList log = session.log;
                // A negative result leaves ackGeneration at 0; otherwise digits are read starting
                // five characters past that index.
                int genIndex = d5.h_2.L0(6, text, ";gen=", false);
                long ackGeneration = 0;
                if (genIndex >= 0) {
                    // Digits after ";gen=", capped at 4294967295.
                    long parsed = 0;
                    // Stops at the first non-digit or the end of the text; for example ";gen=42;x"
                    // gives 42.
                    for (int pos = genIndex + 5; pos < text.length(); pos++) {
                        char charAt = text.charAt(pos);
                        // The bound is checked before each digit is added, so parsed stays far
                        // below long overflow: "99999999999" stops at 9999999999 after ten digits
                        // and is then capped to 4294967295.
                        if ('0' > charAt || charAt >= ':' || parsed >= 4294967296L) {
                            break;
                        }
                        parsed = (parsed * 10) + (text.charAt(pos) - '0');
                    }
                    ackGeneration = parsed;
                    if (ackGeneration > 4294967295L) {
                        ackGeneration = 4294967295L;
                    }
                }
                // An absent or zero generation is accepted; any other value must equal
                // session.generation, otherwise the event is logged as stale and nothing else
                // changes.
                if (ackGeneration != 0 && ackGeneration != session.generation) {
                    log.add("stale-resolution-ack gen=" + ackGeneration + " current=" + session.generation);
                    return Unit.INSTANCE;
                }
                // The exhausted marker takes priority over the low-commit marker when both appear.
                boolean exhausted = d5.h_2.E0(text, ";resource=commit_exhausted", false);
                CommitState lowCommit = CommitState.LOW_COMMIT;
                CommitState commitExhausted = CommitState.COMMIT_EXHAUSTED;
                CommitState commitState;
                if (exhausted) {
                    commitState = commitExhausted;
                } else if (d5.h_2.E0(text, ";resource=low_commit", false)) {
                    commitState = lowCommit;
                } else {
                    commitState = CommitState.NONE;
                }
                // Without a pattern match the text has no usable resolution and the event only
                // updates nothing beyond the generation check above.
                d5.e_2 match = StreamSession.RESOLUTION_PATTERN.b(text, 0);
                if (match != null) {
                    // Groups 1 to 4 are read as width, height, fps and status code through
                    // parseIntSafe.
                    int width = VectorIconUtils.parseIntSafe((String) ((d5.d_2) match.a()).get(1));
                    int height = VectorIconUtils.parseIntSafe((String) ((d5.d_2) match.a()).get(2));
                    int fps = VectorIconUtils.parseIntSafe((String) ((d5.d_2) match.a()).get(3));
                    int statusCode = VectorIconUtils.parseIntSafe((String) ((d5.d_2) match.a()).get(4));
                    session.changeCount++;
                    // Exhausted commit records a fatal error and stops here, skipping the stream
                    // updates, bitrate check and tick.
                    if (commitState == commitExhausted) {
                        session.fatalError = "host_commit_memory_exhausted";
                        log.add("resolution-ack commit_exhausted");
                    } else {
                        // Low commit locks the size, which also keeps the kind 1 adaptive choice
                        // from running later, and adopts the reported mode as the startup mode
                        // when the window is not yet presented.
                        if (commitState == lowCommit) {
                            session.sizeLocked = true;
                            if (fps > 0) {
                                session.setFrameRate(fps);
                            }
                            if (!session.windowPresented) {
                                if (isWindows) {
                                    session.mayRequest = false;
                                }
                                session.resetStartup(this.timeMs);
                                session.currentWidth = width;
                                session.currentHeight = height;
                                session.currentFps = fps;
                                session.generation++;
                            }
                            log.add("resource-mode-fallback low_commit " + width + "x" + height + "@" + fps);
                        } else if (width > 0 && height > 0 && fps > 0 && !session.windowPresented
                                && (width != session.currentWidth || height != session.currentHeight || Math.abs(fps - session.currentFps) > 1)) {
                            // Reached only without a resource marker, for a complete mode that
                            // differs from the current one before the window is presented; fps
                            // within 1 counts as equal, so 60 after 59 is not adopted.
                            if (isWindows) {
                                session.mayRequest = false;
                            }
                            session.resetStartup(this.timeMs);
                            session.currentWidth = width;
                            session.currentHeight = height;
                            session.currentFps = fps;
                            session.generation++;
                            log.add("startup-mode-adopted " + width + "x" + height + "@" + fps + " status=" + statusCode);
                        }
                        // Each positive value is copied into the stream fields whether or not the
                        // mode was adopted above; a 0 leaves the old value.
                        if (width > 0) {
                            session.streamWidth = width;
                        }
                        if (height > 0) {
                            session.streamHeight = height;
                        }
                        if (fps > 0) {
                            session.reportedFps = fps;
                        }
                        // After the bitrate is recomputed, a new config is requested only in auto
                        // bitrate mode and only when it no longer matches the last requested
                        // bitrate.
                        session.updateBitrate();
                        if (session.autoBitrate && session.bitrate != session.configRequest.bitrate) {
                            session.requestConfig();
                        }
                        log.add("resolution-changed " + width + "x" + height + "@" + fps + " status=" + statusCode);
                        session.onTick(this.timeMs);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                StreamSession session = (StreamSession) obj;
                Intrinsics.checkNotNullParameter(session, "it");
                Object textValue = this.params.get("text");
                String text = textValue instanceof String ? (String) textValue : null;
                if (text == null) {
                    text = "";
                }
                LinuxSessionStatus status = null;
                parse:
                {
                    // Texts longer than 511 characters are rejected before any matching, leaving
                    // status null.
                    if (text.length() > 511) {
                        break parse;
                    }
                    d5.e_2 match = LinuxSessionStatus.PATTERN.c(text);
                    if (match == null) {
                        break parse;
                    }
                    // Group 1 is the generation, 2 the backend, 3 to 9 integers, 10 the mode, 11
                    // to 13 decimals and 14 the bitrate; any group that fails to parse leaves
                    // status null.
                    d5.d_2 groups = (d5.d_2) match.a();
                    String generationText = (String) groups.get(1);
                    Intrinsics.checkNotNullParameter(generationText, "<this>");
                    a.a_2.G(10);
                    // Optional leading '-', then decimal digits only.
                    BigInteger generationNumber = null;
                    int length = generationText.length();
                    if (length != 0) {
                        boolean allDigits = true;
                        // A single character must be a digit, so a lone "-" is rejected; longer
                        // texts may start with "-".
                        if (length == 1) {
                            allDigits = Character.digit((int) generationText.charAt(0), 10) >= 0;
                        } else {
                            for (int pos = generationText.charAt(0) == '-' ? 1 : 0; pos < length; pos++) {
                                if (Character.digit((int) generationText.charAt(pos), 10) < 0) {
                                    allDigits = false;
                                    break;
                                }
                            }
                        }
                        if (allDigits) {
                            a.a_2.G(10);
                            generationNumber = new BigInteger(generationText, 10);
                        }
                    }
                    // More than 63 bits does not fit a long, so such a generation is rejected
                    // instead of being truncated by longValue.
                    if (generationNumber == null || generationNumber.bitLength() > 63) {
                        break parse;
                    }
                    long generation = generationNumber.longValue();
                    Integer widthValue = d5.o_2.C0((String) groups.get(3));
                    if (widthValue == null) {
                        break parse;
                    }
                    int width = widthValue;
                    Integer heightValue = d5.o_2.C0((String) groups.get(4));
                    if (heightValue == null) {
                        break parse;
                    }
                    int height = heightValue;
                    Integer refreshValue = d5.o_2.C0((String) groups.get(5));
                    if (refreshValue == null) {
                        break parse;
                    }
                    int refreshRate = refreshValue;
                    Integer dpiValue = d5.o_2.C0((String) groups.get(6));
                    if (dpiValue == null) {
                        break parse;
                    }
                    int dpi = dpiValue;
                    Integer hevcValue = d5.o_2.C0((String) groups.get(7));
                    if (hevcValue == null) {
                        break parse;
                    }
                    int hevcFlag = hevcValue;
                    Integer secondValue = d5.o_2.C0((String) groups.get(8));
                    if (secondValue == null) {
                        break parse;
                    }
                    int secondFlag = secondValue;
                    Integer fallbackValue = d5.o_2.C0((String) groups.get(9));
                    if (fallbackValue == null) {
                        break parse;
                    }
                    int fallbackFlag = fallbackValue;
                    Double actualFpsValue = d5.n_2.v0((String) groups.get(11));
                    if (actualFpsValue == null) {
                        break parse;
                    }
                    double actualFps = actualFpsValue;
                    Double secondStatValue = d5.n_2.v0((String) groups.get(12));
                    if (secondStatValue == null) {
                        break parse;
                    }
                    double secondStat = secondStatValue;
                    Double thirdStatValue = d5.n_2.v0((String) groups.get(13));
                    if (thirdStatValue == null) {
                        break parse;
                    }
                    double thirdStat = thirdStatValue;
                    Integer bitrateValue = d5.o_2.C0((String) groups.get(14));
                    if (bitrateValue == null) {
                        break parse;
                    }
                    int bitrateMbps = bitrateValue;
                    // Math.abs(x) <= Double.MAX_VALUE rejects NaN and infinities.
                    if (generation != 0L && 640 <= width && width < 8193 && width % 2 == 0
                            && 480 <= height && height < 4321 && height % 2 == 0
                            && 24 <= refreshRate && refreshRate < 481
                            && (dpi == 0 || 96 <= dpi && dpi < 481)
                            && hevcFlag >= 0 && hevcFlag < 2
                            && secondFlag >= 0 && secondFlag < 2
                            && fallbackFlag >= 0 && fallbackFlag < 2
                            && Math.abs(actualFps) <= Double.MAX_VALUE && actualFps >= 0.0
                            && Math.abs(secondStat) <= Double.MAX_VALUE && secondStat >= 0.0
                            && Math.abs(thirdStat) <= Double.MAX_VALUE && thirdStat >= 0.0
                            && 1 <= bitrateMbps && bitrateMbps < 100001
                            && LinuxSessionStatus.ALLOWED_BACKENDS.contains(groups.get(2))
                            && LinuxSessionStatus.ALLOWED_MODES.contains(groups.get(10))) {
                        // Only reached when every field passes its range check: width 640..8192
                        // and height 480..4320, both even, refresh 24..480, dpi 0 or 96..480, each
                        // flag 0 or 1, each decimal finite and non-negative, bitrate 1..100000, a
                        // nonzero generation, and a backend and mode from the allowed sets.
                        String backend = (String) groups.get(2);
                        boolean hevc = hevcFlag == 1;
                        boolean second = secondFlag == 1;
                        boolean resourceFallback = fallbackFlag == 1;
                        String mode = (String) groups.get(10);
                        status = new LinuxSessionStatus(generation, backend, width, height, refreshRate, dpi,
                                hevc, second, resourceFallback, mode, actualFps, secondStat, thirdStat, bitrateMbps);
                    }
                }
                if (status != null) {
                    int bitrateMbps = status.bitrateMbps;
                    int refreshRate = status.refreshRate;
                    int height = status.height;
                    int width = status.width;
                    boolean h265 = status.h265;
                    long generation = status.generation;
                    // Statuses with a generation lower than the last one applied are ignored; an
                    // equal generation is applied again.
                    if (generation >= session.lastSampleNs) {
                        boolean wasHevc = session.useHevc;
                        // The change counter moves on the first status and whenever size, refresh
                        // rate or codec differ from what the session holds, not on a repeat.
                        if (!session.dropFrames || width != session.streamWidth || height != session.streamHeight || refreshRate != session.reportedFps || h265 != wasHevc) {
                            session.changeCount++;
                        }
                        // The status values overwrite the session's stream fields, frame rate,
                        // bitrate and codec flag directly.
                        session.dropFrames = true;
                        session.lastSampleNs = generation;
                        session.smoothedFps = status.actualFps;
                        session.compositorName = status.displayBackend;
                        session.streamWidth = width;
                        session.streamHeight = height;
                        session.reportedFps = refreshRate;
                        session.setFrameRate(refreshRate);
                        session.bitrate = bitrateMbps;
                        session.useHevc = h265;
                        // When HEVC was preferred and in use but the host now reports it off, the
                        // session is marked as H.264.
                        if (Intrinsics.areEqual(session.codecPref, "hevc") && wasHevc && !h265) {
                            session.isH264 = true;
                        }
                        // A resource fallback locks the size but is never cleared here.
                        if (status.resourceFallback) {
                            session.sizeLocked = true;
                        }
                        session.updateBitrate();
                        // Compares the recomputed bitrate with the host-reported one and requests
                        // a config only in auto bitrate mode when they differ.
                        if (session.autoBitrate && session.bitrate != bitrateMbps) {
                            session.requestConfig();
                        }
                        session.onTick(this.timeMs);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                StreamSession session = (StreamSession) obj;
                Intrinsics.checkNotNullParameter(session, "it");
                Object codecValue = this.params.get("codec");
                String codec = codecValue instanceof String ? (String) codecValue : null;
                if (codec == null) {
                    codec = "";
                }
                // Only a Boolean TRUE counts as hardware; a missing entry or any other value is
                // treated as software decoding.
                boolean hardware = Intrinsics.areEqual(this.params.get("hardware"), Boolean.TRUE);
                ArrayList log = session.log;
                boolean isH265 = codec.equals("h265");
                // Counted for every codec report, before any check.
                session.queueDepth++;
                // In auto codec mode, unless H.264 is forced, a reported h264 or h265 that differs
                // from useHevc switches it, and a config is requested if the recomputed bitrate
                // changed.
                if (Intrinsics.areEqual(session.codecPref, "auto") && !session.isH264 && (codec.equals("h264") || isH265) && session.useHevc != isH265) {
                    session.useHevc = isH265;
                    session.updateBitrate();
                    if (session.autoBitrate && session.bitrate != session.configRequest.bitrate) {
                        session.requestConfig();
                    }
                }
                // Software decoding triggers a fallback unless latency is prioritized, and at most
                // once per 3000 ms after the last codec restore.
                if (!hardware && !session.prioritizeLatency) {
                    Long lastRestore = session.lastRestoreMs;
                    if (lastRestore == null || this.timeMs - lastRestore.longValue() >= 3000) {
                        // The h265 to h264 switch happens only while no restore time is recorded,
                        // and records one, so it can run only once per session.
                        if (Intrinsics.areEqual(session.codecPref, "auto") && session.useHevc && isH265 && lastRestore == null) {
                            session.useHevc = false;
                            session.isH264 = true;
                            session.requestConfig();
                            session.lastRestoreMs = Long.valueOf(this.timeMs);
                            log.add("codec-fallback h265->h264 decoder_profile");
                        } else if (!session.waitingForKeyframe) {
                            session.waitingForKeyframe = true;
                            log.add("decoder-fallback software hwaccel_unavailable");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor used for every kind, including 0.
     */
    public PlayerEventHandler(Map map, long j, int i) {
        this.kind = i;
        this.params = map;
        this.timeMs = j;
    }
}
