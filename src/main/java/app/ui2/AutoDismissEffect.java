/*
 * Builds a copy of itself bound to a continuation, then checks the captured state and invokes the
 * captured action when DialogStateKt.isExpired reports true, unless the dialog is both showing and
 * persistent. m copies all four captured values unchanged into each new instance, so every run
 * sees the same flags and callback.
 */
package app.ui2;

public final class AutoDismissEffect extends n4.i_2 implements u4.e_2 {
    public final boolean val$persistent;
    public final u4.a_2 val$onExpired;
    public final j0.x0_2 val$state;
    public final boolean val$showing;

    public AutoDismissEffect(boolean showing, boolean persistent, u4.a_2 action, j0.x0_2 state, l4.c_2 continuation) {
        super(2, continuation);
        this.val$showing = showing;
        this.val$persistent = persistent;
        this.val$onExpired = action;
        this.val$state = state;
    }

    @Override
    public final Object e(Object p1, Object p2) {
        // e does not run on this instance: it gets a fresh copy from m and runs p on that copy.
        AutoDismissEffect autoDismissEffect = (AutoDismissEffect) m((f5.w_2) p1, (l4.c_2) p2);
        h4.m_2 unit = h4.m_2.a;
        autoDismissEffect.p(unit);
        return unit;
    }

    @Override
    public final l4.c_2 m(Object p1, l4.c_2 continuation) {
        u4.a_2 onExpiredCallback = this.val$onExpired;
        j0.x0_2 stateValue = this.val$state;
        return new AutoDismissEffect(this.val$showing, this.val$persistent, onExpiredCallback, stateValue, continuation);
    }

    @Override
    public final Object p(Object result) {
        w5.k_2.S(result);
        // Fire the callback once the state reports expiry, unless the dialog is both showing and persistent
        if (DialogStateKt.isExpired(this.val$state) && (!this.val$showing || !this.val$persistent)) {
            this.val$onExpired.a();
        }
        return h4.m_2.a;
    }
}
