/*
 * Bridges a stored Function2 into java.util.function.BiConsumer, passing both arguments through
 * unchanged.
 */
package app.session;

import app.connection.LoadCallback;
import app.ui2.MultiCallback;
import java.util.function.BiConsumer;
import u4.Function2;

// Adapts a two-argument callback to a BiConsumer; kind selects the concrete callback type.
public final class PairConsumer implements BiConsumer<Object, Object> {
    public final int kind;
    public final Function2 target;

    public PairConsumer(int kind, Function2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object a, Object b) {
        switch (kind) {
            // kind 0 casts target to MultiCallback, and any other kind casts to LoadCallback. A
            // target of the wrong type fails with ClassCastException on the first accept.
            case 0:
                ((MultiCallback) target).e(a, b);
                break;
            default:
                ((LoadCallback) target).e(a, b);
                break;
        }
    }
}
