/*
 * Carries a suspended requestWithRetry call: its fields hold values across suspension, and
 * invokeSuspend resumes the call.
 */
package app.net;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class ConnectionContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public final CoordinatorClient owner;
    public long deadlineMillis;
    public String label;
    public Ref.BooleanRef primary;
    public Ref.BooleanRef secondary;
    public boolean started;
    public Function2 step;

    public ConnectionContinuation(CoordinatorClient coordinatorClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = coordinatorClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Saves the resumed result and sets the top bit of flags, then re-enters requestWithRetry
        // with this object as its continuation.
        this.flags |= 0x80000000;
        return this.owner.requestWithRetry(false, false, null, this);
    }
}
