/*
 * Keeps the attempt count and the entry across re-entries of TransferSession.writeChunk. q stores
 * the result and re-enters with this frame, keeping the lower bits of state.
 */
package app.transfer;

import p4.c_2;

/** Frame for [writeChunk]. */
public final class ProbeContinuation extends c_2 {
    public int attempt;
    public ActiveEntry job;
    public final TransferSession owner;
    public Object result;
    public int state;

    public ProbeContinuation(TransferSession transferSession, c_2 completion) {
        super(completion);
        this.owner = transferSession;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.writeChunk(null, null, this);
    }
}
