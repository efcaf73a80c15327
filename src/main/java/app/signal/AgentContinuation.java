/*
 * Resumption state for DeviceSessionManager.sendTransition: p records the resumed value, sets the
 * top bit of label and calls sendTransition(false, false, null, this) again.
 */
package app.signal;

public final class AgentContinuation extends n4.c_2 {
    public String key;
    public Object result;
    public int label;
    public final DeviceSessionManager owner;

    public AgentContinuation(DeviceSessionManager deviceSessionManager, n4.c_2 continuation) {
        super(continuation);
        this.owner = deviceSessionManager;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendTransition(false, false, null, this);
    }
}
