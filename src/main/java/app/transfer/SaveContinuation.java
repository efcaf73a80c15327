/*
 * Holds a Serializable and the result for TransferSession.startSession. q saves the result, sets
 * the sign bit of state without touching the lower bits, and re-enters startSession with this
 * frame.
 */
package app.transfer;

import java.io.Serializable;

import p4.c_2;

/** Frame for [startSession]. */
public final class SaveContinuation extends c_2 {
    public Serializable serial;
    public final TransferSession owner;
    public Object result;
    public int state;

    public SaveContinuation(TransferSession transferSession, c_2 completion) {
        super(completion);
        this.owner = transferSession;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.startSession(null, this);
    }
}
