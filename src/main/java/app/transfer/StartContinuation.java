/*
 * Keeps the iterator, the last result and the step state that TransferSession.disconnectAll needs
 * across re-entries.
 */
package app.transfer;

import java.util.Iterator;

import p4.c_2;

/** Frame for [disconnectAll]. */
public final class StartContinuation extends c_2 {
    public Iterator iterator;
    public Object value;
    public int state;
    public final TransferSession owner;

    public StartContinuation(TransferSession transferSession, c_2 completion) {
        super(completion);
        this.owner = transferSession;
    }

    @Override
    public final Object q(Object obj) {
        this.value = obj;
        // Setting the sign bit leaves the lower bits of state unchanged, so the step recorded in
        // them survives the re-entry.
        this.state |= Integer.MIN_VALUE;
        return this.owner.disconnectAll(this);
    }
}
