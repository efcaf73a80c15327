/*
 * Captures a RefreshRateProber session's generation, target refresh rate, display provider and panel text when
 * it is scheduled, then reports the panel's refresh state when it runs. On success it rewrites the
 * session's panel text and logs the description together with the stream rate.
 */
package app.display;

import android.view.Display;

import app.net2.DisplayMode;
import app.window.DisplayProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshCheckTask implements Function0 {
    public final RefreshRateProber owner;
    public final int generation;
    public final int targetHz;
    public final DisplayProvider displayInfo;
    public final String panelInfo;

    public RefreshCheckTask(RefreshRateProber owner, int generation, int targetHz, DisplayProvider displayInfo, String panelInfo) {
        this.owner = owner;
        this.generation = generation;
        this.targetHz = targetHz;
        this.displayInfo = displayInfo;
        this.panelInfo = panelInfo;
    }

    @Override
    public final Object invoke() {
        RefreshRateProber owner = this.owner;
        int generation = this.generation;
        int targetHz = this.targetHz;
        DisplayProvider displayInfo = this.displayInfo;
        String panelInfo = this.panelInfo;
        // Reports only while the session still shows the same stream on the same display.
        if (owner.voteCount == generation &&
                owner.sessionCount == targetHz &&
                owner.window == displayInfo) {
            DisplayMode mode = displayInfo.getCurrentMode();
            Display display = displayInfo.getDisplay();
            // When no Display is available, NaN is passed as the refresh rate.
            String description = SessionHoldNotifications.INSTANCE.describeRefreshMode(mode, display != null ? display.getRefreshRate() : Double.NaN);
            // The text is built from the captured panelInfo rather than the current
            // owner.lastVote, so anything appended after scheduling is replaced.
            owner.lastVote = panelInfo + "; panel after 1 s " + description;
            owner.logger.invoke("refresh session: panel after 1 s " + description + " (stream " + targetHz + " Hz)");
        }
        return Unit.INSTANCE;
    }
}
