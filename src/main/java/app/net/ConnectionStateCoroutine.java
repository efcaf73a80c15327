/*
 * A small coroutine body picked by $arity that carries a long stamp. create makes a fresh
 * instance that holds the received argument in L$0; invoke calls create and then invokeSuspend,
 * which does the work. Kind 0 tests whether the agent's current group revision exceeds the stamp
 * (kind 1 handed the stamp to a SessionHolder's SessionUpdater, types that stand in neither build,
 * and kind 2 stored a PressInteraction.Press, Compose code R8 merged in; nothing builds them).
 */
package app.net;

import app.net2.GroupManagement;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
