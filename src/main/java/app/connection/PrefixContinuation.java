/*
 * Keeps the name, request, cache and force flag that lookupPrefixes needs across suspension, plus
 * the resumed input and the label.
 */
package app.connection;

import app.net.HostAddressMapper;

import p4.c_2;

import app.collections.q_2;

// Suspend state machine for NodeChainHandle.lookupPrefixes.
public final class PrefixContinuation extends c_2 {

    public Object input;

    public final NodeChainHandle handle;

    public int label;

    public String name;

    public HostAddressMapper request;

    public q_2 cache;

    public boolean force;

    public PrefixContinuation(NodeChainHandle nodeChainHandle, c_2 continuation) {
        super(continuation);
        this.handle = nodeChainHandle;
    }

    @Override
    public final Object q(Object obj) {
        this.input = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Resumption always goes back through the handle given at construction, with this object
        // as the last argument.
        return this.handle.lookupPrefixes(null, null, false, null, this);
    }
}
