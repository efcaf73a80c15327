/*
 * Three small coroutine bodies share one class, picked by $arity, and each carries a long stamp. m
 * creates a fresh instance that holds the received argument in L$0; i calls m and then q; and q
 * does the work. Kind 0 tests whether the agent's current group revision exceeds the stamp, kind 1
 * hands the stamp to the session updater, and kind 2 publishes a value built from the stamp into a
 * mutable state.
 */
package app.net;

import app.net2.GroupManagement;
import app.session.SessionHolder;
import app.session.SessionUpdater;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectionStateCoroutine extends SuspendLambda implements Function2 {
    public final int $arity;
    /**
     * Set by m or by the kind 2 constructor before q runs; q casts it to the type its kind
     * expects.
     */
    public Object L$0;
    public final long stamp;

    public ConnectionStateCoroutine(long j, Continuation continuation, int i) {
        super(2, continuation);
        this.$arity = i;
        this.stamp = j;
    }

    @Override
    public final Continuation m(Object obj, Continuation continuation) {
        switch (this.$arity) {
            case 0:
                ConnectionStateCoroutine connectionStateCoroutine = new ConnectionStateCoroutine(this.stamp, continuation, 0);
                connectionStateCoroutine.L$0 = obj;
                return connectionStateCoroutine;
            case 1:
                ConnectionStateCoroutine connectionStateCoroutine2 = new ConnectionStateCoroutine(this.stamp, continuation, 1);
                connectionStateCoroutine2.L$0 = obj;
                return connectionStateCoroutine2;
            default:
                // Kind 2 keeps its existing mutable state and ignores obj, while kinds 0 and 1
                // take obj as their new L$0.
                return new ConnectionStateCoroutine((j0.y0_2) this.L$0, this.stamp, continuation);
        }
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        switch (this.$arity) {
            case 0:
                // Only kind 0 returns what q produces, the Boolean comparison; the other kinds
                // return unit.
                return ((ConnectionStateCoroutine) m((AgentState) obj, (Continuation) obj2)).q(Unit.INSTANCE);
            case 1:
                SessionHolder sessionHolder = (SessionHolder) obj;
                ConnectionStateCoroutine connectionStateCoroutine2 = (ConnectionStateCoroutine) m(sessionHolder, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                connectionStateCoroutine2.q(unit2);
                return unit2;
            default:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                ConnectionStateCoroutine connectionStateCoroutine3 = (ConnectionStateCoroutine) m(coroutineScope, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                connectionStateCoroutine3.q(unit3);
                return unit3;
        }
    }

    @Override
    public final Object q(Object obj) {
        switch (this.$arity) {
            case 0:
                ResultKt.throwOnFailure(obj);
                GroupManagement groupManagement = ((AgentState) this.L$0).groups.current;
                // With no current group the revision counts as 0.0, so a stamp of 0 or more gives
                // false.
                return Boolean.valueOf((groupManagement != null ? groupManagement.revision : 0.0) > this.stamp);
            case 1:
                ResultKt.throwOnFailure(obj);
                SessionUpdater sessionUpdater = ((SessionHolder) this.L$0).session;
                // Passes the updater's own lastUpdate back unchanged together with the stamp.
                SessionUpdater.update$default(sessionUpdater, sessionUpdater.lastUpdate, this.stamp, 1);
                return Unit.INSTANCE;
            default:
                j0.y0_2 mutableState = (j0.y0_2) this.L$0;
                ResultKt.throwOnFailure(obj);
                // Null is written first when a value is present, so the new value always follows a
                // distinct write, even when it equals the old one.
                if (mutableState.getValue() != null) {
                    mutableState.setValue(null);
                }
                mutableState.setValue(new q.k_2(this.stamp));
                return Unit.INSTANCE;
        }
    }

    public ConnectionStateCoroutine(j0.y0_2 mutableState, long j, Continuation continuation) {
        super(2, continuation);
        this.$arity = 2;
        this.L$0 = mutableState;
        this.stamp = j;
    }
}
