/*
 * Wraps one call of DeviceSessionManager.handleDisconnect for a fixed session state and index as a
 * coroutine step. invoke clones the step for the given completion through create and runs
 * invokeSuspend at once with Unit; invokeSuspend rethrows a failed earlier result before
 * disconnecting, and both labels take the same path.
 */
package app.signal;

import app.groups.security.GroupSecurityKt;
import continuation.Continuation;
import continuation.impl.ContinuationImpl;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;

public final class PinnedSyncContinuation extends ContinuationImpl implements Function2 {
    /**
     * Selects the switch branch in invoke, create and invokeSuspend; create copies 0 as 0 and any
     * other value as 1.
     */
    public final int label;

    public final DeviceSessionManager coordinator;

    public final ActiveStream state;

    public final int index;

    public PinnedSyncContinuation(DeviceSessionManager coordinator, ActiveStream state, int index, Continuation completion, int label) {
        super(2, completion);
        this.label = label;
        this.coordinator = coordinator;
        this.state = state;
        this.index = index;
    }

    /**
     * Runs the cloned step synchronously and returns Unit; a failed result or a throw from
     * handleDisconnect propagates out of invoke.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        int label = this.label;

        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;

        PinnedSyncContinuation next;
        Unit unit;
        switch (label) {
            case 0:
                next = (PinnedSyncContinuation)this.create(coroutineScope, continuation);
                unit = Unit.INSTANCE;
                next.invokeSuspend(unit);
                return unit;
            default:
                next = (PinnedSyncContinuation)this.create(coroutineScope, continuation);
                unit = Unit.INSTANCE;
                next.invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Copies coordinator, state and index into a fresh step bound to completion, so the original
     * instance is not run itself.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.label) {
            default:
                int index = this.index;
                return new PinnedSyncContinuation(coordinator, state, index, completion, 1);
            case 0:
                int sameIndex = this.index;
                return new PinnedSyncContinuation(coordinator, state, sameIndex, completion, 0);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            default:
                GroupSecurityKt.throwIfFailed(result);

                DeviceSessionManager.handleDisconnect(coordinator, state, index, null);

                return Unit.INSTANCE;
            case 0:
                GroupSecurityKt.throwIfFailed(result);

                DeviceSessionManager.handleDisconnect(coordinator, state, index, null);

                return Unit.INSTANCE;
        }
    }
}
