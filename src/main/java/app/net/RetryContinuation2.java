/*
 * Continuation object for NodeListManager.refreshWebsiteNodeLists, whose fields keep that method's
 * working values while it is suspended; on resumption it stores the incoming result, flags label
 * and calls refreshWebsiteNodeLists again with 0L and itself.
 */
package app.net;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation2 extends ContinuationImpl {
    public long savedTime;
    public int savedIndex;
    public Iterator iterator;
    public String savedName;
    public Object result;
    public int label;
    public final NodeListManager owner;

    public RetryContinuation2(NodeListManager nodeListManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = nodeListManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshWebsiteNodeLists(0L, this);
    }
}
