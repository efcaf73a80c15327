/*
 * Holds the name, iterator, map and result that QualetroConnection.dispatchPendingRequests keeps
 * between calls. q stores the result, sets the top bit of label, and calls that method again with
 * this object.
 */
package app.session2;

import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionContinuation2 extends ContinuationImpl {
    public String name;
    public Iterator iterator;
    public Map map;
    public Object result;
    public int label;
    public final QualetroConnection connection;

    public ConnectionContinuation2(QualetroConnection qualetroConnection, ContinuationImpl continuation) {
        super(continuation);
        this.connection = qualetroConnection;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return QualetroConnection.dispatchPendingRequests(this.connection, this);
    }
}
