/*
 * The controller's two main-thread timers, chosen by kind. Kind 0 runs when the plan's deadline
 * passes and ends the session still held in the background. Kind 1 runs 20 s after the UI went
 * away with no service hold, and drops the session the way endBackgroundSession does.
 */
package app.display;

import app.session2.QualetroConnection;
import app.session2.SessionWatcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ControllerTask implements Runnable {
    public final int kind;
    public final SessionController controller;

    public ControllerTask(SessionController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // The watcher ends the session only while it is still held in the background, with
            // the reason "background_hold_timeout".
            QualetroConnection qualetroConnection = this.controller.playbackController;
            BuildersKt.launch(qualetroConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(qualetroConnection, true, null, 0));
        } else {
            this.controller.endBackgroundSession();
        }
    }
}
