/*
 * Coroutine body with two variants chosen by classId. Variant 0 sets a SessionController's
 * playback service active or inactive according to $foreground. Any other value clears a
 * MutableState holding a PendingAction. invoke builds a fresh copy through create with the given
 * continuation and runs its invokeSuspend once with Unit. Neither body suspends, so the work
 * finishes inside that call and invoke returns Unit.
 */
package app.ui2;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;
import app.display.SessionController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int classId;
    public final boolean $foreground;
    /**
     * Holds a SessionController for variant 0 and a MutableState otherwise. create casts it to
     * match, so a mismatched object throws ClassCastException when the coroutine starts.
     */
    public final Object L$0;

    public SuspendCollector(Object obj, boolean z, Continuation continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.L$0 = obj;
        this.$foreground = z;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                // The copy keeps classId, target and flag, and only the continuation is new, so
                // each start runs on its own instance.
                return new SuspendCollector((SessionController) this.L$0, this.$foreground, continuation, 0);
            default:
                return new SuspendCollector((MutableState) this.L$0, this.$foreground, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                SuspendCollector suspendCollector = (SuspendCollector) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                suspendCollector.invokeSuspend(unit);
                return unit;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;
                SuspendCollector suspendCollector2 = (SuspendCollector) create(coroutineScope2, continuation2);
                Unit unit2 = Unit.INSTANCE;
                suspendCollector2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.L$0;
        switch (i) {
            case 0:
                // throwOnFailure runs on the resume value before the side effect, so if it throws,
                // the service is left unchanged.
                ResultKt.throwOnFailure(obj);
                ((SessionController) obj2).playbackService.setSyncEnabled(this.$foreground);
                return unit;
            default:
                MutableState mutableState = (MutableState) obj2;
                ResultKt.throwOnFailure(obj);
                // $foreground plays no part in this variant. The state is written only when it
                // holds a value, so an already empty state is not written again.
                if ((PendingAction) mutableState.getValue() != null) {
                    mutableState.setValue(null);
                }
                return unit;
        }
    }
}
