/*
 * Applies one host or decoder report, carried as a loosely typed map, to the StreamSession passed
 * into invoke. Each instance holds the report values, the receipt time and a kind. invoke casts its argument
 * to StreamSession and reads map entries defensively: wrong types become null, and then 0, an
 * empty string or a default. It then sets session fields and calls session methods such as
 * resetStartup, sendStreamConfig and tickStartup with the stored timestamp. Every branch
 * returns the same constant, Unit.INSTANCE.
 */
package app.session2;

import kotlin.text.MatchResult;
import app.net2.HostDisplay;
import app.net2.LinuxSessionStatus;
import app.net2.ResolutionReply;
import app.net2.ButtonComponents;
import app.net2.StreamSession;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.text.CharsKt;
import kotlin.ranges.RangesKt;

/**
 * Applies one host report to a {@link StreamSession}; {@link #kind} selects the report:
 * 0 display size, 1 display list, 2 host status line, 3 codec error, otherwise a decoder report.
 * StreamSession holds the codec probe state in fields that StreamSession itself never reads:
 * decoderReady is the probe running, inputEnabled its failure, lastPingAt its generation, note its
 * codec, hdrActive the AV1-abandoned flag, bytesReceived and audioStarted the fallback time and
 * flag, decoderLatency the decoder report count, muted the H.264-active flag, lastKeyframeAt the
 * hardware fallback time and keyframeRequested the software-fallback log flag.
 */
public final class DecoderStateAction implements Function1 {
    /**
     * Fixed at construction: the two typed constructors hard-wire 0 and 3, while the general
     * constructor accepts any int.
     */
    public final int kind;
    /**
     * Raw report entries keyed by name; each branch reads only its own keys and treats missing or
     * wrongly typed entries as absent.
     */
    public final Map values;
    /**
     * Receipt time in milliseconds, passed to every session call that takes a timestamp; it also
     * stamps fallback times and drives the 3000 ms spacing of software-fallback handling.
     */
    public final long nowMs;

    public DecoderStateAction(Map values, long nowMs, int kind) {
        this.kind = kind;
        this.values = values;
        this.nowMs = nowMs;
    }

    /**
     * Overload fixed to kind 0, the display-size report; the order of its parameters sets it apart
     * from the kind-3 overload below.
     */
    public DecoderStateAction(StreamStatsTracker tracker, Map values, long nowMs) {
        this.kind = 0;
        this.values = values;
        this.nowMs = nowMs;
    }

    /**
     * Overload fixed to kind 3, the codec-error report.
     */
    public DecoderStateAction(Map values, StreamStatsTracker tracker, long nowMs) {
        this.kind = 3;
        this.values = values;
        this.nowMs = nowMs;
    }

    /**
     * Casts obj to StreamSession in every branch, so any other argument type raises
     * ClassCastException; the session is changed in place.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                StreamSession resizedSession = (StreamSession) obj;
                Object widthValue = this.values.get("width");
                // A non-Number width or height becomes 0, which the positivity check below turns
                // into a no-op.
                Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                int width = widthNumber != null ? widthNumber.intValue() : 0;
                Object heightValue = this.values.get("height");
                Number heightNumber = heightValue instanceof Number ? (Number) heightValue : null;
                int height = heightNumber != null ? heightNumber.intValue() : 0;
                // Only a positive size that differs from the stored remote size counts. For
                // example, 1920x1080 against a stored 1280x720 updates both fields and both
                // counters, while a repeated 1280x720 changes nothing and sends no notification.
                if (width > 0 && height > 0 && (width != resizedSession.presentedWidth || height != resizedSession.presentedHeight)) {
                    resizedSession.presentedWidth = width;
                    resizedSession.presentedHeight = height;
                    resizedSession.surfaceGeneration++;
                    resizedSession.resolutionChanges++;
                    // A restart is requested only while streaming and not suppressed; the new size
                    // is recorded either way.
                    if (resizedSession.isWindows && !resizedSession.windowPresented) {
                        resizedSession.resetStartup(this.nowMs);
                    }
                    resizedSession.tickStartup(this.nowMs);
                }
                return Unit.INSTANCE;
            case 1:
                StreamSession session = (StreamSession) obj;
                Object textValue = this.values.get("text");
                String displayText = textValue instanceof String ? (String) textValue : null;
                // A missing or non-string text entry is parsed as an empty string.
                List displays = ButtonComponents.parseDisplays(displayText != null ? displayText : "");
                // Set before the gate, so any display list counts as received even when adaptive
                // sizing is skipped.
                session.displaysReceived = true;
                // Adaptive sizing runs at most once per session, guarded by
                // clientSizeKnown. It is skipped when disabled or when the display is
                // locked, and a manual resolution blocks it unless a refresh was requested. The
                // skip path still consumes the refresh request.
                if (!session.isClient || session.clientSizeKnown || session.resourceMode || (session.sessionEstablished && !session.clientSizePending)) {
                    session.clientSizePending = false;
                } else {
                    // Starts from the requested mode; each value that is not positive falls back
                    // on its own to the host size or the default fps.
                    int targetWidth = session.largerSide;
                    int targetHeight = session.smallerSide;
                    int targetFps = session.displayRefreshRate;
                    int fallbackWidth = session.requestWidth;
                    int fallbackHeight = session.requestHeight;
                    int fallbackFps = session.fps;
                    if (targetWidth <= 0) {
                        targetWidth = fallbackWidth;
                    }
                    if (targetHeight <= 0) {
                        targetHeight = fallbackHeight;
                    }
                    if (targetFps <= 0) {
                        targetFps = fallbackFps;
                    }
                    // Prefer the last primary display, else the first usable one
                    HostDisplay firstDisplay = null;
                    HostDisplay chosenDisplay = null;
                    // A primary display seen later replaces an earlier one, so with two primaries
                    // the last wins; disabled or zero-sized entries are ignored.
                    for (HostDisplay candidate : (List<HostDisplay>) displays) {
                        if (!candidate.virtual && candidate.width > 0 && candidate.height > 0) {
                            if (firstDisplay == null) {
                                firstDisplay = candidate;
                            }
                            if (candidate.primary) {
                                chosenDisplay = candidate;
                            }
                        }
                    }
                    if (chosenDisplay == null) {
                        chosenDisplay = firstDisplay;
                    }
                    if (chosenDisplay != null) {
                        // Only ever shrinks: the target takes the display size when the display
                        // has fewer pixels, compared as long to avoid int overflow. With a target
                        // of 1920x1080 (2,073,600 pixels), a 1280x800 display (1,024,000) gives
                        // 1280x800, while a 2560x1440 display leaves 1920x1080.
                        if ((long) chosenDisplay.width * chosenDisplay.height < (long) targetWidth * targetHeight) {
                            targetWidth = chosenDisplay.width;
                            targetHeight = chosenDisplay.height;
                        }
                        int refreshRate = chosenDisplay.refreshRate;
                        // A refresh rate of 0 or 1 leaves fps alone; otherwise fps is capped, so
                        // 120 requested on a 60 Hz display gives 60.
                        if (refreshRate > 1) {
                            targetFps = Math.min(targetFps, refreshRate);
                        }
                    }
                    // frameRate is targetFps held to 24..480, so 15 becomes 24 and 500 becomes
                    // 480.
                    int frameRate = Math.max(24, targetFps);
                    if (frameRate > 480) {
                        frameRate = 480;
                    }
                    // Size bounds are applied only when both dimensions are positive, so an
                    // unresolved 0 stays 0 and skips requestResolution below.
                    if (targetWidth > 0 && targetHeight > 0) {
                        targetWidth = RangesKt.coerceIn(targetWidth, 640, 8192);
                        targetHeight = RangesKt.coerceIn(targetHeight, 480, 4320);
                    }
                    HostDisplay primaryDisplay = null;
                    HostDisplay anyDisplay = null;
                    // Repeats the display scan to learn whether any usable display exists;
                    // headless is true when there is none and is used only in the log line.
                    for (HostDisplay display : (List<HostDisplay>) displays) {
                        if (!display.virtual && display.width > 0 && display.height > 0) {
                            if (anyDisplay == null) {
                                anyDisplay = display;
                            }
                            if (display.primary) {
                                primaryDisplay = display;
                            }
                        }
                    }
                    boolean headless = (primaryDisplay == null ? anyDisplay : primaryDisplay) == null;
                    Integer fpsOverride = session.fpsOverride;
                    // An fpsOverride takes precedence over the computed rate and goes through
                    // RangesKt.coerceIn with bounds 24 and session.fpsCeiling.
                    session.setFps(fpsOverride != null ? RangesKt.coerceIn(fpsOverride.intValue(), 24, session.fpsCeiling) : frameRate);
                    session.clientSizeKnown = true;
                    // The refresh flag is read and cleared before applying, so a later display
                    // list does not reuse it.
                    boolean refreshRequested = session.clientSizePending;
                    session.clientSizePending = false;
                    if (targetWidth > 0 && targetHeight > 0) {
                        // Comparing generation before and after requestResolution shows
                        // whether a new resolution was produced. Only then, for a requested
                        // refresh the host flags support replies for, is a ResolutionReply queued
                        // with the session's resulting size and fps.
                        int previousSerial = session.generation;
                        session.requestResolution(this.nowMs, targetWidth, targetHeight);
                        if (refreshRequested && session.startupProbe.probing && session.generation != previousSerial) {
                            session.probeSession = new ResolutionReply(session.generation, session.requestedWidth, session.requestedHeight, session.requestedFps, this.nowMs);
                        }
                    }
                    // Settings are recomputed after both frame rate and resolution are set; the
                    // configuration is resent only for an explicit refresh request.
                    session.sendStreamConfig();
                    if (refreshRequested) {
                        session.armProbe(this.nowMs);
                    }
                    // The log records the computed frameRate even when fpsOverride replaced the
                    // rate actually applied.
                    session.events.add("adaptive-display headless=" + headless + " " + targetWidth + "x" + targetHeight + "@" + frameRate);
                }
                // Reached on both paths, so listeners are notified even when adaptive sizing was
                // skipped.
                session.tickStartup(this.nowMs);
                return Unit.INSTANCE;
            case 2:
                StreamSession statusSession = (StreamSession) obj;
                Object statusValue = this.values.get("text");
                String statusText = statusValue instanceof String ? (String) statusValue : null;
                if (statusText == null) {
                    statusText = "";
                }
                // Parse the host status line; a malformed or out-of-range line leaves status null
                LinuxSessionStatus status = null;
                parse: {
                    // Lines over 511 characters are rejected before the pattern is tried.
                    if (statusText.length() > 511) {
                        break parse;
                    }
                    MatchResult match = LinuxSessionStatus.statusPattern.matchEntire(statusText);
                    if (match == null) {
                        break parse;
                    }
                    // Groups used: 1 serial, 2 encoder, 3 to 9 width, height, fps, density and the
                    // hevc, hdr and locked flags, 10 profile, 11 to 13 cpu, gpu and encoder load,
                    // and 14 bitrate.
                    List groups = match.getGroupValues();
                    String serialText = (String) groups.get(1);
                    CharsKt.checkRadix(10);
                    // Serial characters are checked before BigInteger is built. An empty group
                    // fails, and a single character must be a digit. A longer string may start
                    // with '-' and must then hold only digits, so "7" and "-12" pass while "-" and
                    // "1a" fail.
                    int serialLength = serialText.length();
                    if (serialLength == 0) {
                        break parse;
                    }
                    if (serialLength == 1) {
                        if (Character.digit((int) serialText.charAt(0), 10) < 0) {
                            break parse;
                        }
                    } else {
                        for (int index = serialText.charAt(0) == '-' ? 1 : 0; index < serialLength; index++) {
                            if (Character.digit((int) serialText.charAt(index), 10) < 0) {
                                break parse;
                            }
                        }
                    }
                    CharsKt.checkRadix(10);
                    BigInteger serialNumber = new BigInteger(serialText, 10);
                    // A bitLength above 63 means the value does not fit in a long, so longValue
                    // below cannot wrap.
                    if (serialNumber.bitLength() > 63) {
                        break parse;
                    }
                    long serial = serialNumber.longValue();
                    // Each numeric group must parse, and the first null result abandons the whole
                    // line.
                    Integer parsedWidth = StringsKt.toIntOrNull((String) groups.get(3));
                    if (parsedWidth == null) {
                        break parse;
                    }
                    Integer parsedHeight = StringsKt.toIntOrNull((String) groups.get(4));
                    if (parsedHeight == null) {
                        break parse;
                    }
                    Integer parsedFrameRate = StringsKt.toIntOrNull((String) groups.get(5));
                    if (parsedFrameRate == null) {
                        break parse;
                    }
                    Integer parsedDensity = StringsKt.toIntOrNull((String) groups.get(6));
                    if (parsedDensity == null) {
                        break parse;
                    }
                    Integer parsedHevc = StringsKt.toIntOrNull((String) groups.get(7));
                    if (parsedHevc == null) {
                        break parse;
                    }
                    Integer parsedHdr = StringsKt.toIntOrNull((String) groups.get(8));
                    if (parsedHdr == null) {
                        break parse;
                    }
                    Integer parsedLocked = StringsKt.toIntOrNull((String) groups.get(9));
                    if (parsedLocked == null) {
                        break parse;
                    }
                    Double parsedCpuLoad = StringsKt.toDoubleOrNull((String) groups.get(11));
                    if (parsedCpuLoad == null) {
                        break parse;
                    }
                    Double parsedGpuLoad = StringsKt.toDoubleOrNull((String) groups.get(12));
                    if (parsedGpuLoad == null) {
                        break parse;
                    }
                    Double parsedEncoderLoad = StringsKt.toDoubleOrNull((String) groups.get(13));
                    if (parsedEncoderLoad == null) {
                        break parse;
                    }
                    Integer parsedBitrate = StringsKt.toIntOrNull((String) groups.get(14));
                    if (parsedBitrate == null) {
                        break parse;
                    }
                    // Every field must be in range or the line is dropped. Ranges: serial
                    // non-zero, even width 640..8192, even height 480..4320, fps 24..480, density
                    // 0 or 96..480, flags 0 or 1, bitrate 1..100000. Loads must be finite and
                    // non-negative; the abs test rejects NaN and infinity. Encoder and profile
                    // must be in their known sets.
                    if (serial != 0L && 640 <= parsedWidth && parsedWidth < 8193 && parsedWidth % 2 == 0
                            && 480 <= parsedHeight && parsedHeight < 4321 && parsedHeight % 2 == 0
                            && 24 <= parsedFrameRate && parsedFrameRate < 481
                            && (parsedDensity == 0 || 96 <= parsedDensity && parsedDensity < 481)
                            && parsedHevc >= 0 && parsedHevc < 2
                            && parsedHdr >= 0 && parsedHdr < 2
                            && parsedLocked >= 0 && parsedLocked < 2
                            && Math.abs(parsedCpuLoad) <= Double.MAX_VALUE && parsedCpuLoad >= 0.0
                            && Math.abs(parsedGpuLoad) <= Double.MAX_VALUE && parsedGpuLoad >= 0.0
                            && Math.abs(parsedEncoderLoad) <= Double.MAX_VALUE && parsedEncoderLoad >= 0.0
                            && 1 <= parsedBitrate && parsedBitrate < 100001
                            && LinuxSessionStatus.displayBackends.contains(groups.get(2))
                            && LinuxSessionStatus.fallbackReasons.contains(groups.get(10))) {
                        status = new LinuxSessionStatus(serial, (String) groups.get(2), parsedWidth,
                                parsedHeight, parsedFrameRate, parsedDensity, parsedHevc == 1, parsedHdr == 1,
                                parsedLocked == 1, (String) groups.get(10), parsedCpuLoad, parsedGpuLoad,
                                parsedEncoderLoad, parsedBitrate);
                    }
                }
                if (status != null) {
                    int newBitrate = status.bitrateMbps;
                    int newFrameRate = status.refreshRate;
                    int newHeight = status.height;
                    int newWidth = status.width;
                    boolean newHevc = status.h265;
                    long newSerial = status.generation;
                    // Status lines with a lower serial are ignored, while an equal serial is
                    // applied again.
                    if (newSerial < statusSession.encoderStatsAt) {
                        return Unit.INSTANCE;
                    }
                    boolean wasHevc = statusSession.hevcAllowed;
                    // The first status, or a change in host size, frame rate or HEVC choice, bumps
                    // resolutionChanges; a change in CPU load or bitrate alone does not.
                    if (!statusSession.encoderStatsAvailable || newWidth != statusSession.requestWidth || newHeight != statusSession.requestHeight || newFrameRate != statusSession.reportedFps || newHevc != wasHevc) {
                        statusSession.resolutionChanges++;
                    }
                    statusSession.encoderStatsAvailable = true;
                    statusSession.encoderStatsAt = newSerial;
                    statusSession.encoderFps = status.actualFps;
                    statusSession.captureBackend = status.displayBackend;
                    statusSession.requestWidth = newWidth;
                    statusSession.requestHeight = newHeight;
                    statusSession.reportedFps = newFrameRate;
                    statusSession.setFps(newFrameRate);
                    statusSession.bitrate = newBitrate;
                    statusSession.hevcAllowed = newHevc;
                    // Sets h264Fallback when the codecChoice check against "hevc" holds and the
                    // host has just turned HEVC off.
                    if (Intrinsics.areEqual(statusSession.codecChoice, "hevc") && wasHevc && !newHevc) {
                        statusSession.h264Fallback = true;
                    }
                    // An unlocked status does not clear an earlier lock.
                    if (status.resourceFallback) {
                        statusSession.resourceMode = true;
                    }
                    statusSession.refreshBitrate();
                    // The encoder is reconfigured only when it is active and refreshBitrate left
                    // bitrate different from the reported bitrate.
                    if (statusSession.autoBitrate && statusSession.bitrate != newBitrate) {
                        statusSession.scheduleConfigRefresh();
                    }
                    statusSession.tickStartup(this.nowMs);
                }
                return Unit.INSTANCE;
            case 3:
                StreamSession fallbackSession = (StreamSession) obj;
                Object codecValue = this.values.get("codec");
                String codec = codecValue instanceof String ? (String) codecValue : null;
                if (codec == null) {
                    codec = "";
                }
                // A missing generation defaults to 0, which fails the positive-generation test
                // below, so such an error is ignored.
                Long generationValue = StreamStatsTracker.asNonNegativeLong(this.values.get("generation"));
                long generation = generationValue != null ? generationValue.longValue() : 0L;
                Object reasonValue = this.values.get("reason");
                String reason = reasonValue instanceof String ? (String) reasonValue : null;
                if (reason == null) {
                    reason = "";
                }
                Object scopeValue = this.values.get("scope");
                String scopeText = scopeValue instanceof String ? (String) scopeValue : null;
                String scope = scopeText != null ? scopeText : "codec";
                ArrayList fallbackLog = fallbackSession.events;
                // The error is acted on only for the codec under probe, in the current positive
                // probe generation, before a failure for that probe was handled, and for one of
                // the listed reasons. Every other error is ignored.
                if (fallbackSession.decoderReady && !fallbackSession.inputEnabled && generation > 0 && generation == fallbackSession.lastPingAt && codec.equals(fallbackSession.note)
                        && SetsKt.setOf(new String[]{"unavailable", "unsupported_format", "codec_error", "no_output", "device_lost"}).contains(reason)) {
                    // AV1 failure under automatic selection, handled once through av1Abandoned: a
                    // device_lost with scope "device" goes straight to H.264 and abandons H.265,
                    // and any other reason moves to H.265 on probation.
                    if (codec.equals("av1") && fallbackSession.isAutoCodec() && !fallbackSession.hdrActive) {
                        fallbackSession.inputEnabled = true;
                        fallbackSession.hdrActive = true;
                        boolean toH264 = scope.equals("device") && reason.equals("device_lost");
                        fallbackSession.forceH264 = toH264;
                        fallbackSession.preferHevc = !toH264;
                        fallbackSession.h264Fallback = toH264;
                        fallbackSession.hevcAllowed = !toH264;
                        // Settings are recomputed before fallbackAt is stamped and the restart is
                        // requested.
                        fallbackSession.sendStreamConfig();
                        fallbackSession.bytesReceived = this.nowMs;
                        fallbackSession.audioStarted = true;
                        fallbackSession.resetStartup(this.nowMs);
                        fallbackLog.add("codec-fallback av1->" + (toH264 ? "h264 " : "h265 probation ") + reason);
                    } else if (codec.equals("h265") && (fallbackSession.hdrActive || fallbackSession.isAutoCodec()) && !fallbackSession.forceH264) {
                        fallbackSession.inputEnabled = true;
                        fallbackSession.forceH264 = true;
                        fallbackSession.preferHevc = false;
                        fallbackSession.h264Fallback = true;
                        fallbackSession.hevcAllowed = false;
                        fallbackSession.sendStreamConfig();
                        fallbackSession.bytesReceived = this.nowMs;
                        fallbackSession.audioStarted = true;
                        fallbackSession.resetStartup(this.nowMs);
                        fallbackLog.add("codec-fallback h265->h264 ".concat(reason));
                    }
                }
                return Unit.INSTANCE;
            default:
                StreamSession reportSession = (StreamSession) obj;
                Object reportCodecValue = this.values.get("codec");
                String reportCodec = reportCodecValue instanceof String ? (String) reportCodecValue : null;
                if (reportCodec == null) {
                    reportCodec = "";
                }
                // hardware comes from checking the entry against Boolean.TRUE, so a missing entry
                // gives false.
                boolean hardware = Intrinsics.areEqual(this.values.get("hardware"), Boolean.TRUE);
                ArrayList reportLog = reportSession.events;
                boolean isH265 = reportCodec.equals("h265");
                reportSession.decoderLatency++;
                // isHevcUsable is sampled before any updates, so a change in it can trigger the
                // bitrate recompute below.
                boolean hevcBefore = reportSession.isHevcUsable();
                // Only the three known codec names update h264Active; an unknown or empty codec
                // leaves it unchanged.
                if (reportCodec.equals("h264") || isH265 || reportCodec.equals("av1")) {
                    reportSession.muted = reportCodec.equals("h264");
                }
                // Marks an AV1 or H.265 report for the codec under active probe; such reports
                // neither change hevcAllowed nor start software-fallback handling.
                boolean probeMatches = reportSession.decoderReady && reportSession.lastPingAt > 0 && Intrinsics.areEqual(reportSession.note, reportCodec) && (reportCodec.equals("av1") || isH265);
                // Otherwise, under automatic selection without h264Fallback, an h264 or h265 report
                // makes hevcAllowed follow the codec the decoder actually reports.
                if (!probeMatches && reportSession.isAutoCodec() && !reportSession.h264Fallback && (reportCodec.equals("h264") || isH265) && reportSession.hevcAllowed != isH265) {
                    reportSession.hevcAllowed = isH265;
                }
                if (reportSession.isHevcUsable() != hevcBefore) {
                    reportSession.refreshBitrate();
                    // Reconfigures only when the computed bitrate differs from the bitrate in the
                    // encoder's current config.
                    if (reportSession.autoBitrate && reportSession.computeTargetBitrate() != reportSession.configRequest.bitrate) {
                        reportSession.scheduleConfigRefresh();
                    }
                }
                // An unexpected software decoder is handled at most once every 3000 ms after the
                // last hardware fallback. For example, hwFallbackAt 10000 and now 12500 gives
                // 2500, so nothing happens.
                if (!probeMatches && !hardware && !reportSession.softwareDecoder) {
                    Long lastFallback = reportSession.lastKeyframeAt;
                    if (lastFallback == null || this.nowMs - lastFallback.longValue() >= 3000) {
                        // The H.265-to-H.264 downgrade needs lastFallback to be null, so it
                        // happens at most once; later cases only log the software fallback, once,
                        // through softwareFallbackLogged.
                        if (reportSession.isAutoCodec() && reportSession.hevcAllowed && isH265 && lastFallback == null) {
                            reportSession.hevcAllowed = false;
                            reportSession.h264Fallback = true;
                            reportSession.sendStreamConfig();
                            reportSession.lastKeyframeAt = Long.valueOf(this.nowMs);
                            reportLog.add("codec-fallback h265->h264 decoder_profile");
                        } else if (!reportSession.keyframeRequested) {
                            reportSession.keyframeRequested = true;
                            reportLog.add("decoder-fallback software hwaccel_unavailable");
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
