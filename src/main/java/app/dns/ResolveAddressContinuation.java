/*
 * Holds the resumed value and label for queryHost and hands control back to it when resumed.
 */
package app.dns;

/**
 * Suspended state of {@link Nat64Resolver#queryHost}.
 */
public final class ResolveAddressContinuation extends n4.c_2 {
    public Object result;
    public int label;
    public final Nat64Resolver owner;

    public ResolveAddressContinuation(Nat64Resolver nat64Resolver, n4.c_2 continuation) {
        super(continuation);
        this.owner = nat64Resolver;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits, then calls queryHost with null and
        // false arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryHost(null, null, false, this);
    }
}
