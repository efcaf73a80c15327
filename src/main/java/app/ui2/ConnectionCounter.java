/*
 * Runs one of two checks against a connection and writes the result into shared Compose state,
 * picked by mode. Mode 0 sets the state to false once the connection's features report inactive;
 * any other mode adds one to an integer count when paste failures have been recorded. Each invoke
 * builds a fresh instance through create and runs invokeSuspend at once, so a call finishes
 * without suspending and returns Unit.
 */
package app.ui2;

import app.connection.SessionState2;
import f5.CoroutineScope;
import h4.Unit;
import j0.MutableState;
import l4.Continuation;
import n4.SuspendLambda;
import u4.Function2;

public final class ConnectionCounter extends SuspendLambda implements Function2 {
    /**
     * Zero picks the feature check; any other value picks the failure counter.
     */
    public final int mode;
    public final SessionState2 connection;
    public final MutableState counter;

    public ConnectionCounter(SessionState2 connection, MutableState counter, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.connection = connection;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (mode) {
            case 0:
                ConnectionCounter task = (ConnectionCounter) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            default:
                ConnectionCounter task2 = (ConnectionCounter) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                task2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Mode 0 stays 0 and every other mode is copied as 1, so a mode-5 instance yields a mode-1
        // copy that still takes the default branch.
        switch (this.mode) {
            case 0:
                MutableState counterState = this.counter;
                return new ConnectionCounter(this.connection, counterState, continuation, 0);
            default:
                MutableState counterState2 = this.counter;
                return new ConnectionCounter(this.connection, counterState2, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        SessionState2 sessionState2 = this.connection;
        MutableState mutableState = this.counter;
        switch (mode) {
            case 0:
                w5.k_2.S(result);
                if (!sessionState2.features.isActive()) {
                    float iconSize = SessionScreenKt.iconSize;
                    mutableState.setValue(Boolean.FALSE);
                }
                return unit;
            default:
                w5.k_2.S(result);
                // The count rises by one per run, not by the number of failures: with
                // pasteFailures 3 and a stored 4, the state becomes 5. The stored value must be a
                // Number or the cast throws.
                if (sessionState2.pasteFailures > 0) {
                    float iconSize2 = SessionScreenKt.iconSize;
                    mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                }
                return unit;
        }
    }
}
