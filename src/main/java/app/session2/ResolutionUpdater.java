/*
 * Applies a session-level update to a StreamSession passed as the function argument, in one of two
 * modes chosen by the constructor used. In mode 0 it parses a host reply to a resolution request,
 * drops stale or mismatched replies, settles any pending probe, and may adopt the reported mode as
 * the session's startup mode. It then writes a remembered Resolution or RefreshRate, or null, into
 * the caller's result slot. In mode 1 it recomputes the bitrate from controller defaults before
 * the stream is presented and records the change in a stats tracker. The last startup generation
 * looked at is kept in StreamSession.retryCount, which StreamSession itself never reads.
 */
package app.session2;

import kotlin.text.MatchResult;
import kotlin.NoWhenBranchMatchedException;
import app.net2.CommitState;
import app.net2.ControllerSettings;
import app.net2.RefreshRate;
import app.net2.Resolution;
import app.net2.ResolutionReply;
import app.net2.ResolutionPresets;
import app.net2.SessionFlags;
import app.net2.SessionUtilsKt;
import app.net2.StartupModeRequest;
import app.net2.StreamRequest;
import app.net2.StreamSession;
import app.net2.StreamSettingsIssue;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;

public final class ResolutionUpdater implements Function1 {
    // 0: handles a resolution ack from the host, 1: applies the bitrate defaults
    public final int kind;

    /**
     * Mode 0: the Ref.ObjectRef that receives the outcome. Mode 1: the ControllerSettings holding
     * the bitrate defaults.
     */
    public final Object target;

    /**
     * Mode 0: the raw reply text. Mode 1: the StreamStatsTracker that records a pending bitrate
     * change.
     */
    public final Object source;

    /**
     * Mode 0: the StartupModeRequest, which may be null. Mode 1: the Integer recorded as the new
     * value in the pending change.
     */
    public final Object request;

    /**
     * Mode 0: the time passed on to session startup and revert calls. Mode 1: the time stamped on
     * the pending bitrate change.
     */
    public final long timestamp;

    /**
     * Builds mode 0. The result slot is shared with the caller, who reads element after invoke
     * returns.
     */
    public ResolutionUpdater(Ref.ObjectRef resultSlot, String response, long enqueuedAtNanos, StartupModeRequest startupModeRequest) {
        this.kind = 0;
        this.target = resultSlot;
        this.source = response;
        this.timestamp = enqueuedAtNanos;
        this.request = startupModeRequest;
    }

    /**
     * Builds mode 1.
     */
    public ResolutionUpdater(ControllerSettings controllerSettings, StreamStatsTracker streamStatsTracker, Integer num, long timestamp) {
        this.kind = 1;
        this.target = controllerSettings;
        this.source = streamStatsTracker;
        this.request = num;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                StreamSession streamSession = (StreamSession) obj;
                Ref.ObjectRef resultSlot = (Ref.ObjectRef) this.target;
                String responseText = (String) this.source;
                long timestamp = this.timestamp;
                StartupModeRequest startupModeRequest = (StartupModeRequest) this.request;
                // Every diagnostic line below is appended to this shared session event list.
                ArrayList events = streamSession.events;
                Object applied = null;
                // Generation number after ";gen=", saturated at 2^32 - 1
                long gen = 0;
                // The result is used as the marker's start position, so adding 5 skips the five
                // characters of ";gen=".
                int genIndex = StringsKt.indexOf(responseText, ";gen=", 0, false);
                if (genIndex >= 0) {
                    int pos = genIndex + 5;
                    while (pos < responseText.length()) {
                        char digit = responseText.charAt(pos);
                        // Only the characters '0' to '9' are accepted, since ':' follows '9'. The
                        // loop stops once gen reaches 2^32, so gen*10+9 always fits in a long. For
                        // "…;gen=42x", the digits '4' and '2' give 42 and 'x' stops the loop.
                        if ('0' > digit || digit >= ':' || gen >= 4294967296L) {
                            break;
                        }
                        gen = (gen * 10) + (responseText.charAt(pos) - '0');
                        pos++;
                    }
                    if (gen > 4294967295L) {
                        gen = 4294967295L;
                    }
                }
                // gen is never negative, so genSign is 1 when a nonzero generation was parsed and
                // 0 otherwise. A missing or zero generation skips the staleness check.
                int genSign = (gen > 0L ? 1 : (gen == 0L ? 0 : -1));
                if (genSign != 0) {
                    int currentSeq = streamSession.generation;
                    // A long is compared with an int sequence. A reply that names an older or
                    // newer request generation leaves null in the slot and changes nothing else.
                    if (gen != currentSeq) {
                        events.add("stale-resolution-ack gen=" + gen + " current=" + currentSeq);
                        resultSlot.element = null;
                        return unit;
                    }
                }
                boolean exhaustedFlag = StringsKt.contains(responseText, ";resource=commit_exhausted", false);
                CommitState none = CommitState.NONE;
                CommitState lowCommit = CommitState.LOW_COMMIT;
                CommitState exhausted = CommitState.COMMIT_EXHAUSTED;
                // commit_exhausted takes precedence when both resource markers are present.
                CommitState commitState = exhaustedFlag ? exhausted : StringsKt.contains(responseText, ";resource=low_commit", false) ? lowCommit : none;
                // Capture groups 1 to 4 are read as width, height, fps and status. If the pattern
                // does not match, nothing is applied and the slot ends up null.
                MatchResult matchResult = StreamSession.RESOLUTION_PATTERN.find(responseText, 0);
                if (matchResult != null) {
                    int width = SessionUtilsKt.parseInt((String) matchResult.getGroupValues().get(1));
                    int height = SessionUtilsKt.parseInt((String) matchResult.getGroupValues().get(2));
                    int fps = SessionUtilsKt.parseInt((String) matchResult.getGroupValues().get(3));
                    int status = SessionUtilsKt.parseInt((String) matchResult.getGroupValues().get(4));
                    ResolutionReply probe = streamSession.probeSession;
                    if (probe != null) {
                        // A reply that does not answer the pending probe is ignored, and the probe
                        // stays pending. It counts as answering when its generation matches, or
                        // when it has no generation, status 0, no exhaustion and exactly the
                        // probed size and rate.
                        if (gen != probe.generation && (genSign != 0 || status != 0 || commitState == exhausted || width != probe.width || height != probe.height || fps != probe.refreshRate)) {
                            resultSlot.element = null;
                            return unit;
                        }
                        // The probe is cleared before the rejection check, so a rejected probe is
                        // not retried by a later reply.
                        streamSession.probeSession = null;
                        if (status != 0 || commitState == exhausted) {
                            String detail = "status=" + status + (commitState == exhausted ? " resource=commit_exhausted" : "");
                            streamSession.revertSettings(timestamp, StreamSettingsIssue.HOST_REJECTED, detail);
                            resultSlot.element = null;
                            return unit;
                        }
                        SessionFlags startupProbe = streamSession.startupProbe;
                        // Only the low 32 bits of the timestamp are kept.
                        startupProbe.startedAt = timestamp & 0xFFFFFFFFL;
                        startupProbe.elapsed = 0L;
                    }
                    if (startupModeRequest != null) {
                        StreamRequest sent = startupModeRequest.sent;
                        if (!streamSession.windowPresented && genSign != 0) {
                            int sentGen = sent.generation;
                            int sentFps = sent.refreshRate;
                            int sentHeight = sent.height;
                            int sentWidth = sent.width;
                            // Acting only when retryCount differs from sentGen means each sent
                            // generation is considered once. retryCount is set before the strict
                            // format check below.
                            if (gen == sentGen && streamSession.retryCount != sentGen && sentWidth > 0 && sentHeight > 0) {
                                streamSession.retryCount = sentGen;
                                // Only an exact reply of the form "WxH@F|-2;gen=G", with no extra
                                // fields, is remembered. It must also fall within 640–8192 by
                                // 480–4320 at 24–480 fps.
                                if (status == -2 && commitState == none && responseText.equals(width + "x" + height + "@" + fps + "|-2;gen=" + gen) && 640 <= width && width < 8193 && 480 <= height && height < 4321 && 24 <= fps && fps < 481) {
                                    boolean sizeChanged = (width == sentWidth && height == sentHeight) ? false : true;
                                    // A difference of one frame per second is tolerated, so 59
                                    // versus 60 is not a rate change.
                                    boolean fpsChanged = Math.abs(fps - sentFps) > 1;
                                    String rememberedResolution = startupModeRequest.remembered.resolution;
                                    Integer rememberedFps = startupModeRequest.remembered.refreshRate;
                                    // A size-only change is remembered when the sent size was
                                    // fixed and equals the user's remembered resolution string.
                                    if (sizeChanged && !fpsChanged && sent.fixedSize && rememberedResolution != null && Intrinsics.areEqual(ResolutionPresets.parseResolution(rememberedResolution), new Pair(Integer.valueOf(sentWidth), Integer.valueOf(sentHeight)))) {
                                        applied = new Resolution(rememberedResolution);
                                    }
                                    // A rate-only change is remembered when the sent rate equals
                                    // the user's remembered rate. If both size and rate changed,
                                    // nothing is remembered.
                                    if (fpsChanged && !sizeChanged && rememberedFps != null && rememberedFps.intValue() == sentFps) {
                                        applied = new RefreshRate(rememberedFps.intValue());
                                    }
                                }
                            }
                        }
                    }
                    if (applied instanceof Resolution) {
                        // Stores the host's actual size as a "WxH" string in the session config.
                        streamSession.streamConfig = ControllerSettings.copy(streamSession.streamConfig, null, 0, null, null, null, null, 0, width + "x" + height, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097023);
                    } else if (applied instanceof RefreshRate) {
                        streamSession.fpsOverride = null;
                        ControllerSettings controllerSettings = streamSession.streamConfig;
                        streamSession.streamConfig = ControllerSettings.copy(controllerSettings, null, 0, null, null, null, null, 0, null, fps, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096895);
                        // Uses the smaller of the reported fps and fpsCeiling. For example, 144
                        // with a ceiling of 120 gives 120.
                        int fpsLimit = streamSession.fpsCeiling;
                        if (fps <= fpsLimit) {
                            fpsLimit = fps;
                        }
                        streamSession.setFps(fpsLimit);
                    } else if (applied != null) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Incremented for every matched reply that got past the stale and probe
                    // checks, including the exhausted case.
                    streamSession.resolutionChanges++;
                    if (commitState == exhausted) {
                        streamSession.failureReason = "host_commit_memory_exhausted";
                        events.add("resolution-ack commit_exhausted");
                        // On exhaustion the caller gets null even if a mode was remembered above,
                        // though the config change has already been made.
                        applied = null;
                    } else {
                        if (commitState == lowCommit) {
                            streamSession.resourceMode = true;
                            if (fps > 0) {
                                streamSession.setFps(fps);
                            }
                            if (!streamSession.windowPresented) {
                                streamSession.resetStartup(timestamp);
                                streamSession.requestedWidth = width;
                                streamSession.requestedHeight = height;
                                streamSession.requestedFps = fps;
                                // Bumping generation makes replies carrying the previous
                                // generation count as stale from now on.
                                streamSession.generation++;
                            }
                            events.add("resource-mode-fallback low_commit " + width + "x" + height + "@" + fps);
                        } else if (width > 0 && height > 0 && fps > 0 && !streamSession.windowPresented && (width != streamSession.requestedWidth || height != streamSession.requestedHeight || Math.abs(fps - streamSession.requestedFps) > 1)) {
                            streamSession.resetStartup(timestamp);
                            streamSession.requestedWidth = width;
                            streamSession.requestedHeight = height;
                            streamSession.requestedFps = fps;
                            streamSession.generation++;
                            events.add("startup-mode-adopted " + width + "x" + height + "@" + fps + " status=" + status);
                        }
                        if (width > 0) {
                            streamSession.requestWidth = width;
                        }
                        if (height > 0) {
                            streamSession.requestHeight = height;
                        }
                        if (fps > 0) {
                            streamSession.reportedFps = fps;
                        }
                        streamSession.refreshBitrate();
                        // A remembered rate change is sent right away. Otherwise a refresh is
                        // scheduled only when auto bitrate is on and the target no longer matches
                        // the pending bitrate.
                        if (applied instanceof RefreshRate) {
                            streamSession.sendStreamConfig();
                        } else if (streamSession.autoBitrate && streamSession.computeTargetBitrate() != streamSession.configRequest.bitrate) {
                            streamSession.scheduleConfigRefresh();
                        }
                        events.add("resolution-changed " + width + "x" + height + "@" + fps + " status=" + status);
                        streamSession.tickStartup(timestamp);
                    }
                }
                resultSlot.element = applied;
                return unit;
            default:
                StreamSession session = (StreamSession) obj;
                StreamStatsTracker streamStatsTracker = (StreamStatsTracker) this.source;
                Integer num = (Integer) this.request;
                ControllerSettings defaults = (ControllerSettings) this.target;
                String bitrateMode = defaults.bitrateMode;
                // Once the stream is presented, mode 1 does nothing.
                if (!session.windowPresented) {
                    boolean manual = bitrateMode.equals("manual");
                    boolean auto = !manual;
                    int bitrate;
                    if (!manual) {
                        bitrate = session.estimateBitrate();
                    } else {
                        // Any value other than "manual" selects auto. Manual values are limited to
                        // 3–100000, so 250000 becomes 100000 and 0 becomes 3.
                        bitrate = RangesKt.coerceIn(defaults.bitrate, 3, 100000);
                    }
                    // If the bitrate equals the pending one, no state changes and no pending
                    // change is recorded.
                    if (bitrate != session.configRequest.bitrate) {
                        session.configBusy = true;
                        session.autoBitrate = auto;
                        session.bitrate = bitrate;
                        session.streamConfig = ControllerSettings.copy(session.streamConfig, null, 0, null, null, null, bitrateMode, defaults.bitrate, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097055);
                        // configSeq is incremented before it is copied, so the new pending config
                        // carries the new sequence number.
                        session.configRequest = StreamRequest.copy(session.configRequest, bitrate, ++session.configSeq, 129791);
                        streamStatsTracker.fallbackBlocked = true;
                        // The pending fallback records the time, the revision of the config just
                        // made, and the Integer passed to the constructor.
                        int currentBitrate = session.configRequest.streamRevision;
                        int intValue = num;
                        long changedAt = this.timestamp;
                        streamStatsTracker.pendingBitrateFallback = new StartupBitrateFallback(changedAt, currentBitrate, intValue);
                    }
                }
                return unit;
        }
    }
}
