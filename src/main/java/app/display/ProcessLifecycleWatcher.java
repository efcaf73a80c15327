/*
 * Follows the whole app going to and leaving the front. Start marks the UI shown and forgets when
 * it went away; stop marks it hidden and lets setForeground record the time it went away, unless
 * the picker is open. Both then apply the new plan.
 */
package app.display;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ProcessLifecycleWatcher implements DefaultLifecycleObserver {
    public final SessionController controller;

    public ProcessLifecycleWatcher(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        SessionFlags sessionFlags = this.controller.sessionFlags;
        sessionFlags.uiShown = true;
        sessionFlags.backgroundSince = null;
        this.controller.applyPlan(sessionFlags.toPlan());
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        SessionFlags sessionFlags = this.controller.sessionFlags;
        sessionFlags.uiShown = false;
        this.controller.setForeground(sessionFlags.pickerOpen);
    }
}
