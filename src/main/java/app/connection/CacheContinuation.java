/*
 * Keeps the resumption result and label for loadPrefixCache; q stores the resumed value and
 * re-enters loadPrefixCache on the same handle, passing null, false and null for the other
 * arguments and itself last.
 */
package app.connection;

import p4.c_2;

// Suspend state machine for NodeChainHandle.loadPrefixCache.
public final class CacheContinuation extends c_2 {
    public Object result;

    public final NodeChainHandle handle;

    public int label;

    public CacheContinuation(NodeChainHandle nodeChainHandle, c_2 continuation) {
        super(continuation);
        this.handle = nodeChainHandle;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.handle.loadPrefixCache(null, false, null, this);
    }
}
