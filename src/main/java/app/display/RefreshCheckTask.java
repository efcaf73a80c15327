/*
 * Captures a VideoSession's generation, target refresh rate, display provider and panel text when
 * it is scheduled, then reports the panel's refresh state when it runs. On success it rewrites the
 * session's panel text and logs the description together with the stream rate.
 */
package app.display;

import android.view.Display;

import app.net2.DisplayMode;
import app.screen.DisplayProvider;
import app.text.StringFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshCheckTask implements Function0 {
    public final VideoSession owner;
    public final int generation;
    public final int targetHz;
    public final DisplayProvider displayInfo;
    public final String panelInfo;

    public RefreshCheckTask(VideoSession owner, int generation, int targetHz, DisplayProvider displayInfo, String panelInfo) {
        this.owner = owner;
        this.generation = generation;
        this.targetHz = targetHz;
        this.displayInfo = displayInfo;
        this.panelInfo = panelInfo;
    }

    @Override
    public final Object invoke() {
        VideoSession owner = this.owner;
        int generation = this.generation;
        int targetHz = this.targetHz;
        DisplayProvider displayInfo = this.displayInfo;
        String panelInfo = this.panelInfo;
        // Reports only while the session still shows the same stream on the same display.
        if (owner.generation == generation &&
                owner.targetHz == targetHz &&
                owner.displayInfo == displayInfo) {
            DisplayMode mode = displayInfo.getMode();
            Display display = displayInfo.getDisplay();
            // When no Display is available, NaN is passed as the refresh rate.
            String description = SessionUtils.describeRefresh(mode, display != null ? display.getRefreshRate() : Double.NaN);
            // The text is built from the captured panelInfo rather than the current
            // owner.panelInfo, so anything appended after scheduling is replaced.
            owner.panelInfo = StringFormat.format(panelInfo, "; panel after 1 s ", description);
            owner.logger.info("refresh session: panel after 1 s " + description + " (stream " + targetHz + " Hz)");
        }
        return Unit.INSTANCE;
    }
}
