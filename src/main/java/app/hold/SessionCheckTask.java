/*
 * Runs one second after RefreshRateController.startSession to record how the panel looks once the
 * stream hold has had time to apply. When scheduled, it captures the session sequence number, the
 * stream rate and the window host, and it appends the later panel reading to the summary text it
 * was given.
 */
package app.hold;

import android.view.Display;

import app.session.DisplayMode2;

import h4.Unit;

import u4.Function0;

import v.WindowHost;

public final class SessionCheckTask implements Function0 {
    public final String summary;
    public final RefreshRateController controller;
    public final int expectedSessionId;
    public final int rateHz;
    public final WindowHost windowHost;

    public SessionCheckTask(RefreshRateController refreshRateController, int i, int i2, WindowHost windowHost, String str) {
        this.controller = refreshRateController;
        this.expectedSessionId = i;
        this.rateHz = i2;
        this.windowHost = windowHost;
        this.summary = str;
    }

    @Override
    public final Object invoke() {
        RefreshRateController refreshRateController = this.controller;
        int i = refreshRateController.sessionSequence;
        int i2 = this.expectedSessionId;
        int i3 = this.rateHz;
        WindowHost windowHost = this.windowHost;
        // All three must still match the controller; a newer session, a changed rate or another
        // window makes the task do nothing, so a stale check never overwrites sessionSummary or
        // logs.
        if (i == i2 && refreshRateController.sessionRate == i3 && refreshRateController.windowHost == windowHost) {
            DisplayMode2 current = windowHost.currentMode();
            Display display = windowHost.display();
            String panel = SessionNotifications.describeMode(current, display != null ? display.getRefreshRate() : Double.NaN);
            refreshRateController.sessionSummary = this.summary + "; panel after 1 s " + panel;
            refreshRateController.log.invoke("refresh session: panel after 1 s " + panel + " (stream " + i3 + " Hz)");
        }
        return Unit.INSTANCE;
    }
}
