/*
 * Removes one key from a DeviceSessionManager map and returns the removed value, or null if the
 * key was absent: variant 0 works on pendingTransitions, any other variant on pendingRequests.
 */
package app.signal;

public final class RemovePendingContinuation extends n4.i_2 implements u4.e_2 {
    public final String $key;
    public final int variant;
    public final DeviceSessionManager this$0;

    public RemovePendingContinuation(DeviceSessionManager deviceSessionManager, String key, l4.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.this$0 = deviceSessionManager;
        this.$key = key;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        int variant = this.variant;
        f5.w_2 scope = (f5.w_2) obj;
        l4.c_2 continuation = (l4.c_2) obj2;
        // Both branches do the same thing; the variant only matters through m and p.
        switch (variant) {
            case 0:
                return ((RemovePendingContinuation) m(scope, continuation)).p(h4.m_2.a);
            default:
                return ((RemovePendingContinuation) m(scope, continuation)).p(h4.m_2.a);
        }
    }

    @Override
    public final l4.c_2 m(Object obj, l4.c_2 continuation) {
        switch (this.variant) {
            case 0:
                return new RemovePendingContinuation(this.this$0, this.$key, continuation, 0);
            default:
                // Any nonzero variant becomes 1 in the copy, which keeps the pendingRequests
                // behaviour since p only tests for 0.
                return new RemovePendingContinuation(this.this$0, this.$key, continuation, 1);
        }
    }

    @Override
    public final Object p(Object obj) {
        DeviceSessionManager deviceSessionManager = this.this$0;
        String key = this.$key;
        switch (this.variant) {
            case 0:
                w5.k_2.S(obj);
                // HashMap.remove returns the value stored under the key, so the caller gets the
                // removed entry.
                return deviceSessionManager.pendingTransitions.remove(key);
            default:
                w5.k_2.S(obj);
                return deviceSessionManager.pendingRequests.remove(key);
        }
    }
}
