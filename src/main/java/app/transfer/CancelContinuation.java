/*
 * Saves one value and the result for TransferSession.dispatchMessage. That method is static, so q
 * passes owner explicitly together with this frame.
 */
package app.transfer;

import p4.c_2;

/** Frame for [dispatchMessage]. */
public final class CancelContinuation extends c_2 {
    public Object first;
    public final TransferSession owner;
    public Object result;
    public int state;

    public CancelContinuation(TransferSession transferSession, c_2 completion) {
        super(completion);
        this.owner = transferSession;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return TransferSession.dispatchMessage(this.owner, null, this);
    }
}
