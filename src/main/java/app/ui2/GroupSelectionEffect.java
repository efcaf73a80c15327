/*
 * Runs as a one-shot coroutine step that moves group-related states to a newly reported group.
 * invoke builds a fresh instance through create, runs its invokeSuspend straight away with Unit
 * and returns Unit. invokeSuspend only writes the four states and never suspends, so the work is
 * finished when invoke returns.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import app.net2.PolicyIdentity;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class GroupSelectionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PolicyIdentity latestGroup;
    public final String groupKey;
    public final MutableState groupState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState groupKeyState;

    public GroupSelectionEffect(PolicyIdentity latestGroup, String groupKey, MutableState groupState, MutableState loadingState, MutableState errorState, MutableState groupKeyState, Continuation continuation) {
        super(2, continuation);
        this.latestGroup = latestGroup;
        this.groupKey = groupKey;
        this.groupState = groupState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.groupKeyState = groupKeyState;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        GroupSelectionEffect groupSelectionEffect = (GroupSelectionEffect)this.create((CoroutineScope)object, (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        groupSelectionEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object object, Continuation continuation) {
        // Copies every captured field into a new instance bound to the given continuation and
        // leaves this instance unchanged.
        PolicyIdentity policyIdentity = this.latestGroup;
        String string = this.groupKey;
        MutableState mutableState = this.groupState;
        MutableState mutableState2 = this.loadingState;
        MutableState mutableState3 = this.errorState;
        MutableState mutableState4 = this.groupKeyState;
        return new GroupSelectionEffect(policyIdentity, string, mutableState, mutableState2, mutableState3, mutableState4, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The resume value goes through throwOnFailure before any state is read or written.
        ResultKt.throwOnFailure(object);
        PolicyIdentity policyIdentity = this.latestGroup;
        // switch to the new group only when one was already selected and it differs
        if (policyIdentity != null && (PolicyIdentity)this.groupState.getValue() != null && !policyIdentity.equals((PolicyIdentity)this.groupState.getValue())) {
            // When the condition holds, four writes follow: the group state takes the new
            // identity, loading becomes false, the error is cleared and the key state is set to
            // groupKey. Example: state A with latest B updates all four. State null with latest B,
            // or state A with latest A, changes nothing.
            this.groupState.setValue(policyIdentity);
            this.loadingState.setValue(Boolean.FALSE);
            this.errorState.setValue(null);
            this.groupKeyState.setValue(this.groupKey);
        }
        return Unit.INSTANCE;
    }
}
