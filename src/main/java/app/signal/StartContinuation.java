/*
 * Holds requestWithTimeout's progress across a suspension, including the awaited job, and
 * re-enters that method with this object when resumed.
 */
package app.signal;

public final class StartContinuation extends n4.c_2 {
    public Object input;
    public f5.m_2 job;
    public Object result;
    public int label;
    public final DeviceSessionManager coordinator;

    public StartContinuation(DeviceSessionManager coordinator, n4.c_2 completion) {
        super(completion);
        this.coordinator = coordinator;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // Marks the call as a resumption, so requestWithTimeout takes its progress from this
        // object and not from the null arguments.
        label |= 0x80000000;
        return coordinator.requestWithTimeout(null, null, this);
    }
}
