/*
 * Continuation for CoordinatorClient.retryStaleRevision. invokeSuspend saves the resumed value in
 * result, sets the sign bit of state, and calls retryStaleRevision again with 0L and itself.
 * timeoutMs and route are slots kept alongside.
 */
package app.net;

import app.net2.PolicyDetails;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public long timeoutMs;
    public PolicyDetails route;
    public Object result;
    public final CoordinatorClient this$0;
    public int state;

    public SuspendContinuation(CoordinatorClient coordinatorClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = coordinatorClient;
    }

    @Override // app.coroutines.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.retryStaleRevision(0L, this);
    }
}
