/*
 * Carries a suspended requestWithRetry call: its fields hold values across suspension, and q
 * resumes the call.
 */
package app.net;

public final class ConnectionContinuation extends p4.c_2 {
    public int flags;
    public Object result;
    public final CoordinatorClient owner;
    public long deadlineMillis;
    public String label;
    public x4.q_2 primary;
    public x4.q_2 secondary;
    public boolean started;
    public w4.e_2 step;

    public ConnectionContinuation(CoordinatorClient coordinatorClient, p4.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = coordinatorClient;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Saves the resumed result and sets the top bit of flags, then re-enters requestWithRetry
        // with this object as its continuation.
        this.flags |= 0x80000000;
        return this.owner.requestWithRetry(false, false, null, this);
    }
}
