/*
 * Carries the entry, id, reason, phase and result of TransferSession.finishTransfer between calls.
 * q saves the result, sets the sign bit of state, and re-enters finishTransfer with nulls and
 * false; only this frame carries the real values.
 */
package app.transfer;

import p4.c_2;

/** Frame for [finishTransfer]. */
public final class RetryContinuation extends c_2 {
    public ActiveEntry job;
    public String id;
    public Integer reason;
    public LoadState phase;
    public final TransferSession owner;
    public Object result;
    public int state;

    public RetryContinuation(TransferSession transferSession, c_2 completion) {
        super(completion);
        this.owner = transferSession;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.finishTransfer(null, null, null, false, null, this);
    }
}
