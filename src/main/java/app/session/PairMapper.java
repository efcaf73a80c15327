/*
 * Adapts a two-argument callback to BiFunction: kind 1 calls ActionHandler.invoke, every other
 * kind calls Combiner.combine, and the result is cast to List in all cases.
 */
package app.session;

import java.util.List;
import java.util.function.BiFunction;
import u4.Function2;
import app.text.Combiner;
import app.ui2.ActionHandler;

public final class PairMapper implements BiFunction {
    public final int kind;
    public final Function2 delegate;

    public PairMapper(int i, Function2 function2) {
        this.kind = i;
        this.delegate = function2;
    }

    @Override
    public final Object apply(Object first, Object second) {
        int i = this.kind;
        // delegate must match the type that kind expects, or the cast throws ClassCastException; a
        // result that is not a List also throws.
        Function2 function2 = this.delegate;
        switch (i) {
            case 0:
                return (List) ((Combiner) function2).combine(first, second);
            case 1:
                return (List) ((ActionHandler) function2).invoke(first, second);
            default:
                return (List) ((Combiner) function2).combine(first, second);
        }
    }
}
