/*
 * Turns raw player events for one StreamSession into ParsedCode results, timing them on a clock
 * that excludes paused periods. handleEvent picks a handler by event type, giving it the event
 * data and the adjusted time, and passes it to applyUpdate. applyUpdate runs the handler against
 * the session, then collects and resets what it left: the stream state, log entries, the paused
 * flag and any change to the session snapshot. ConnectionEventHandler writes the pause state here:
 * pausedAt, pauseIntervals, droppedMs and lastSample. Metrics events read that state to skip
 * paused time and to compute deltas between successive counter samples.
 */
package app.connection;

import app.groups.security.GroupScreensKt;
import app.session.ControllerSettings;
import app.session.Fallback;
import app.session.Reverted;
import app.session.StreamSample;
import app.session.StreamSession;
import app.session.StreamSpec;
import app.session.ViewConfig;
import app.ui2.GroupTaskRunner;
import f5.q_2;
import i4.m_2;
import i4.n_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MetricsTracker {
    public final StreamSession session;
    /**
     * The last snapshot reported by applyUpdate. It starts as the snapshot at construction, so the
     * first update reports a config only if the session changed since then.
     */
    public StreamSpec lastConfig;
    /**
     * Handed out by applyUpdate on a Fallback state and discarded on a Reverted one; it is cleared
     * in both cases.
     */
    public final ArrayList pendingChoices;
    /**
     * Closed pauses as [start, end] arrays of raw clock time, oldest first. ConnectionEventHandler
     * keeps at most 16 and folds older ones into droppedMs.
     */
    public final ArrayList pauseIntervals;

    /**
     * Start of the open pause in raw clock time, or 0 when video is not paused.
     */
    public long pausedAt;
    public long droppedMs;
    /**
     * Counters of the last complete metrics event, used as the base for the next delta. It is null
     * after a pause or before any complete event.
     */
    public StreamCounters lastSample;

    public MetricsTracker(StreamSession session) {
        this.session = session;
        this.lastConfig = session.snapshotState();
        this.pendingChoices = new ArrayList();
        this.pauseIntervals = new ArrayList();
    }

    /**
     * Gives a long only for a non-negative Number; null, non-numbers and negatives give null.
     * longValue truncates fractions, so 2.9 gives 2 and -0.5 gives 0.
     */
    public static Long nonNegativeLong(Object obj) {
        Number number = obj instanceof Number ? (Number)obj : null;
        if (number != null) {
            long longValue = number.longValue();
            Long valueOf = Long.valueOf(longValue);
            if (longValue < 0)
                valueOf = null;

            return valueOf;
        }
        return null;
    }

    public final ParsedCode handleEvent(String type, Map data, long now) {
        StreamSample sample = null;
        Intrinsics.checkNotNullParameter(type, "type");
        // Every handler sees time with paused periods removed, so timestamps and intervals do not
        // include paused time.
        long effectiveNow = adjustedTime(now);
        switch (type) {
            case "video-format":
                return applyUpdate(new PlayerEventHandler(this, data, effectiveNow));

            case "frames" :
                return applyUpdate(new GroupTaskRunner(this, data, effectiveNow, 2));

            case "metrics":
                // While a pause is open, or the event itself reports videoPaused, the event is
                // dropped with null and lastSample is cleared. The first event after resuming then
                // has no base and yields no sample.
                if (this.pausedAt != 0L || Intrinsics.areEqual(data.get("videoPaused"), Boolean.TRUE)) {
                    this.lastSample = null;
                    return null;
                } else {
                    StreamCounters current;
                    // All five counters must be non-negative numbers; if any one is missing,
                    // negative or not a Number, current stays null.
                    Long videoBytes = nonNegativeLong(data.get("videoBytes"));
                    if (videoBytes != null) {
                        long videoBytesValue = videoBytes.longValue();
                        Long fragmentsReceived = nonNegativeLong(data.get("fragmentsReceived"));
                        if (fragmentsReceived != null) {
                            long fragmentsReceivedValue = fragmentsReceived.longValue();
                            Long fragmentsLost = nonNegativeLong(data.get("fragmentsLost"));
                            if (fragmentsLost != null) {
                                long fragmentsLostValue = fragmentsLost.longValue();
                                Long framesComplete = nonNegativeLong(data.get("framesComplete"));
                                if (framesComplete != null) {
                                    long framesCompleteValue = framesComplete.longValue();
                                    Long framesLost = nonNegativeLong(data.get("framesLost"));
                                    if (framesLost != null) {
                                        current = new StreamCounters(effectiveNow, videoBytesValue, fragmentsReceivedValue, fragmentsLostValue, framesCompleteValue, framesLost.longValue());
                                    } else {
                                        current = null;
                                    }
                                } else {
                                    current = null;
                                }
                            } else {
                                current = null;
                            }
                        } else {
                            current = null;
                        }
                    } else {
                        current = null;
                    }
                    StreamCounters current2 = current;

                    StreamCounters prev = this.lastSample;
                    // Incomplete counters leave the previous sample in place
                    if (current2 != null) {
                        this.lastSample = current2;
                    }
                    // A sample needs two consecutive complete counter sets, so the first complete
                    // event after lastSample was cleared only seeds the base.
                    if (prev != null && current2 != null) {
                        List deltas = n_2.b0(new Long[]{
                                current2.videoBytes - prev.videoBytes,
                                current2.fragmentsReceived - prev.fragmentsReceived,
                                current2.fragmentsLost - prev.fragmentsLost,
                                current2.framesComplete - prev.framesComplete,
                                current2.framesLost - prev.framesLost});

                        // A negative delta means the counters were reset; no sample then
                        boolean anyNegative = false;
                        if (!deltas.isEmpty()) {
                            Iterator iterator = deltas.iterator();
                            do {
                                if (!iterator.hasNext())
                                    break;

                                if (((Number)iterator.next()).longValue() >= 0L)
                                    continue;

                                anyNegative = true;
                                break;
                            }
                            while (true);
                        }
                        if (!anyNegative) {
                            Long reportedInterval = nonNegativeLong(data.get("intervalMs"));
                            // The interval is the event's intervalMs when it is positive,
                            // otherwise the gap between the two adjusted timestamps. For example,
                            // counters at 10000 and 12000 with no intervalMs give 2000. A zero or
                            // negative interval produces no sample.
                            long intervalMs = reportedInterval != null && reportedInterval.longValue() > 0L ? reportedInterval.longValue()
                                    : current2.at - prev.at;
                            if (intervalMs > 0L) {
                                Object object = data.get("silentMs");
                                Number number = object instanceof Number ? (Number)object
                                        : null;
                                // A missing silentMs counts as infinite, so the last StreamSample
                                // argument, silentMs < 2000, is false; a value of 1500 makes it
                                // true.
                                double silentMs = number != null ? number.doubleValue()
                                        : Double.POSITIVE_INFINITY;
                                long fragmentsReceivedDelta = ((Number)deltas.get(1)).longValue();
                                long fragmentsLostDelta = ((Number)deltas.get(2)).longValue();
                                long framesCompleteDelta = ((Number)deltas.get(3))
                                        .longValue();
                                long framesLostDelta = ((Number)deltas.get(4)).longValue();
                                long videoBytesDelta = ((Number)deltas.get(0)).longValue();
                                Object object2 = data.get("fps");
                                Number number2 = object2 instanceof Number ? (Number)object2
                                        : null;
                                double fps = number2 != null ? number2.doubleValue() : 0.0D;
                                Object object3 = data.get("rttMs");
                                Number number3 = object3 instanceof Number ? (Number)object3
                                        : null;
                                double rttMs = 0.0D;
                                if (number3 != null) {
                                    double doubleValue = number3.doubleValue();
                                    Double rtt = doubleValue;
                                    double absRtt = Math.abs(doubleValue);
                                    // Only finite positive round-trip times are kept. Infinity
                                    // fails the MAX_VALUE check, NaN fails both comparisons, and
                                    // zero or negatives fail the sign check, all leaving rttMs at
                                    // 0.
                                    if (!(absRtt <= Double.MAX_VALUE
                                            && doubleValue > 0.0D))
                                        rtt = null;

                                    rttMs = rtt != null ? rtt.doubleValue() : 0.0D;
                                }

                                sample = new StreamSample(effectiveNow, intervalMs, fragmentsReceivedDelta, fragmentsLostDelta, framesCompleteDelta, framesLostDelta, videoBytesDelta, fps, rttMs, silentMs < 2000.0D);
                            }
                        }
                    }
                }
                Object object4 = data.get("surface");
                // hasSurface is false only for an explicit Boolean.FALSE; a missing or non-boolean
                // value counts as true. The update is applied even when no sample was built, with
                // sample null.
                boolean hasSurface = !Intrinsics.areEqual(object4, Boolean.FALSE);

                return applyUpdate(new MetricsUpdate(sample, effectiveNow, hasSurface, data));

            case "decoder":
                return applyUpdate(new PlayerEventHandler(data, effectiveNow, 4));

            case "resolution-ack":
                return applyUpdate(new PlayerEventHandler(data,effectiveNow,2));

            case "display-list":
                return applyUpdate(new PlayerEventHandler(data, effectiveNow, 1));

            case "host-session-status":
                return applyUpdate(new PlayerEventHandler( data, effectiveNow, 3));

            default:
                // Unknown event types return null without touching the session.
                return null;
        }
    }

    // The given timestamp with all paused time taken out
    public final long adjustedTime(long now) {
        long dropped = this.droppedMs;
        Iterator interval = this.pauseIntervals.iterator();
        Intrinsics.checkNotNullExpressionValue(interval, "iterator(...)");
        do {
            if (!interval.hasNext()) break;
            Object next = interval.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            long[] pauseInterval = (long[]) next;
            // Each stored pause counts only up to now, so a pause ending after now is cut short
            // and one starting after now adds nothing. Example: droppedMs 50 and one interval
            // [100, 300] with no open pause. Then now 250 gives 250 - (50 + 150) = 50, and now 400
            // gives 400 - (50 + 200) = 150.
            long elapsed = Math.min(now, pauseInterval[1]) - pauseInterval[0];
            if (elapsed < 0L) elapsed = 0L;
            dropped += elapsed;

        } while (true);
        // An open pause counts from pausedAt to now, so adjusted time stands still while paused.
        if (this.pausedAt != 0L) {
            long elapsed = now - this.pausedAt;
            if (elapsed < 0L) elapsed = 0L;
            dropped += elapsed;
        }
        return now - dropped;
    }

    /**
     * The session's streamState, log and paused flag are each read and then reset, so what one
     * callback leaves behind is reported by exactly one ParsedCode.
     */
    public final ParsedCode applyUpdate(Function1 callback) {
        StreamSession session = this.session;
        callback.invoke(session);
        GroupScreensKt state = session.streamState;
        boolean title = false;
        // Result used when the callback set no stream state; mask 3 takes both constructor
        // defaults.
        SavedChoices save = new SavedChoices((List)null, (ControllerSettings)null, 3);
        session.streamState = null;
        if (state != null) {
            // Fallback hands out the pending choices, built from pendingChoices by J0 before the
            // list is cleared, with no restore. Reverted discards them, carries its own choices as
            // restore and sets title. Any other state throws q_2.
            if (state.equals(Fallback.instance)) {
                ArrayList pendingChoices = this.pendingChoices;
                List choices = m_2.J0(pendingChoices);
                save = new SavedChoices(choices, null, 2);
                pendingChoices.clear();
            } else if (state instanceof Reverted) {
                ArrayList pendingChoices1 = this.pendingChoices;

                pendingChoices1.clear();
                ControllerSettings viewConfig = ((Reverted)state).choices;
                save = new SavedChoices(null, viewConfig, 1);
                title = true;
            } else
                throw new q_2(0);
        }
        // Log entries are copied before the session's log is cleared, so the result keeps them.
        ArrayList entries = new ArrayList(session.log);
        session.log.clear();
        StreamSpec currentConfig = session.snapshotState();
        // changed is true when the snapshot equals the last one. A config is reported, and
        // lastConfig moved forward, only when the snapshot differs; an unchanged session reports
        // null.
        boolean changed = currentConfig.equals(this.lastConfig);
        if (!changed)
            this.lastConfig = currentConfig;

        StreamSpec config = !changed ? currentConfig : null;
        boolean hadPause = session.paused;
        session.paused = false;

        String connectionError = session.fatalError;
        ViewConfig summary = session.buildSummary();
        boolean closedDirectly = session.windowPresented;

        return new ParsedCode(config, hadPause, connectionError, summary, closedDirectly, entries, save, title);
    }
}
