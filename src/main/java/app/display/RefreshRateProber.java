/*
 * Walks the window through the refresh rates of its current resolution and tracks the highest rate
 * the panel actually reaches. While stream sessions run, it also asks the window for a mode whose
 * rate is a whole multiple of the stream rate. startProbe builds a StreamSlot queue, saves the
 * window preference, sends the first request and schedules a DeferredAction 100 ms later.
 * retryProbe then re-evaluates the pending slot and reschedules until evaluateProbe returns true.
 * The window preference saved in the preference field is shared by probe and session code, and
 * restorePreference puts it back exactly once.
 */
package app.display;

import android.os.Build;
import android.os.SystemClock;
import android.view.Display;

import app.net.DispatchLambda;
import app.net2.DisplayMode;
import app.net2.DisplayMode3;
import app.net2.SortKeyComparator;
import app.net2.StreamSlot;
import app.net2.ValueTransform;
import app.ui2.ActionDispatcher;
import app.window.DisplayProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

// Refresh rate probe on the default display and the mode choice for a running stream session.
public final class RefreshRateProber {
    /**
     * Mode taken from slot.pending when a probe reaches a verdict; stopProbe reports it as the
     * mode kept.
     */
    public volatile DisplayMode lastMode;
    public volatile String lastReport;
    /**
     * Text of the most recent startSession request, with the panel state when that session began.
     */
    public volatile String lastVote;
    public DisplayProvider window;
    /**
     * Slot of the running probe, or null; retryProbe ignores any slot other than this one, so
     * clearing it cancels scheduled retries.
     */
    public StreamSlot pendingProbe;
    /**
     * Window preference saved before the window was first changed, kept so restorePreference can
     * put it back; null when nothing needs restoring.
     */
    public DisplayMode3 preference;
    /**
     * Clamped to zero or more; startProbe runs only while this is zero, and startSession reads it
     * as the stream rate in Hz.
     */
    public int sessionCount;
    /**
     * Incremented by every startSession call and handed to RefreshCheckTask with that session's
     * data.
     */
    public int voteCount;
    /**
     * Clock reading at the probe start, the base for the "+N ms" offsets in askedModes and
     * displayLog and for the elapsed time in logOutcome.
     */
    public long startTime;
    public String lastSummary;
    public final Function0 seamlessBlocked;
    public final ActionDispatcher handler;
    public final ValueTransform logger;
    /**
     * One entry per probe request: the requested resolution and its offset from startTime.
     */
    public final ArrayList<String> askedModes;
    /**
     * Display readings recorded by evaluateProbe, each with its offset from startTime.
     */
    public final ArrayList<String> displayLog;

    /**
     * Shortest time a candidate gets, counted from slot.startTime, before evaluateProbe gives up
     * on it and moves on.
     */
    private static final long SETTLE_RQ_MS = 1_500L;

    public RefreshRateProber(Function0 seamlessBlocked, ActionDispatcher handler, ValueTransform logger) {
        this.seamlessBlocked = seamlessBlocked;
        this.handler = handler;
        this.logger = logger;
        askedModes = new ArrayList<>();
        displayLog = new ArrayList<>();
    }

    /**
     * Does nothing when the slot has no current candidate in slot.last.
     */
    public final void sendProbe(StreamSlot slot, DisplayProvider display) {
        DisplayMode field = slot.last;
        if (field == null) {
            return;
        }
        DisplayMode3 held = this.preference;
        // With no saved preference, DisplayMode3.UNSET supplies the fallback minimum.
        DisplayMode3 pref = held == null ? DisplayMode3.UNSET : held;
        boolean sdk35 = Build.VERSION.SDK_INT >= 35;
        float rate = (float) field.refreshRate;
        // The probed rate goes in every rate position. On SDK 35 and later the third argument is
        // pinned to it as well; earlier versions keep the saved preference's minimum there.
        DisplayMode3 request = new DisplayMode3(field.id, rate, sdk35 ? rate : pref.view, rate);
        display.setPreference(request);
        String asked = SessionHoldNotifications.INSTANCE.describeResolution(field) + " at +" + (SystemClock.elapsedRealtime() - startTime) + " ms";
        askedModes.add(asked);
        String described = SessionHoldNotifications.INSTANCE.describeResolution(field);
        DisplayMode3 windowHolds = display.getPreference();
        logger.invoke("refresh probe asks " + described + ": " + request + "; window holds " + windowHolds);
    }

    // Returns true once the probe has a verdict; false while it still waits for the display to settle.
    public final boolean evaluateProbe(StreamSlot slot, DisplayProvider display) {
        DisplayMode mode = display.getCurrentMode();
        Display panel = display.getDisplay();
        double panelRate;
        if (panel != null) {
            panelRate = panel.getRefreshRate();
        } else {
            panelRate = Double.NaN;
        }
        String modeText;
        if (mode != null) {
            modeText = mode.width + "x" + mode.height + "@" + formatRate(mode.refreshRate);
        } else {
            modeText = "?";
        }
        // The panel rate is NaN when the window has no Display, and formatRate prints it as is.
        String summary = "mode " + modeText + " display " + formatRate(panelRate);
        // A reading is appended to displayLog only when this check against lastSummary passes;
        // lastSummary then holds it for the next comparison.
        if (!Intrinsics.areEqual(summary, this.lastSummary)) {
            this.lastSummary = summary;
            displayLog.add("+" + (SystemClock.elapsedRealtime() - startTime) + " ms " + summary);
        }
        long now = SystemClock.elapsedRealtime();
        DisplayMode field = slot.last;
        evaluate: {
            // With no candidate in slot.last, nothing is judged and the method falls through to
            // report a verdict.
            if (field != null) {
                double target = field.refreshRate;
                if (mode != null) {
                    if (mode.width != slot.sessionId || mode.height != slot.trackId) {
                        // another stream size: the probe ends without a verdict
                        slot.setSample(Double.NaN);
                        break evaluate;
                    }
                    // Only finite, positive rates count, because the abs check rejects NaN and
                    // infinities. The smallest of mode and panel rate is the rate actually
                    // reached, e.g. mode 120 and panel 60 give 60.
                    Iterable rates = CollectionsKt.listOf(mode.refreshRate, panelRate);
                    ArrayList<Object> finite = new ArrayList<>();
                    for (Object value : rates) {
                        double rate = ((Number) value).doubleValue();
                        if (Math.abs(rate) <= Double.MAX_VALUE && rate > 0.0) {
                            finite.add(value);
                        }
                    }
                    Iterator<Object> iterator = finite.iterator();
                    Double lowest;
                    if (!iterator.hasNext()) {
                        lowest = null;
                    } else {
                        double min = ((Number) iterator.next()).doubleValue();
                        while (iterator.hasNext()) {
                            min = Math.min(min, ((Number) iterator.next()).doubleValue());
                        }
                        lowest = min;
                    }
                    // slot.lastValue only ever rises here, so it holds the best rate reached over
                    // all candidates.
                    if (lowest != null && !(lowest <= slot.lastValue)) {
                        slot.lastValue = lowest;
                    }
                }
                // A 0.5 Hz tolerance lets a 59.94 Hz reading count as reaching a 60 Hz target
                // (threshold 59.5). The negated test also treats a NaN best rate as not reached.
                double threshold = target - 0.5;
                if (!(slot.lastValue >= threshold)) {
                    if (now - slot.startTime < SETTLE_RQ_MS) {
                        return false;
                    }
                    // next slower candidate that is still above the rate reached so far
                    ArrayList queue = slot.queue;
                    DisplayMode next = null;
                    for (int index = 0; index < queue.size(); index++) {
                        DisplayMode candidate = (DisplayMode) queue.get(index);
                        double rate = candidate.refreshRate;
                        // The candidate must be below the current threshold and more than 0.5 Hz
                        // above the best rate. With target 120, best 60 and queue [120, 90, 60],
                        // 120 fails the first test, so 90 is chosen.
                        if (rate < threshold && !(rate <= slot.lastValue + 0.5)) {
                            next = candidate;
                            break;
                        }
                    }
                    if (next != null) {
                        // Switching candidates restarts the settle timer; retryProbe notices the
                        // change in slot.last and sends a new request.
                        slot.last = next;
                        slot.startTime = now;
                        return false;
                    }
                    // Nothing better remains, so the verdict is the best rate reached.
                    slot.setSample(slot.lastValue);
                } else {
                    slot.setSample(target);
                }
            }
        }
        // Runs for every verdict, including the size-mismatch exit; lastMode changes only if the
        // slot produced a pending mode.
        DisplayMode result = slot.pending;
        if (result != null) {
            this.lastMode = result;
        }
        return true;
    }

    public final void startProbe() {
        DisplayProvider display = this.window;
        // A probe starts only with a window, no probe pending, no stream session and
        // seamlessBlocked false, and only on display id 0.
        if (display != null && pendingProbe == null && sessionCount <= 0 && !(Boolean) this.seamlessBlocked.invoke()) {
            Display panel = display.getDisplay();
            if (panel != null && panel.getDisplayId() == 0) {
                DisplayMode current = display.getCurrentMode();
                ArrayList seamless = display.getSeamlessRates();
                Iterable supported = display.getSupportedModes();
                long now = SystemClock.elapsedRealtime();
                StreamSlot slot;
                build: {
                    if (current != null) {
                        ArrayList<DisplayMode> sameSize = new ArrayList<>();
                        // Candidates share the current resolution and have a finite, positive
                        // rate.
                        for (Object value : supported) {
                            DisplayMode candidate = (DisplayMode) value;
                            double rate = candidate.refreshRate;
                            if (candidate.width == current.width && candidate.height == current.height
                                    && Math.abs(rate) <= Double.MAX_VALUE && rate > 0.0) {
                                sameSize.add(candidate);
                            }
                        }
                        Iterable sorted = CollectionsKt.sortedWith(sameSize, new SortKeyComparator(6));
                        // one candidate per refresh rate
                        HashSet<Double> seenRates = new HashSet<>();
                        ArrayList<DisplayMode> distinct = new ArrayList<>();
                        // HashSet.add returns false for a rate already seen, so only the first
                        // mode per rate in sorted order survives.
                        for (Object value : sorted) {
                            DisplayMode candidate = (DisplayMode) value;
                            if (seenRates.add(candidate.refreshRate)) {
                                distinct.add(candidate);
                            }
                        }
                        if (!distinct.isEmpty()) {
                            ArrayList<DisplayMode> queue;
                            // With a seamless list, no probe runs if the check at 196 rejects the
                            // mode taken from distinct. Otherwise the queue keeps only the
                            // candidates isSeamless accepts. A null list leaves every distinct
                            // rate in the queue.
                            if (seamless != null) {
                                DispatchLambda isSeamless = new DispatchLambda(18, current, seamless);
                                if (!(Boolean) isSeamless.invoke(((DisplayMode) CollectionsKt.first(distinct)).refreshRate)) {
                                    slot = null;
                                    break build;
                                }
                                queue = new ArrayList<>();
                                for (DisplayMode candidate : distinct) {
                                    if ((Boolean) isSeamless.invoke(candidate.refreshRate)) {
                                        queue.add(candidate);
                                    }
                                }
                            } else {
                                queue = distinct;
                            }
                            slot = new StreamSlot(current.width, current.height, queue, now);
                        } else {
                            slot = null;
                        }
                    } else {
                        slot = null;
                    }
                }
                // No usable candidates, so the window is left untouched and only the reason is
                // logged.
                if (slot == null) {
                    String position = "unknown";
                    String seamlessText;
                    if (seamless == null || (seamlessText = CollectionsKt.joinToString(seamless, ", ", "[", "]", -1, "...", new ValueTransform(21))) == null) {
                        seamlessText = "unknown";
                    }
                    if (current != null) {
                        String described = SessionHoldNotifications.INSTANCE.describeResolution(current);
                        if (described != null) {
                            position = described;
                        }
                    }
                    logger.invoke("refresh probe: not run (current " + position + ", seamless " + seamlessText
                            + "; Lr stays the fastest mode)");
                    return;
                }
                // Probe bookkeeping is reset before the first evaluation so that its readings land
                // in fresh logs.
                this.startTime = SystemClock.elapsedRealtime();
                askedModes.clear();
                displayLog.clear();
                this.lastSummary = null;
                // The slot may reach a verdict before any request is sent; then no retry is
                // scheduled.
                if (evaluateProbe(slot, display)) {
                    pendingProbe = null;
                    restorePreference(display);
                    DisplayMode result = slot.pending;
                    String reading;
                    if (result == null || (reading = SessionHoldNotifications.INSTANCE.describeResolution(result)) == null) {
                        reading = "none";
                    }
                    logOutcome("over", reading, display);
                    return;
                }
                pendingProbe = slot;
                // The preference must be saved before sendProbe, because sendProbe overwrites the
                // window preference and restorePreference needs the value that came before.
                this.preference = display.getPreference();
                sendProbe(slot, display);
                Long interval = 100L;
                DeferredAction action = new DeferredAction(this, slot, 0);
                handler.invoke(interval, action);
            }
        }
    }

    /**
     * The field is cleared before the preference is set back, so later calls do nothing and the
     * saved preference is applied once only.
     */
    public final void restorePreference(DisplayProvider display) {
        DisplayMode3 pref = this.preference;
        if (pref == null) {
            return;
        }
        this.preference = null;
        display.setPreference(pref);
    }

    public final void logOutcome(String outcome, String reading, DisplayProvider display) {
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        ArrayList<String> asked = this.askedModes;
        // An empty askedModes is reported as "nothing".
        String askedText = CollectionsKt.joinToString(asked.isEmpty() ? CollectionsKt.listOf("nothing") : asked, ", then ", "", "", -1, "...", null);
        String displayText = CollectionsKt.joinToString(displayLog, "; ", "", "", -1, "...", null);
        DisplayMode3 windowAsks = display.getPreference();
        StringBuilder builder = new StringBuilder();
        builder.append(outcome);
        builder.append(" after ");
        builder.append(elapsed);
        builder.append(" ms: asked ");
        builder.append(askedText).append("; display ").append(displayText).append("; reading ");
        // The finished report is kept in lastReport as well as logged.
        String report = lastReport = builder.append(reading).append("; window asks ").append(windowAsks).toString();
        logger.invoke("refresh probe " + report);
    }

    public final void onSessionCountChanged(int count) {
        // Negative counts are clamped to zero, and an unchanged count is ignored. The new count is
        // stored even without a window, but only a window gets its preference changed.
        if (count < 0) {
            count = 0;
        }
        if (count != this.sessionCount) {
            this.sessionCount = count;
            DisplayProvider display = this.window;
            if (display != null) {
                if (count > 0) {
                    // A probe and a session never run together: the probe is stopped and its saved
                    // preference restored before startSession saves one again.
                    stopProbe("a session started");
                    startSession(display);
                    return;
                }
                // The count fell to zero, so the window gets back the preference saved before the
                // session.
                restorePreference(display);
                logger.invoke("refresh session over: window asks " + display.getPreference());
            }
        }
    }

    public final void stopProbe(String reason) {
        StreamSlot slot = pendingProbe;
        if (slot == null) {
            return;
        }
        pendingProbe = null;
        // Clearing slot.last also makes any later evaluateProbe on this slot skip the judging.
        slot.last = null;
        DisplayProvider display = this.window;
        if (display == null) {
            // Without a window there is nothing to restore, so the saved preference is dropped.
            preference = null;
            return;
        }
        restorePreference(display);
        String outcome = "stopped (" + reason + ")";
        DisplayMode kept = this.lastMode;
        String keptText;
        if (kept == null || (keptText = SessionHoldNotifications.INSTANCE.describeResolution(kept)) == null) {
            keptText = "none";
        }
        logOutcome(outcome, "none, " + keptText + " kept", display);
    }

    public final void retryProbe(StreamSlot slot) {
        DisplayProvider display = this.window;
        // Callbacks for a slot that is no longer pending, or that arrive after the window is gone,
        // do nothing.
        if (pendingProbe == slot && display != null) {
            if ((Boolean) seamlessBlocked.invoke()) {
                stopProbe("a session started");
                return;
            }
            Display panel = display.getDisplay();
            if (panel != null && panel.getDisplayId() == 0) {
                // Remembered so that a move to another candidate can be detected after the
                // evaluation.
                DisplayMode last = slot.last;
                if (evaluateProbe(slot, display)) {
                    pendingProbe = null;
                    restorePreference(display);
                    DisplayMode result = slot.pending;
                    String reading;
                    if (result == null || (reading = SessionHoldNotifications.INSTANCE.describeResolution(result)) == null) {
                        reading = "none";
                    }
                    logOutcome("over", reading, display);
                    return;
                }
                // ask again only when the probe moved on to another candidate
                if (!Intrinsics.areEqual(slot.last, last)) {
                    sendProbe(slot, display);
                }
                Long interval = 100L;
                DeferredAction action = new DeferredAction(this, slot, 1);
                handler.invoke(interval, action);
                return;
            }
            // The window's display is no longer id 0, or is unknown, so the probe is abandoned.
            stopProbe("moved off the default display");
        }
    }

    // Picks the slowest mode of the current size whose rate is an integer multiple of the stream rate.
    public final void startSession(DisplayProvider display) {
        int rate = this.sessionCount;
        DisplayMode3 pref = this.preference;
        // An earlier saved preference is kept, so restorePreference later returns to the state
        // from before any change.
        if (pref == null) {
            pref = display.getPreference();
            this.preference = pref;
        }
        DisplayMode current = display.getCurrentMode();
        Iterable supported = display.getSupportedModes();
        ArrayList seamless = display.getSeamlessRates();
        DisplayMode choice;
        if (current == null || rate <= 0) {
            choice = null;
        } else {
            ArrayList<DisplayMode> sameSize = new ArrayList<>();
            for (Object value : supported) {
                DisplayMode candidate = (DisplayMode) value;
                // Only modes of the current resolution with a nonzero id qualify.
                if (candidate.width == current.width && candidate.height == current.height && candidate.id != 0) {
                    sameSize.add(candidate);
                }
            }
            ArrayList<DisplayMode> multiples = new ArrayList<>();
            candidates:
            for (DisplayMode candidate : sameSize) {
                double candidateRate = candidate.refreshRate;
                if (Math.abs(candidateRate) <= Double.MAX_VALUE && candidateRate > 0.0) {
                    // other rates than the current one must be reachable seamlessly
                    if (seamless != null && !(Math.abs(candidateRate - current.refreshRate) <= 0.5)) {
                        if (seamless.isEmpty()) {
                            continue;
                        }
                        boolean found = false;
                        for (Object seamlessRate : seamless) {
                            if (Math.abs(((Number) seamlessRate).doubleValue() - candidateRate) <= 0.5) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            continue candidates;
                        }
                    }
                    int factor = MathKt.roundToInt(candidateRate / rate);
                    // The candidate rate must lie within 0.5 Hz of factor times the stream rate.
                    // With stream rate 24, a 120 Hz mode passes at factor 5, and a 60 Hz mode
                    // fails because it is 12 Hz from both 48 and 72.
                    if (factor >= 1 && Math.abs(candidateRate - factor * rate) <= 0.5) {
                        multiples.add(candidate);
                    }
                }
            }
            Iterator<DisplayMode> iterator = multiples.iterator();
            DisplayMode lowest;
            if (!iterator.hasNext()) {
                lowest = null;
            } else {
                lowest = iterator.next();
                if (iterator.hasNext()) {
                    double lowestRate = lowest.refreshRate;
                    do {
                        DisplayMode next = iterator.next();
                        double nextRate = next.refreshRate;
                        if (Double.compare(lowestRate, nextRate) > 0) {
                            lowest = next;
                            lowestRate = nextRate;
                        }
                    } while (iterator.hasNext());
                }
            }
            choice = lowest;
        }
        if (choice != null) {
            // Only the mode id and rate change; the min and max rates come from the saved
            // preference.
            pref = new DisplayMode3(choice.id, (float) choice.refreshRate, pref.view, pref.surface);
        }
        // With no matching mode, the saved preference is set back unchanged.
        display.setPreference(pref);
        int vote = ++voteCount;
        String session = "stream " + rate + " Hz; window asks " + pref + "; the video surface votes " + rate
                + " Hz (FIXED_SOURCE, ALWAYS)";
        Display panel = display.getDisplay();
        this.lastVote = session + "; panel at the start "
                + SessionHoldNotifications.INSTANCE.describeRefreshMode(current, panel != null ? panel.getRefreshRate() : Double.NaN);
        ValueTransform logger = this.logger;
        Display panelNow = display.getDisplay();
        logger.invoke("refresh session: " + session + "; panel "
                + SessionHoldNotifications.INSTANCE.describeRefreshMode(current, panelNow != null ? panelNow.getRefreshRate() : Double.NaN));
        // RefreshCheckTask is scheduled one second later with this session's vote number, rate,
        // window and text.
        handler.invoke(1000L, new RefreshCheckTask(this, vote, rate, display, session));
    }

    // Whole numbers print without decimals, others with two; non-finite values as they are.
    private static String formatRate(double rate) {
        if (!(Math.abs(rate) <= Double.MAX_VALUE)) {
            return String.valueOf(rate);
        }
        if (Math.abs(rate - MathKt.roundToInt(rate)) < 0.005) {
            return String.valueOf(MathKt.roundToInt(rate));
        }
        return String.format(Locale.ROOT, "%.2f", rate);
    }
}
