/*
 * Adapts a ValueMapper to java.util.function.Function, with kind choosing how the mapped result is
 * returned.
 */
package app.session;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import u4.ActionCallback;
import app.ui2.ValueMapper;

public final class KeyedFunction implements Function {
    public final int kind;
    public final ActionCallback source;

    public KeyedFunction(ActionCallback actionCallback, int i) {
        this.kind = i;
        this.source = actionCallback;
    }

    @Override
    public final Object apply(Object input) {
        int i = this.kind;
        // The source must be a ValueMapper whatever kind is; any other callback throws
        // ClassCastException here.
        ValueMapper valueMapper = (ValueMapper) this.source;
        switch (i) {
            case 0:
                return valueMapper.map(input);
            case 1:
                // Every kind other than 0 casts the mapped result to ConcurrentHashMap.
                return (ConcurrentHashMap) valueMapper.map(input);
            default:
                return (ConcurrentHashMap) valueMapper.map(input);
        }
    }
}
