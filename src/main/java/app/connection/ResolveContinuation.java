/*
 * Carries the locals of resolveAddress across suspension: five untyped slots, the address, the
 * IPv4-only flag and the resumed input.
 */
package app.connection;

import p4.c_2;

// Suspend state machine for NodeChainHandle.resolveAddress.
public final class ResolveContinuation extends c_2 {

    public Object first;

    public Object second;

    public Object third;

    public Object fourth;

    public Object fifth;

    public String address;

    public boolean ipv4Only;

    public Object input;

    public final NodeChainHandle handle;

    public int label;

    public ResolveContinuation(NodeChainHandle nodeChainHandle, c_2 continuation) {
        super(continuation);
        this.handle = nodeChainHandle;
    }

    @Override
    public final Object q(Object obj) {
        this.input = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // resolveAddress is static, so the saved handle goes in as the first argument instead of
        // being the receiver of the call.
        return NodeChainHandle.resolveAddress(this.handle, null, null, false, this);
    }
}
