/*
 * Holds the resumable state of one PeerConnection.processPendingSignals call: a label, an
 * iterator, a map and the last result. On resumption, invokeSuspend stores the result, sets the
 * top bit of flags and re-enters that method with this object.
 */
package app.connection;

import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionContinuation extends ContinuationImpl {
    public String label;
    public Iterator iterator;
    public Map map;
    public final PeerConnection owner;
    public int flags;
    public Object result;

    public ConnectionContinuation(PeerConnection peerConnection, Continuation continuation) {
        super(continuation);
        this.owner = peerConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PeerConnection.processPendingSignals(this.owner, this);
    }
}
