/*
 * Keeps the resumed value, the label and several saved fields for the static resolveAddresses, and
 * re-enters that method when resumed.
 */
package app.dns;

import java.util.List;

/**
 * Suspended state of {@link Nat64Resolver#resolveAddresses}.
 */
public final class ResolveAllContinuation extends n4.c_2 {
    public Object result;
    public int label;
    public final Nat64Resolver owner;
    public Object socketRef;
    public String host;
    public Object state;
    public List prefixes;
    public Object sink;
    public String name;
    public boolean flag;

    public ResolveAllContinuation(Nat64Resolver nat64Resolver, n4.c_2 continuation) {
        super(continuation);
        this.owner = nat64Resolver;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Sets the sign bit on label while keeping its lower bits, then runs resolveAddresses with
        // null, null and false plus this object.
        this.label |= Integer.MIN_VALUE;
        return Nat64Resolver.resolveAddresses(this.owner, null, null, false, this);
    }
}
