/*
 * Holds what queryDirectory needs across a suspension and re-enters that method when resumed.
 */
package app.signal;

public final class CoordinatorContinuation extends n4.c_2 {
    public Object result;
    public int label;
    public final DeviceSessionManager coordinator;

    public CoordinatorContinuation(DeviceSessionManager coordinator, n4.c_2 completion) {
        super(completion);
        this.coordinator = coordinator;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // The flag set on label marks the call as a resumption, so queryDirectory reads its
        // progress from this object instead of starting over.
        label |= 0x80000000;
        return coordinator.queryDirectory(null, null, this);
    }
}
