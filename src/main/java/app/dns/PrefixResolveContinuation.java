/*
 * Carries the result, label, lock and store fields between calls to discoverPrefixes, and
 * re-enters that method when resumed.
 */
package app.dns;

import app.session.Nat64Addresses;

/**
 * Suspended state of {@link Nat64Resolver#discoverPrefixes}.
 */
public final class PrefixResolveContinuation extends n4.c_2 {
    public Object result;
    public int label;
    public final Nat64Resolver owner;
    public n5.a_2 lock;
    public Nat64Addresses store;

    public PrefixResolveContinuation(Nat64Resolver nat64Resolver, n4.c_2 continuation) {
        super(continuation);
        this.owner = nat64Resolver;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower label bits, then passes this object back to
        // discoverPrefixes.
        this.label |= Integer.MIN_VALUE;
        return this.owner.discoverPrefixes(this);
    }
}
