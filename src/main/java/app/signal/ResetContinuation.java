/*
 * Resumption state for DeviceSessionManager.lookupGroup: p records the resumed value, sets the top
 * bit of label and calls lookupGroup(null, this) again.
 */
package app.signal;

public final class ResetContinuation extends n4.c_2 {
    public Object result;
    public int label;
    public final DeviceSessionManager owner;

    public ResetContinuation(DeviceSessionManager deviceSessionManager, n4.c_2 continuation) {
        super(continuation);
        this.owner = deviceSessionManager;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.lookupGroup(null, this);
    }
}
