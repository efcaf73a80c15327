/*
 * Holds the state for resuming GroupsViewModel.lookupGroup, which receives this object as its last
 * argument.
 */
package app.ui2;

public final class StateContinuation extends n4.c_2 {
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int second;
    public final GroupsViewModel this_$iv;

    public StateContinuation(GroupsViewModel groupsViewModel, n4.c_2 baseContinuation) {
        super(baseContinuation);
        this.this_$iv = groupsViewModel;
    }

    @Override
    public final Object p(Object obj) {
        // Stores the value, sets the sign bit of second, and calls lookupGroup again with two
        // nulls.
        this.result = obj;
        this.second |= Integer.MIN_VALUE;
        return this.this_$iv.lookupGroup(null, null, this);
    }
}
