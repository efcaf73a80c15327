/*
 * Continuation state for NodeProber.probeNodes. The fields keep values between suspensions, and
 * resuming stores the result and re-enters probeNodes with this wrapper so it carries on from the
 * stored values.
 */
package app.net;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class ContinuationWrapper extends ContinuationImpl {
    public AtomicReference stateRef;
    public AtomicReference resultRef;
    public CoroutineScope collector;
    public Object lastInput;
    public int flags;
    public final NodeProber host;

    public ContinuationWrapper(NodeProber nodeProber, ContinuationImpl continuation) {
        super(continuation);
        this.host = nodeProber;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        // Sets the top bit of flags, then passes null and this wrapper back into probeNodes, with
        // the resumed value left in lastInput.
        this.flags |= Integer.MIN_VALUE;
        return this.host.probeNodes(null, this);
    }
}
