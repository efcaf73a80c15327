/*
 * Holds the state NodeChainHandle.connect keeps across suspension; when resumed, q records the
 * delivered value and calls connect again with this same object.
 */
package app.connection;

import app.net2.IpAddressUtils;

import p4.c_2;

import p5.a_2;

// Suspend state machine for NodeChainHandle.connect.
public final class ConnectContinuation extends c_2 {
    public a_2 source;
    public IpAddressUtils decoder;
    public Object result;

    /**
     * The handle fixed at construction is the one every resumption calls back into.
     */
    public final NodeChainHandle handle;

    public int label;

    public ConnectContinuation(NodeChainHandle nodeChainHandle, c_2 continuation) {
        super(continuation);
        this.handle = nodeChainHandle;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.handle.connect(this);
    }
}
