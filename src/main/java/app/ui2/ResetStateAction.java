/*
 * Coroutine body that sets a MutableState to null when run. invoke builds a fresh instance through
 * create for the given continuation and runs that instance's invokeSuspend with Unit. The object
 * passed in therefore acts as a template, and every copy clears the same shared state.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the branch in invoke, create and invokeSuspend. create passes it on, so each copy
     * keeps the branch it came from; both branches clear the state the same way.
     */
    public final int variant;
    public final MutableState state;

    public ResetStateAction(MutableState mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0: {
                ResetStateAction resetStateAction = (ResetStateAction) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                resetStateAction.invokeSuspend(unit);
                return unit;
            }
            default: {
                ResetStateAction resetStateAction = (ResetStateAction) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                resetStateAction.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ResetStateAction(this.state, continuation, 0);
            default:
                return new ResetStateAction(this.state, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                mutableState.setValue(null);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                mutableState.setValue(null);
                return unit;
        }
    }
}
