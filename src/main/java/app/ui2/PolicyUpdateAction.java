/*
 * Callback with two shapes, fixed by which constructor built it. Kind 0 takes a fields map, sets
 * pending to false and launches an "update-policy" action through Refresher.launchAction with the
 * stored scope, error holder, target holder and content. Kind 1 takes the DisposableEffect
 * receiver, installs three callbacks on the session controller built around tracker and the two
 * holders, and returns a CleanupTask for controller, tracker and sender.
 */
package app.ui2;

import app.common.Refresher;
import app.hold.SessionController;
import app.input.AxisStateTracker;
import app.input.HidReportSender;
import app.signal.ActionLambda;
import app.signal.CallbackAdapter;
import java.util.Map;

public final class PolicyUpdateAction implements u4.c_2 {
    public final int kind;

    /**
     * holder, target and extra hold different types per kind, and h casts them by kind, so they
     * only fit the constructor that set that kind.
     */
    public final Object holder;
    public final j0.x0_2 pending;
    public final j0.x0_2 error;
    public final Object target;
    public final Object extra;

    public PolicyUpdateAction(j0.x0_2 mutableState, f5.w_2 coroutineScope, j0.x0_2 mutableState2, j0.x0_2 mutableState3, u4.f_2 composableFunction3) {
        this.kind        = 0;
        this.pending     = mutableState;
        this.holder      = coroutineScope;
        this.error       = mutableState2;
        this.target      = mutableState3;
        this.extra       = composableFunction3;
    }

    public PolicyUpdateAction(SessionController sessionController, AxisStateTracker tracker, j0.x0_2 mutableState, j0.x0_2 mutableState2, HidReportSender hidReportSender) {
        this.kind        = 1;
        this.target      = sessionController;
        this.holder      = tracker;
        this.pending     = mutableState;
        this.error       = mutableState2;
        this.extra       = hidReportSender;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                v4.j_2.e(map, "fields");
                // pending is cleared before the launch begins.
                this.pending.setValue(Boolean.FALSE);
                Refresher.launchAction((f5.w_2) this.holder, this.error, (j0.x0_2) this.target, (u4.f_2) this.extra, "update-policy", map);
                return h4.m_2.a;
            default:
                SessionController controller = (SessionController) this.target;
                AxisStateTracker tracker = (AxisStateTracker) this.holder;
                HidReportSender sender = (HidReportSender) this.extra;
                v4.j_2.e((j0.g0_2) obj, "$this$DisposableEffect");
                // All three controller fields are overwritten on each run, replacing whatever
                // callbacks they held before.
                controller.sessionSource      = new TrackerStateCallback(tracker, this.pending, this.error, 8);
                controller.deviceIdentity     = new ActionLambda(12, tracker, this.pending);
                controller.deviceCoordinator  = new CallbackAdapter(9, tracker);
                return new CleanupTask(controller, tracker, sender, 0);
        }
    }
}
