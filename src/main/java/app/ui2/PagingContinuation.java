package app.ui2;

import app.coroutines.ContinuationBase;

/**
 * Suspension state for GroupsViewModel.joinGroup. It holds the counters and key that must survive
 * across resumes.
 */
public final class PagingContinuation extends ContinuationBase {
    public final GroupsViewModel owner;

    public Object pendingValue;

    public int stateBits;

    public int loadedCount;

    public String lastKey;

    public int pageCount;

    public int pageIndex;

    public PagingContinuation(GroupsViewModel owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.pendingValue = result;
        // Sets the top bit of stateBits, then re-enters joinGroup with this object. joinGroup gets
        // the result through pendingValue.
        this.stateBits |= 0x80000000;
        return this.owner.joinGroup(this);
    }
}
