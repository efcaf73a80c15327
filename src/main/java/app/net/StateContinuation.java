/*
 * Continuation for CoordinatorClient.fetchDirectory. invokeSuspend saves the resumed value in
 * result, sets the sign bit of state, and calls fetchDirectory again with null arguments and
 * itself.
 */
package app.net;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final CoordinatorClient this$0;

    public StateContinuation(CoordinatorClient coordinatorClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = coordinatorClient;
    }

    @Override // app.coroutines.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchDirectory(null, null, this);
    }
}
