/*
 * Coroutine body that calls onSubmit once when SessionComposables reports layout editing in state,
 * unless enabled and confirmed are both true.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AutoSubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final boolean confirmed;
    public final Function0 onSubmit;
    public final MutableState state;

    public AutoSubmitCoroutine(boolean enabled, boolean confirmed, Function0 onSubmit, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.confirmed = confirmed;
        this.onSubmit = onSubmit;
        this.state = state;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh copy bound to the given continuation through create, then runs its body
        // directly with unit. The body never suspends, so unit is returned.
        AutoSubmitCoroutine coroutine = (AutoSubmitCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AutoSubmitCoroutine(this.enabled, this.confirmed, this.onSubmit, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // For example, enabled true with confirmed false submits, and both true skips. enabled
        // false always submits while the input is shown.
        if (SessionComposables.isLayoutEditing(this.state) && (!this.enabled || !this.confirmed)) {
            this.onSubmit.invoke();
        }
        return Unit.INSTANCE;
    }
}
