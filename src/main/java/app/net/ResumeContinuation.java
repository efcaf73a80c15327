/*
 * Continuation for CoordinatorClient.probeNodeLatency. invokeSuspend saves the resumed value in
 * result, sets the sign bit of state, and calls probeNodeLatency again with its client, a null
 * argument and itself. session is a slot kept alongside.
 */
package app.net;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class ResumeContinuation extends ContinuationImpl {
    public NodeListManager session;
    public Object result;
    public final CoordinatorClient this$0;
    public int state;

    public ResumeContinuation(CoordinatorClient coordinatorClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = coordinatorClient;
    }

    @Override // app.coroutines.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return CoordinatorClient.probeNodeLatency(this.this$0, null, this);
    }
}
