/*
 * Two small coroutine bodies share one class, picked by $arity, and each carries a long stamp.
 * create makes a fresh instance that holds the received argument in L$0; invoke calls create and
 * then invokeSuspend, which does the work. Kind 0 tests whether the agent's current group
 * revision exceeds the stamp, and kind 1 hands the stamp to the session updater.
 */
package app.net;

import app.net2.GroupManagement;
import app.session.SessionHolder;
import app.session.SessionUpdater;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStateCoroutine extends SuspendLambda implements Function2 {
    public final int $arity;
    /**
     * Set by create before invokeSuspend runs, which casts it to the type its kind expects.
     */
    public Object L$0;
    public final long stamp;

    public ConnectionStateCoroutine(long j, Continuation continuation, int i) {
        super(2, continuation);
        this.$arity = i;
        this.stamp = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$arity) {
            case 0:
                // Only kind 0 returns what q produces, the Boolean comparison; the other kinds
                // return unit.
                return ((ConnectionStateCoroutine) create((AgentState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                SessionHolder sessionHolder = (SessionHolder) obj;
                ConnectionStateCoroutine connectionStateCoroutine2 = (ConnectionStateCoroutine) create(sessionHolder, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                connectionStateCoroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$arity) {
            case 0:
                ResultKt.throwOnFailure(obj);
                GroupManagement groupManagement = ((AgentState) this.L$0).groups.management;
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
                throw new NoWhenBranchMatchedException();
        }
    }
}
