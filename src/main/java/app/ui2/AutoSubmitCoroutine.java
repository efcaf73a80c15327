/*
 * Coroutine body that calls onSubmit once when SessionComposables reports the input tied to state
 * as shown, unless enabled and confirmed are both true.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AutoSubmitCoroutine extends p4.i_2 implements Function2 {
    public final boolean enabled;
    public final boolean confirmed;
    public final Function0 onSubmit;
    public final MutableState state;

    public AutoSubmitCoroutine(boolean enabled, boolean confirmed, Function0 onSubmit, MutableState state, n4.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.confirmed = confirmed;
        this.onSubmit = onSubmit;
        this.state = state;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh copy bound to the given continuation through m, then runs its body
        // directly with unit. The body never suspends, so unit is returned.
        AutoSubmitCoroutine coroutine = (AutoSubmitCoroutine) m((CoroutineScope) coroutineScope, (n4.c_2) continuation);
        j4.m_2 unit = Unit.INSTANCE;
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
        return Unit.INSTANCE;
    }
}
