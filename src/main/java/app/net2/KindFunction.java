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
        Function1 transform = this.owner;
        int kind = this.kind;
        switch (kind) {
            case 0 -> {
                return (ConcurrentHashMap) transform.invoke(p0);
            }
            case 1 -> {
                return (ConcurrentHashMap) transform.invoke(p0);
            }
            default -> {
                return transform.invoke(p0);
            }
        }
    }
}
