/*
 * Turns named stream events, each carrying a map payload and a timestamp, into Actions that
 * describe what changed in a StreamSession. Every event first converts its timestamp to active
 * time by removing paused time. Most event types then run a handler against the session through
 * executeAction, which gathers the session's one-shot outputs: queued events, a changed config
 * snapshot, the stats-ready flag, any issue reply and the config to save. The tracker also keeps
 * the previous frame counters, to turn metrics into per-interval samples. It holds a pending
 * startup bitrate fallback until a matching config reply arrives or the stream revision moves on.
 */
package app.session2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import kotlin.collections.CollectionsKt;

import app.net.MultiCallback;

import app.net2.ConfigMatchHandler;
import app.net2.DeviceStreamPreferences;
import app.net2.IssueReply;
import app.net2.NetworkUtils;
import app.net2.Transformer;
import app.net2.ResolutionReply;
import app.net2.StartupModeRequest;
import app.net2.StreamConfigurationWait;
import app.net2.StreamRequest;
import app.net2.StreamSample;
import app.net2.StreamSession;
import app.net2.StreamSettingsIssue;
import app.net2.ControllerSettings;
import app.net2.View2;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class StreamStatsTracker {
    /**
     * Each entry is a long[] of {start, end} for a finished pause; activeTimeAt subtracts its
     * overlap with the queried time.
     */
    public final ArrayList pausePeriods = new ArrayList();
    /**
     * A failed config reply takes the reportSink path only while this is true and fallbackBlocked
     * is false.
     */
    public boolean awaitingConfigReply;
    public boolean fallbackBlocked;
    public StartupBitrateFallback pendingBitrateFallback;
    public GlobalStreamChange pendingRecord;
    public final StreamSession session;
    public final ControllerSettings reportSink;
    public StreamRequest currentInfo;
    /**
     * Counters from the last accepted metrics event; the next metrics event is diffed against
     * them.
     */
    public StreamCounters lastFrameStats;
    public StreamSample lastStreamStats;
    /**
     * Zero means not paused; any other value is the time the current pause began.
     */
    public long pausedAt;
    /**
     * Added in full to every activeTimeAt result, whatever time is asked about.
     */
    public long pausedDuration;
    public DeviceStreamPreferences config;
    public DeviceStreamPreferences appliedConfig;
    public DeviceStreamPreferences pendingConfig;

    public StreamStatsTracker(StreamSession streamSession, DeviceStreamPreferences configuredConfig, ControllerSettings videoSession) {
        this.session = streamSession;
        this.config = configuredConfig;
        // reportSink is kept only when the configured preferences name a bitrate; without it the
        // failed-reply path in handleEvent cannot run.
        this.reportSink = configuredConfig.bitrateMbps == null ? null : videoSession;
        // currentInfo starts from the session's snapshot, so the first executeAction reports only
        // real changes.
        this.currentInfo = streamSession.snapshotConfig();
    }

    // Returns the value as a Long, or null when it is missing, not a number or negative.
    public static Long asNonNegativeLong(Object obj) {
        // Number.longValue truncates fractions, so 3.7 gives 3, and -0.5 gives 0, which passes the
        // check.
        Number number = obj instanceof Number ? (Number) obj : null;
        if (number != null) {
            long value = number.longValue();
            if (value >= 0L) {
                return value;
            }
        }
        return null;
    }

    public final Actions handleEvent(final String type, final Map map, final long timestamp) {
        // Every time stored below uses this active time, so pauses do not count towards intervals
        // or the fallback window.
        final long activeTime = this.activeTimeAt(timestamp);
        switch (type) {
            case "transport-connected": {
                this.session.probeEnabled = true;
                if (!this.session.paused) {
                    return null;
                }
                // The restamp happens once per qualityReady. The pending request keeps its
                // revision, and both the probe session and the request take the current active
                // time as their start.
                this.session.paused = false;
                final StreamSession session = this.session;
                final ResolutionReply probeSession = session.probeSession;
                session.probeSession = ((probeSession == null) ? null : ResolutionReply.withStartedAt(probeSession, activeTime));
                final StreamConfigurationWait pendingRequest = session.pendingConfig;
                session.pendingConfig = ((pendingRequest == null) ? null : new StreamConfigurationWait(pendingRequest.revision, activeTime));
                return null;
            }
            case "video-format": {
                return this.executeAction(new DecoderStateAction(this, map, activeTime));
            }
            case "frames": {
                return this.executeAction(new FramesUpdate(2, activeTime, this, map));
            }
            case "decoder-generation": {
                return this.executeAction(new ConfigMatchHandler(map, this, 1));
            }
            case "resolution-ack": {
                final Object textValue = map.get("text");
                String text;
                if (textValue instanceof String) {
                    text = (String) textValue;
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
                final StartupModeRequest startupRequest;
                // A startup mode request is built only for an ack not marked stale, before the
                // stream is presented, and only when the preferences fix a resolution or a refresh
                // rate.
                if (!Objects.equals(map.get("stale"), Boolean.TRUE) && !this.session.windowPresented) {
                    final DeviceStreamPreferences preferences = this.config;
                    if (preferences.resolution != null || preferences.refreshRate != null) {
                        startupRequest = new StartupModeRequest(this.currentInfo, preferences);
                    } else {
                        startupRequest = null;
                    }
                } else {
                    startupRequest = null;
                }
                final Ref.ObjectRef objectRef = new Ref.ObjectRef();
                // ResolutionUpdater may leave a PreferencesUpdate in objectRef. When it does, the
                // update is applied to config and also put into the returned Saving.
                final Actions actions = this.executeAction(new ResolutionUpdater(objectRef, text, activeTime, startupRequest));
                final Transformer update = (Transformer) objectRef.element;
                if (update == null) {
                    return actions;
                }
                this.config = update.transform(this.config);
                return Actions.copy$default(actions, null, Saving.copy$default(actions.saving, null, null, null, update, 15), 63);
            }
            case "host-session-status": {
                return this.executeAction(new DecoderStateAction(map, activeTime, 2));
            }
            case "metrics": {
                if (!this.isPaused() && !Objects.equals(map.get("videoPaused"), Boolean.TRUE)) {
                    final Long framesCompleteValue = asNonNegativeLong(map.get("framesComplete"));
                    if ((framesCompleteValue != null ? framesCompleteValue.longValue() : 0L) > 0L) {
                        this.session.pressureMonitor.framesSeen = true;
                    }
                    StreamSample result = null;
                    sample:
                    {
                        // All five counters must be present and non-negative. Otherwise the event
                        // gives no sample and the old baseline is kept.
                        final Long videoBytes = asNonNegativeLong(map.get("videoBytes"));
                        if (videoBytes == null) {
                            break sample;
                        }
                        final Long fragmentsReceived = asNonNegativeLong(map.get("fragmentsReceived"));
                        if (fragmentsReceived == null) {
                            break sample;
                        }
                        final Long fragmentsLost = asNonNegativeLong(map.get("fragmentsLost"));
                        if (fragmentsLost == null) {
                            break sample;
                        }
                        final Long framesComplete = asNonNegativeLong(map.get("framesComplete"));
                        if (framesComplete == null) {
                            break sample;
                        }
                        final Long framesLost = asNonNegativeLong(map.get("framesLost"));
                        if (framesLost == null) {
                            break sample;
                        }
                        final StreamCounters current = new StreamCounters(activeTime, videoBytes, fragmentsReceived, fragmentsLost, framesComplete, framesLost);
                        final StreamCounters previous = this.lastFrameStats;
                        // The baseline is replaced before the delta checks, so even a rejected
                        // sample moves the baseline forward.
                        this.lastFrameStats = current;
                        if (previous == null) {
                            break sample;
                        }
                        // The delta order is bytes, fragments received, fragments lost, frames
                        // complete, frames lost. StreamSample takes indices 1 to 4 first and the
                        // byte delta last.
                        final List deltas = CollectionsKt.listOf(new Long[]{current.videoBytes - previous.videoBytes, current.fragmentsReceived - previous.fragmentsReceived, current.fragmentsLost - previous.fragmentsLost, current.framesComplete - previous.framesComplete, current.framesLost - previous.framesLost});
                        // Counters that went backwards (for example after a reset) give no sample.
                        if (!deltas.isEmpty()) {
                            final Iterator iterator = deltas.iterator();
                            while (iterator.hasNext()) {
                                if (((Number) iterator.next()).longValue() < 0L) {
                                    break sample;
                                }
                            }
                        }
                        final Long intervalValue = asNonNegativeLong(map.get("intervalMs"));
                        // Without a positive intervalMs, the interval is the active time since the
                        // last baseline: a previous sample at 1000 and now 1500 give 500.
                        final long interval = (intervalValue != null && intervalValue.longValue() > 0L) ? intervalValue.longValue() : (activeTime - previous.at);
                        if (interval <= 0L) {
                            break sample;
                        }
                        final Object silentValue = map.get("silentMs");
                        // A missing silentMs counts as infinite, so the silence flag passed below
                        // (silentMs under 2000) is false.
                        double silentMs = Double.POSITIVE_INFINITY;
                        if (silentValue instanceof Number) {
                            silentMs = ((Number) silentValue).doubleValue();
                        }
                        final Object fpsValue = map.get("fps");
                        double fps;
                        if (fpsValue instanceof Number) {
                            fps = ((Number) fpsValue).doubleValue();
                        } else {
                            fps = 0.0;
                        }
                        final Object rttValue = map.get("rttMs");
                        double rtt = 0.0;
                        if (rttValue instanceof Number) {
                            final double rttMs = ((Number) rttValue).doubleValue();
                            // The abs check rejects infinities and NaN, so only a finite positive
                            // rttMs is kept; anything else leaves 0.
                            if (Math.abs(rttMs) <= Double.MAX_VALUE && rttMs > 0.0) {
                                rtt = rttMs;
                            }
                        }
                        result = new StreamSample(activeTime, interval, ((Number) deltas.get(1)).longValue(), ((Number) deltas.get(2)).longValue(), ((Number) deltas.get(3)).longValue(), ((Number) deltas.get(4)).longValue(), ((Number) deltas.get(0)).longValue(), fps, rtt, silentMs < 2000.0);
                    }
                    // Stored even when null, so a failed sample clears the previous one instead of
                    // leaving it stale.
                    this.lastStreamStats = result;
                    // The last flag is true unless surface is explicitly false; a missing key
                    // counts as true.
                    return this.executeAction(new MetricsAction(map, activeTime, result, !Objects.equals(map.get("surface"), Boolean.FALSE)));
                }
                // While paused, the pressure count and both baselines are reset. The first metrics
                // after resuming only set a new baseline and give no sample.
                this.session.pressureMonitor.count = 0;
                this.lastFrameStats = null;
                this.lastStreamStats = null;
                return null;
            }
            case "stream-config-application-reply": {
                final Object revisionValue = map.get("revision");
                final Number revisionNumber = revisionValue instanceof Number ? (Number) revisionValue : null;
                // Replies without a numeric revision and a numeric status are ignored and give no
                // Actions.
                if (revisionNumber == null) {
                    return null;
                }
                final int revision = revisionNumber.intValue();
                final Object statusValue = map.get("status");
                final Number statusNumber = statusValue instanceof Number ? (Number) statusValue : null;
                if (statusNumber == null) {
                    return null;
                }
                final int status = statusNumber.intValue();
                final StartupBitrateFallback pendingBitrateFallback = this.pendingBitrateFallback;
                if (pendingBitrateFallback != null && pendingBitrateFallback.revision == revision) {
                    final long startedAt = pendingBitrateFallback.startedAt;
                    final int rejectedBitrate = pendingBitrateFallback.rejectedBitrate;
                    final long elapsed = activeTime - startedAt;
                    boolean fallback = false;
                    // Example: a fallback noted at 1000 for bitrate 40, with a status 0 reply at
                    // active time 5000, gives elapsed 4000, inside the 8000 window. The fallback
                    // then applies if config.bitrateMbps is still 40 and the revision is still
                    // current; a reply at 9500 would not trigger it.
                    if (status == 0 && 0L <= elapsed && elapsed < 8000L && revision == this.currentInfo.streamRevision) {
                        final Integer bitrateMbps = this.config.bitrateMbps;
                        if (bitrateMbps != null && bitrateMbps.intValue() == rejectedBitrate) {
                            fallback = true;
                        }
                    }
                    // The MultiCallback handler runs whether or not the fallback applies. Its
                    // Actions are replaced only in the fallback case: config gets a copy from
                    // copyWith and the Saving is given rejectedBitrate.
                    final Actions executeAction = this.executeAction(new MultiCallback(27, this));
                    if (!fallback) {
                        return executeAction;
                    }
                    this.config = DeviceStreamPreferences.copyWith$default(this.config, null, null, null, 3);
                    final Saving saving = Saving.copy$default(executeAction.saving, null, null, rejectedBitrate, null, 23);
                    // Adds a log line such as "startup-stream-bitrate-fallback bitrate=40" and
                    // keeps the rest of the handler's Actions.
                    return Actions.copy$default(executeAction, CollectionsKt.plus((java.util.Collection) executeAction.log, "startup-stream-bitrate-fallback bitrate=" + rejectedBitrate), saving, 31);
                }
                final Integer bitrateMbps = this.config.bitrateMbps;
                // Without a matching fallback, one kind of failed reply hands reportSink to
                // ResolutionUpdater: it must be for the current revision, come before
                // presentation, and have the configured bitrate equal to the stream's. Every other
                // reply goes to RequestTimeoutCheck.
                if (status != 0 && this.awaitingConfigReply) {
                    final ControllerSettings reportSink = this.reportSink;
                    if (reportSink != null && !this.session.windowPresented && !this.fallbackBlocked) {
                        final StreamRequest currentInfo = this.currentInfo;
                        if (revision == currentInfo.streamRevision && bitrateMbps != null) {
                            final int bitrate = currentInfo.bitrate;
                            if (bitrateMbps.intValue() == bitrate && reportSink != null) {
                                return this.executeAction(new ResolutionUpdater(reportSink, this, bitrateMbps, activeTime));
                            }
                        }
                    }
                }
                return this.executeAction(new RequestTimeoutCheck(activeTime, revision, status));
            }
            case "decoder-failure": {
                return this.executeAction(new DecoderStateAction(map, this, activeTime));
            }
            case "decoder": {
                return this.executeAction(new DecoderStateAction(map, activeTime, 4));
            }
            case "display-list": {
                return this.executeAction(new DecoderStateAction(map, activeTime, 1));
            }
            case "decoder-verified": {
                return this.executeAction(new ConfigMatchHandler(map, this, 2));
            }
            default:
                break;
        }
        // Unknown event types give null, meaning no Actions.
        return null;
    }

    /**
     * Does nothing unless a fallback is pending. Otherwise it drops the fallback and clears
     * readyFlag, and asks the session to refresh its pending config only when no request is
     * already pending.
     */
    public final void clearBitrateFallback() {
        if (this.pendingBitrateFallback != null) {
            this.pendingBitrateFallback = null;
            this.session.configBusy = false;
            if (this.session.pendingConfig == null) {
                this.session.refreshPendingConfig();
            }
        }
    }

    public final boolean isPaused() {
        // A pause that starts at timestamp 0 looks the same as no pause, since 0 is the not-paused
        // marker.
        return this.pausedAt != 0L;
    }

    // Subtracts the time spent paused from the given timestamp.
    public final long activeTimeAt(final long now) {
        // Example: with pausedDuration 100 and one period {1000, 1500}, now 1200 gives an overlap
        // of 200, a total of 300 and a result of 900. Now 2000 gives an overlap of 500 and a
        // result of 1400.
        long pausedTotal = this.pausedDuration;
        final Iterator iterator = this.pausePeriods.iterator();
        while (iterator.hasNext()) {
            final long[] period = (long[]) iterator.next();
            long overlap;
            // A period that starts after now gives a negative overlap, which is clamped to 0.
            if ((overlap = Math.min(now, period[1]) - period[0]) < 0L) {
                overlap = 0L;
            }
            pausedTotal += overlap;
        }
        if (this.pausedAt != 0L) {
            long sincePause;
            // The current pause counts from pausedAt up to now, and never below zero.
            if ((sincePause = now - this.pausedAt) < 0L) {
                sincePause = 0L;
            }
            pausedTotal += sincePause;
        }
        return now - pausedTotal;
    }

    public final Actions executeAction(final Function1 function1) {
        // The handler changes the session first; everything after this reads the session's
        // resulting state.
        function1.invoke(this.session);
        final StartupBitrateFallback pendingBitrateFallback = this.pendingBitrateFallback;
        // After each handler, a pending fallback whose revision no longer matches the session's
        // snapshot is dropped.
        if (pendingBitrateFallback != null && pendingBitrateFallback.revision != this.session.snapshotConfig().streamRevision) {
            this.clearBitrateFallback();
        }
        final NetworkUtils sessionHandle = this.session.sessionHandle;
        // sessionHandle is one-shot: it is read here and then nulled, so each handle is reported
        // once.
        this.session.sessionHandle = null;
        IssueReply issueReply;
        if (sessionHandle instanceof IssueReply) {
            issueReply = (IssueReply) sessionHandle;
        } else {
            issueReply = null;
        }
        DeviceStreamPreferences pendingConfig;
        if (issueReply != null) {
            pendingConfig = this.pendingConfig;
        } else {
            pendingConfig = null;
        }
        GlobalStreamChange pendingRecord;
        if (issueReply != null) {
            pendingRecord = this.pendingRecord;
        } else {
            pendingRecord = null;
        }
        // Any handle, even one that is not an IssueReply, discards the pending and applied config
        // and the pending record. Only an IssueReply carries the pending ones into the result
        // first.
        if (sessionHandle != null) {
            this.pendingConfig = null;
            this.appliedConfig = null;
            this.pendingRecord = null;
        }
        if (pendingConfig != null) {
            this.config = pendingConfig;
        }
        final ArrayList events = this.session.events;
        // Queued events are copied and then cleared, so each event goes out in exactly one
        // Actions.
        final ArrayList list = new ArrayList<>(events);
        events.clear();
        final StreamRequest snapshotConfig = this.session.snapshotConfig();
        final boolean equals = snapshotConfig.equals(this.currentInfo);
        if (!equals) {
            this.currentInfo = snapshotConfig;
        }
        // changedInfo is null when the snapshot equals the last one seen, so callers see only real
        // config changes.
        final StreamRequest changedInfo = equals ? null : snapshotConfig;
        final boolean statsReady = this.session.statsReady;
        // statsReady is also one-shot and is reset after it is read.
        this.session.statsReady = false;
        final String errorMessage = this.session.failureReason;
        final View2 descriptor = this.session.buildDescriptor();
        final boolean presented = this.session.windowPresented;
        final Saving saving = new Saving(pendingRecord, pendingConfig, 25);
        StreamSettingsIssue issue = null;
        if (issueReply != null) {
            issue = issueReply.issue;
        }
        return new Actions(changedInfo, statsReady, errorMessage, descriptor, presented, (List) list, saving, issue);
    }
}
