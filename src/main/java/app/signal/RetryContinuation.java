/*
 * Holds fetchRevision's progress across a suspension, including the delay and group state, and
 * re-enters fetchRevision with this object when resumed.
 */
package app.signal;

import app.session.GroupResult;

public final class RetryContinuation extends n4.c_2 {
    public long delayMillis;
    public GroupResult state;
    public Object input;
    public int label;
    public final DeviceSessionManager coordinator;

    public RetryContinuation(DeviceSessionManager coordinator, n4.c_2 completion) {
        super(completion);
        this.coordinator = coordinator;
    }

    @Override
    public final Object p(Object input) {
        this.input = input;
        // Marks the call as a resumption; the 0L argument does not apply, because the saved state
        // comes from this object.
        label |= 0x80000000;
        return coordinator.fetchRevision(0L, this);
    }
}
