/*
 * Changes the display's refresh rate for two purposes and later puts the window's earlier policy
 * back. setSessionRate drives the stream hold: startSession picks the slowest same-size mode whose
 * rate is a multiple of the stream rate, applies it and schedules a SessionCheckTask one second
 * later. startProbe drives the panel probe: requestProbe asks for a mode, and every 100 ms a
 * ProbeRetryTask lets evaluateProbe decide whether the panel has settled, stepping down to slower
 * modes when it falls short. pendingPolicy holds the policy saved before any change and
 * restorePolicy applies it once; activeProbe and sessionSequence let late tasks detect that they
 * are stale.
 */
package app.hold;

import android.os.Build;
import android.view.Display;

import app.session.CallbackRouter;
import app.session.DisplayMode;
import app.session.DisplayMode2;
import app.session.MultiComparator;
import app.session.ZoomState;

import app.ui2.CallbackDispatcher;
import app.ui2.StatusProvider;

import v.WindowHost;

import v4.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import app.signal.ActionLambda;

/**
 * Runs the panel refresh-rate probe and the refresh-rate hold for a
 * streaming session. [activeMode] is the mode the last probe settled on.
 */
public final class RefreshRateController {
    public final StatusProvider seamlessFlag;
    public final CallbackDispatcher scheduler;
    public final CallbackRouter log;
    /**
     * Uptime when the current probe began; every "+N ms" in probeSteps, displayNotes and the
     * report is measured from it.
     */
    public long startTime;
    /**
     * State of the running probe, or null; retryProbe compares by identity, so clearing or
     * replacing it silences earlier ProbeRetryTasks.
     */
    public ZoomState activeProbe;
    /**
     * Window policy saved before this class first changed it; restorePolicy applies and clears it,
     * and startSession and requestProbe build their policies on it.
     */
    public DisplayMode pendingPolicy;
    public WindowHost windowHost;
    /**
     * Each mode requested during the current probe with its time offset; cleared by startProbe and
     * joined into the report.
     */
    public final ArrayList<String> probeSteps;
    /**
     * Each distinct mode/display reading seen during the probe, with its time offset.
     */
    public final ArrayList<String> displayNotes;
    /**
     * Last reading added to displayNotes, so an unchanged reading is not added again.
     */
    public String lastModeKey;
    public volatile String lastReport;
    /**
     * Stream rate in Hz; 0 means no session, and negative input is stored as 0.
     */
    public int sessionRate;
    /**
     * Incremented by each startSession so that a SessionCheckTask from an older session skips its
     * update.
     */
    public int sessionSequence;
    /**
     * Mode the last settled probe ended on; kept across stopSession and named in its report.
     */
    public volatile DisplayMode2 activeMode;
    public volatile String sessionSummary;

    public RefreshRateController(StatusProvider seamlessFlag, CallbackDispatcher scheduler, CallbackRouter log) {
        UptimeClock uptimeClock = UptimeClock.uptimeClock;
        this.seamlessFlag = seamlessFlag;
        this.scheduler = scheduler;
        this.log = log;
        this.probeSteps = new ArrayList<>();
        this.displayNotes = new ArrayList<>();
    }

    public final void startSession(WindowHost host) {
        int i = this.sessionRate;
        // An already saved policy is reused, not overwritten, so when a session restarts without a
        // restore in between, restorePolicy still returns to the policy from before the first
        // change rather than to one this class applied.
        DisplayMode holdPolicy = this.pendingPolicy;
        if (holdPolicy == null) {
            holdPolicy = host.currentPolicy();
            this.pendingPolicy = holdPolicy;
        }
        DisplayMode2 current = host.currentMode();
        Iterable candidates = host.candidates();
        ArrayList sortedModes = host.modes();
        DisplayMode2 delivery = null;
        // A delivery mode is sought only when the current mode is known and a stream rate is set;
        // otherwise the saved policy is reapplied unchanged.
        if (current != null && i > 0) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : candidates) {
                DisplayMode2 it = (DisplayMode2) obj;
                // Candidates must match the current width and height and have a nonzero id.
                if (it.width == current.width && it.height == current.height && it.id != 0) {
                    arrayList.add(obj);
                }
            }
            ArrayList filtered = new ArrayList();
            for (Object element : arrayList) {
                double d = ((DisplayMode2) element).refreshRate;
                // Infinite, NaN and non-positive rates are dropped.
                if (Math.abs(d) <= Double.MAX_VALUE && d > 0.0) {
                    // A rate within 0.5 Hz of the current one passes this step; any other rate
                    // needs a match within 0.5 Hz in the host's mode-rate list, and a null list
                    // lets every rate pass.
                    if (sortedModes != null && !(Math.abs(d - current.refreshRate) <= 0.5d)) {
                        // An empty list rejects every rate that differs from the current one.
                        if (sortedModes.isEmpty()) {
                            continue;
                        }
                        // Only rates the display can switch to seamlessly are kept.
                        boolean seamless = false;
                        Iterator it2 = sortedModes.iterator();
                        while (it2.hasNext()) {
                            if (Math.abs(((Number) it2.next()).doubleValue() - d) <= 0.5d) {
                                seamless = true;
                                break;
                            }
                        }
                        if (!seamless) {
                            continue;
                        }
                    }
                    // Kept only when k from x4.a_2.W(d / i) is at least 1 and k times the stream
                    // rate lies within 0.5 Hz of d: at 30 Hz a 60 Hz mode can pass with k = 2,
                    // while a 50 Hz mode cannot pass for any k.
                    int iRoundToInt = x4.a_2.W(d / i);
                    if (iRoundToInt >= 1 && Math.abs(d - iRoundToInt * i) <= 0.5d) {
                        filtered.add(element);
                    }
                }
            }
            // Picks the slowest remaining mode; the strict comparison keeps the earliest one on
            // ties. Example: current 60 Hz, stream 30 Hz, candidates 60, 90 and 120 all pass, so
            // 60 is chosen.
            Iterator it3 = filtered.iterator();
            if (it3.hasNext()) {
                Object next = it3.next();
                if (it3.hasNext()) {
                    double d2 = ((DisplayMode2) next).refreshRate;
                    do {
                        Object next2 = it3.next();
                        double d3 = ((DisplayMode2) next2).refreshRate;
                        if (Double.compare(d2, d3) > 0) {
                            next = next2;
                            d2 = d3;
                        }
                    } while (it3.hasNext());
                }
                delivery = (DisplayMode2) next;
            }
        }
        // Only the mode id and rate come from the chosen mode; the view and surface values stay
        // those of the saved policy.
        if (delivery != null) {
            int i2 = delivery.id;
            float f = (float) delivery.refreshRate;
            float f2 = holdPolicy.view;
            float f3 = holdPolicy.surface;
            holdPolicy = new DisplayMode(i2, f, f2, f3);
        }
        host.applyPolicy(holdPolicy);
        // The new sequence number goes into the check task so it can tell whether this session is
        // still the latest when it runs.
        int i3 = this.sessionSequence + 1;
        this.sessionSequence = i3;
        String str = "stream " + i + " Hz; window asks " + holdPolicy + "; the video surface votes " + i + " Hz (FIXED_SOURCE, ALWAYS)";
        Display display = host.display();
        // Without a display the panel rate is reported as NaN.
        float refreshRate = display != null ? display.getRefreshRate() : Float.NaN;
        this.sessionSummary = str + ("; panel at the start " + SessionNotifications.describeMode(current, refreshRate));
        CallbackRouter callbackRouter = this.log;
        Display display2 = host.display();
        float refreshRate2 = display2 != null ? display2.getRefreshRate() : Float.NaN;
        callbackRouter.invoke("refresh session: " + str + "; panel " + SessionNotifications.describeMode(current, refreshRate2));
        // One second later the task records the panel state again into sessionSummary and the log,
        // if the session is unchanged.
        this.scheduler.invoke(1000L, new SessionCheckTask(this, i3, i, host, str));
    }

    /**
     * Applies the probe's selected mode as the window policy and records it as a probe step; does
     * nothing when no mode is selected.
     */
    public final void requestProbe(ZoomState holder, WindowHost host) {
        DisplayMode2 mVar = holder.selected;
        if (mVar == null) {
            return;
        }
        DisplayMode modeCurrentPolicy = this.pendingPolicy;
        // Without a saved policy, DisplayMode.EMPTY supplies the view value on older SDKs.
        if (modeCurrentPolicy == null) {
            modeCurrentPolicy = DisplayMode.EMPTY;
        }
        host.getClass();
        // From SDK 35 on, the view value also carries the requested rate; below that the saved
        // policy's view value is kept.
        boolean z = Build.VERSION.SDK_INT >= 35;
        float f = (float) mVar.refreshRate;
        DisplayMode mode = new DisplayMode(mVar.id, f, z ? f : modeCurrentPolicy.view, f);
        host.applyPolicy(mode);
        // Offset from startTime: a request made 250 ms after the probe began is recorded with "at
        // +250 ms".
        String str = SessionNotifications.describeVideoMode(mVar) + " at +"
                + (((Number) UptimeClock.uptimeClock.invoke()).longValue() - this.startTime) + " ms";
        ArrayList arrayList = this.probeSteps;
        arrayList.add(str);
        String str2 = SessionNotifications.describeVideoMode(mVar);
        DisplayMode windowPolicy = host.currentPolicy();
        CallbackRouter callbackRouter = this.log;
        callbackRouter.invoke("refresh probe asks " + str2 + ": " + mode + "; window holds " + windowPolicy);
    }

    // Compares the requested mode with the display's reported rate.
    // True = settled; false = keep waiting.
    public final boolean evaluateProbe(ZoomState holder, WindowHost host) {
        DisplayMode2 current = host.currentMode();
        Display d = host.display();
        // The display's own reported rate, NaN without a display; it can differ from the mode's
        // nominal rate.
        double doubleValue = d != null ? d.getRefreshRate() : Double.NaN;
        String simpleNumber;
        if (current != null) {
            int width = current.width;
            int height = current.height;
            double value = current.refreshRate;
            // A rate within 0.005 of x4.a_2.W(value) prints as that value, any other finite rate
            // with two decimals in Locale.ROOT, and a non-finite one as is.
            simpleNumber = width + "x" + height + "@" + (Math.abs(value) <= Double.MAX_VALUE
                    ? Math.abs(value - x4.a_2.W(value)) < 0.005d ? String.valueOf(x4.a_2.W(value))
                    : String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1))
                    : String.valueOf(value));
            if (simpleNumber == null) {
                simpleNumber = "?";
            }
        } else {
            simpleNumber = "?";
        }
        String simpleNumber3 = Math.abs(doubleValue) <= Double.MAX_VALUE
                ? Math.abs(doubleValue - x4.a_2.W(doubleValue)) < 0.005d ? String.valueOf(x4.a_2.W(doubleValue))
                : String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(doubleValue)}, 1))
                : String.valueOf(doubleValue);
        String str = "mode " + simpleNumber + " display " + simpleNumber3;
        // A note is added only when the reading text changes, so displayNotes holds one entry per
        // transition with its offset from startTime.
        if (!Intrinsics.areEqual(str, this.lastModeKey)) {
            this.lastModeKey = str;
            this.displayNotes.add("+" + (((Number) UptimeClock.uptimeClock.invoke()).longValue() - this.startTime) + " ms " + str);
        }
        long now = ((Number) UptimeClock.uptimeClock.invoke()).longValue();
        DisplayMode2 rm2 = holder.selected;
        // Without a selected mode the whole block is skipped and the probe counts as settled.
        settle:
        {
            if (rm2 != null) {
                double selectedRate = rm2.refreshRate;
                if (current != null) {
                    // If the panel has changed resolution, the probe ends at once with scale(NaN).
                    if (current.width == holder.width && current.height == holder.height) {
                        // The lower of the mode rate and the display rate, counting only finite
                        // positive values, is taken as what the panel has reached.
                        Iterable validRates = i4.n_2.b0(new Double[]{current.refreshRate, doubleValue});
                        ArrayList filtered = new ArrayList();
                        for (Object obj : validRates) {
                            double d3 = ((Number) obj).doubleValue();
                            if (Math.abs(d3) <= Double.MAX_VALUE && d3 > 0.0d) {
                                filtered.add(obj);
                            }
                        }
                        Double minRate = null;
                        Iterator it = filtered.iterator();
                        if (it.hasNext()) {
                            double next = ((Number) it.next()).doubleValue();
                            while (it.hasNext()) {
                                next = Math.min(next, ((Number) it.next()).doubleValue());
                            }
                            minRate = next;
                        }
                        // holder.ratio only rises, so it keeps the best rate reached so far.
                        // Example: readings 120 and 90 give 90, which replaces a ratio of 60 but
                        // not one of 120.
                        if (minRate != null && !(minRate.doubleValue() <= holder.ratio)) {
                            holder.ratio = minRate.doubleValue();
                        }
                    } else {
                        holder.scale(Double.NaN);
                        break settle;
                    }
                }
                // Reaching within 0.5 Hz of the requested rate settles the probe on the requested
                // rate.
                if (holder.ratio >= selectedRate - 0.5d) {
                    holder.scale(selectedRate);
                } else {
                    // The panel gets 1500 ms from the last request (holder.timestamp) before the
                    // probe moves on.
                    if (now - holder.timestamp < 1500) {
                        return false;
                    }
                    // Step down to the next mode above the best rate reached so far.
                    DisplayMode2 lower = null;
                    Iterator it2 = holder.items.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        DisplayMode2 item = (DisplayMode2) it2.next();
                        double itemRate = item.refreshRate;
                        // The first item below the requested rate yet more than 0.5 Hz above the
                        // reached rate is taken. Example: asked 120, reached 90: a 100 Hz item
                        // qualifies, while 90 and 60 do not.
                        if (itemRate < selectedRate - 0.5d && !(itemRate <= holder.ratio + 0.5d)) {
                            lower = item;
                            break;
                        }
                    }
                    // Choosing a new mode restarts the 1500 ms wait; retryProbe sees the changed
                    // selection and requests it.
                    if (lower != null) {
                        holder.selected = lower;
                        holder.timestamp = now;
                        return false;
                    }
                    // With no mode in between, the probe settles on the reached rate.
                    holder.scale(holder.ratio);
                }
            }
        }
        // activeMode is left unchanged when holder.zoomed is null.
        DisplayMode2 zoomed = holder.zoomed;
        if (zoomed != null) {
            this.activeMode = zoomed;
        }
        return true;
    }

    /**
     * Starts a panel probe only when a window is attached, no probe is running, no stream rate is
     * set, seamlessFlag is false and the window is on display 0.
     */
    public final void startProbe() {
        WindowHost wh = this.windowHost;
        if (wh != null && this.activeProbe == null) {
            if (this.sessionRate > 0 || ((Boolean) this.seamlessFlag.invoke()).booleanValue()) {
                return;
            }

            Display display2 = wh.display();
            if (display2 == null || display2.getDisplayId() != 0) {
                return;
            }

            DisplayMode2 current = wh.currentMode();
            ArrayList<Double> seamless = wh.modes();
            Iterable<DisplayMode2> candidates = wh.candidates();
            long now = ((Number) UptimeClock.uptimeClock.invoke()).longValue();

            ZoomState holder = null;
            if (current != null) {
                int width = current.width;
                int height = current.height;

                ArrayList<DisplayMode2> sameSize = new ArrayList<>();
                for (DisplayMode2 it : candidates) {
                    double rate = it.refreshRate;
                    // Only same-size modes with finite positive rates take part.
                    if (it.width == width && it.height == height && Math.abs(rate) <= Double.MAX_VALUE && rate > 0.0) {
                        sameSize.add(it);
                    }
                }

                // The order comes from MultiComparator(4); the deduplication below keeps the first
                // mode of each rate in that order, so the order decides which duplicate survives.
                Iterable<DisplayMode2> byRate = i4.m_2.E0(sameSize, new MultiComparator(4));

                HashSet<Double> seen = new HashSet<>();
                ArrayList<DisplayMode2> distinct = new ArrayList<>();
                for (DisplayMode2 m : byRate) {
                    if (seen.add(m.refreshRate)) {
                        distinct.add(m);
                    }
                }

                if (!distinct.isEmpty()) {
                    // A null mode-rate list lets every distinct mode in; otherwise the mode from
                    // i4.m_2.s0(distinct) must pass the ActionLambda check or no probe runs, and
                    // only passing modes are kept.
                    if (seamless != null) {
                        ActionLambda isSeamless = new ActionLambda(17, current, seamless);
                        Double topRate = ((DisplayMode2) i4.m_2.s0(distinct)).refreshRate;
                        if (!((Boolean) isSeamless.invoke(topRate)).booleanValue()) {
                            holder = null;
                        } else {
                            ArrayList<DisplayMode2> seamlessOnly = new ArrayList<>();
                            for (DisplayMode2 m : distinct) {
                                Double rate = m.refreshRate;
                                if (((Boolean) isSeamless.invoke(rate)).booleanValue()) {
                                    seamlessOnly.add(m);
                                }
                            }
                            holder = new ZoomState(width, height, seamlessOnly, now);
                        }
                    } else {
                        holder = new ZoomState(width, height, distinct, now);
                    }
                }
            }

            // No probe runs; the log names the current mode and the mode-rate list, with "unknown"
            // where either is missing.
            if (holder == null) {
                CallbackRouter callbackRouter = this.log;
                String seamlessText;
                if (seamless == null || (seamlessText = i4.m_2.x0(seamless, null, "[", "]", new CallbackRouter(8), 25)) == null) {
                    seamlessText = "unknown";
                }
                String modeText = "unknown";
                if (current != null) {
                    String described = SessionNotifications.describeVideoMode(current);
                    if (described != null) {
                        modeText = described;
                    }
                }
                StringBuilder sbA = new StringBuilder("refresh probe: not run (current ");
                sbA.append(modeText);
                sbA.append(", seamless ");
                sbA.append(seamlessText);
                sbA.append("; Lr stays the fastest mode)");

                String string = sbA.toString();
                callbackRouter.invoke(string);
                return;
            }

            // Reset before the first evaluateProbe so offsets and notes belong to this probe only.
            this.startTime = ((Number) UptimeClock.uptimeClock.invoke()).longValue();
            this.probeSteps.clear();
            this.displayNotes.clear();
            this.lastModeKey = null;

            // A panel that already meets the condition ends the probe at once, before any policy
            // is applied.
            if (evaluateProbe(holder, wh)) {
                this.activeProbe = null;
                restorePolicy(wh);

                DisplayMode2 zoomed = holder.zoomed;
                String settingText = "none";
                if (zoomed != null) {
                    String mode = SessionNotifications.describeVideoMode(zoomed);
                    if (mode == null) {
                        mode = "none";
                    }
                    settingText = mode;
                }
                finishProbe("over", settingText, wh);
                return;
            }

            this.activeProbe = holder;
            // The current policy is saved before requestProbe changes it, so restorePolicy can
            // return to it and requestProbe takes its view value from it.
            this.pendingPolicy = wh.currentPolicy();
            requestProbe(holder, wh);
            // Polls every 100 ms; each retry schedules the next until the probe settles or is
            // stopped.
            this.scheduler.invoke(100L, new ProbeRetryTask(this, holder, 0));
        }
    }

    public final void retryProbe(ZoomState holder) {
        WindowHost wh = this.windowHost;
        // A task whose probe is no longer activeProbe, or that finds no window, does nothing and
        // schedules nothing, which ends that polling chain.
        if (this.activeProbe == holder && wh != null) {
            // Once seamlessFlag turns true, the probe is stopped with the same reason that
            // setSessionRate uses.
            if (((Boolean) this.seamlessFlag.invoke()).booleanValue()) {
                stopSession("a session started");
                return;
            }

            Display display = wh.display();
            if (display == null || display.getDisplayId() != 0) {
                stopSession("moved off the default display");
                return;
            }

            // Saved so that a step down made inside evaluateProbe can be noticed and requested.
            DisplayMode2 previousSelected = holder.selected;
            if (evaluateProbe(holder, wh)) {
                this.activeProbe = null;
                restorePolicy(wh);

                DisplayMode2 zoomed = holder.zoomed;
                String settingText = "none";
                if (zoomed != null) {
                    String mode = SessionNotifications.describeVideoMode(zoomed);
                    if (mode == null) {
                        mode = "none";
                    }
                    settingText = mode;
                }
                finishProbe("over", settingText, wh);
                return;
            }

            DisplayMode2 newSelected = holder.selected;
            if (!Intrinsics.areEqual(newSelected, previousSelected)) {
                requestProbe(holder, wh);
            }
            this.scheduler.invoke(100L, new ProbeRetryTask(this, holder, 1));
        }
    }

    public final void setSessionRate(int hz) {
        if (hz < 0) {
            hz = 0;
        }
        // Setting the same rate again does nothing, so the session is not restarted.
        if (hz == this.sessionRate) {
            return;
        }

        this.sessionRate = hz;
        // Without an attached window the rate is only stored.
        WindowHost wh = this.windowHost;
        if (wh != null) {
            // A running probe is stopped before the session applies its own policy; stopSession
            // restores the saved policy only when a probe was active.
            if (hz > 0) {
                stopSession("a session started");
                startSession(wh);
            } else {
                // Rate 0 ends the session by restoring the saved policy.
                restorePolicy(wh);
                String string = "refresh session over: window asks " + wh.currentPolicy();
                this.log.invoke(string);
            }
        }
    }

    public final void stopSession(String string) {
        // Does nothing unless a probe is running.
        ZoomState holder = this.activeProbe;
        if (holder == null) {
            return;
        }
        // Clearing activeProbe makes the pending ProbeRetryTask return without rescheduling.
        this.activeProbe = null;
        holder.selected = null;

        WindowHost wh = this.windowHost;
        if (wh == null) {
            // Without a window the saved policy cannot be applied, so it is dropped.
            this.pendingPolicy = null;
            return;
        }

        restorePolicy(wh);
        String headline = "stopped (" + string + ")";

        DisplayMode2 mode = this.activeMode;
        String modeText;
        // The report names activeMode from an earlier settled probe, since this probe did not
        // finish.
        if (mode == null || (modeText = SessionNotifications.describeVideoMode(mode)) == null) {
            modeText = "none";
        }

        finishProbe(headline, "none, " + modeText + " kept", wh);
    }

    /**
     * Builds the probe report from the outcome, elapsed time, requested steps, display notes,
     * final reading and the window's current policy; it is kept in lastReport and logged.
     */
    public final void finishProbe(String string, String string2, WindowHost wh) {
        long elapsed = ((Number) UptimeClock.uptimeClock.invoke()).longValue() - this.startTime;
        ArrayList<String> steps = this.probeSteps;
        // Steps are joined with ", then "; when none were recorded, w5.k_2.E("nothing") is joined
        // instead.
        String formattedSteps = i4.m_2.x0(
                steps.isEmpty() ? w5.k_2.E("nothing") : steps,
                ", then ",
                null,
                null,
                null,
                62
        );
        String formattedNotes = i4.m_2.x0(this.displayNotes, "; ", null, null, null, 62);
        DisplayMode policy = wh.currentPolicy();

        StringBuilder reportBuilder = new StringBuilder();
        reportBuilder.append(string);
        reportBuilder.append(" after ");
        reportBuilder.append(elapsed);
        reportBuilder.append(" ms: asked ");
        reportBuilder.append(formattedSteps);
        reportBuilder.append("; display ");
        reportBuilder.append(formattedNotes);
        reportBuilder.append("; reading ");
        reportBuilder.append(string2);
        reportBuilder.append("; window asks ");
        reportBuilder.append(policy);

        String report = reportBuilder.toString();
        this.lastReport = report;

        this.log.invoke("refresh probe " + report);
    }

    public final void restorePolicy(WindowHost wh) {
        DisplayMode mode = this.pendingPolicy;
        if (mode == null) {
            return;
        }

        // Cleared before applying, so a second call does nothing and the same policy is never
        // applied twice.
        this.pendingPolicy = null;
        wh.applyPolicy(mode);
    }
}
