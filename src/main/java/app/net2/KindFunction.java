/*
 * Adapts a ValueTransform to java.util.function.Function by passing the argument to k. Kinds 0 and
 * 1 cast the result to ConcurrentHashMap, and any other kind returns it unchanged.
 */
package app.net2;

import kotlin.jvm.functions.Function1;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class KindFunction implements Function {
    public final Function1 owner;
    public final int kind;


    public KindFunction(Function1 value, int b) {
        this.kind = b;
        this.owner = value;
    }

    @Override
    public Object apply(Object p0) {
        // owner must be a ValueTransform, or apply throws ClassCastException.
        ValueTransform transform = (ValueTransform) this.owner;
        int kind = this.kind;
        switch (kind) {
            case 0 -> {
                return (ConcurrentHashMap) transform.k(p0);
            }
            case 1 -> {
                return (ConcurrentHashMap) transform.k(p0);
            }
            default -> {
                return transform.k(p0);
            }
        }
    }
}
