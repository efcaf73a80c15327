/*
 * Scheduled callback that hands one probe state back to RefreshRateController.retryProbe. The
 * controller ignores it unless that state is still its activeProbe, so a task left over from a
 * stopped or replaced probe does nothing.
 */
package app.hold;

import app.session.ZoomState;

import h4.Unit;

import u4.Function0;

public final class ProbeRetryTask implements Function0 {
    public final int kind;
    public final RefreshRateController controller;
    public final ZoomState probe;

    public ProbeRetryTask(RefreshRateController controller, ZoomState probe, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.probe = probe;
    }

    @Override
    public final Object invoke() {
        // The kind only tells the scheduling site apart (0 from startProbe, 1 from retryProbe);
        // both run the same retry.
        switch (this.kind) {
            case 0:
                this.controller.retryProbe(this.probe);
                return Unit.INSTANCE;
            default:
                this.controller.retryProbe(this.probe);
                return Unit.INSTANCE;
        }
    }
}
