/*
 * Keeps the attempt count, a saved value and a u_2 lock across re-entries of
 * TransferSession.handleFileMessage. q stores the result, sets the sign bit of state, and calls
 * back with this frame.
 */
package app.transfer;

import app.collections.u_2;

import p4.c_2;

/** Frame for [handleFileMessage]. */
public final class SyncContinuation extends c_2 {
    public int attempt;
    public Object first;
    public u_2 lock;
    public final TransferSession owner;
    public Object result;
    public int state;

    public SyncContinuation(TransferSession transferSession, c_2 completion) {
        super(completion);
        this.owner = transferSession;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.handleFileMessage(null, this);
    }
}
