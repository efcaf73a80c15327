/*
 * Coroutine body that calls onSubmit once when SessionComposables reports the input tied to state
 * as shown, unless enabled and confirmed are both true.
 */
package app.ui2;

public final class AutoSubmitCoroutine extends p4.i_2 implements w4.e_2 {
    public final boolean enabled;
    public final boolean confirmed;
    public final w4.a_2 onSubmit;
    public final j0.y0_2 state;

    public AutoSubmitCoroutine(boolean enabled, boolean confirmed, w4.a_2 onSubmit, j0.y0_2 state, n4.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.confirmed = confirmed;
        this.onSubmit = onSubmit;
        this.state = state;
    }

    @Override
    public final Object i(Object coroutineScope, Object continuation) {
        // Builds a fresh copy bound to the given continuation through m, then runs its body
        // directly with unit. The body never suspends, so unit is returned.
        AutoSubmitCoroutine coroutine = (AutoSubmitCoroutine) m((h5.a0_2) coroutineScope, (n4.c_2) continuation);
        j4.m_2 unit = j4.m_2.a;
        coroutine.q(unit);
        return unit;
    }

    @Override
    public final n4.c_2 m(Object obj, n4.c_2 continuation) {
        return new AutoSubmitCoroutine(this.enabled, this.confirmed, this.onSubmit, this.state, continuation);
    }

    @Override
    public final Object q(Object obj) {
        z4.a_2.c0(obj);
        // For example, enabled true with confirmed false submits, and both true skips. enabled
        // false always submits while the input is shown.
        if (SessionComposables.isInputShown(this.state) && (!this.enabled || !this.confirmed)) {
            this.onSubmit.a();
        }
        return j4.m_2.a;
    }
}
