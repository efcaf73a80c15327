/*
 * BiFunction adapter that forwards both arguments to a wrapped function chosen by kind and casts
 * the result to List.
 */
package app.net2;

import kotlin.jvm.functions.Function2;
import java.util.List;
import java.util.function.BiFunction;

public final class ListCombiner implements BiFunction {
    public final int kind;
    public final Function2 function;

    public ListCombiner(int kind, Function2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        int kind = this.kind;
        Function2 function = this.function;
        // kind 1 is used with a DispatchLambda, while 0 and any other value are used with a
        // SwitchFunction.
        switch (kind) {
            case 0:
                return (List) function.invoke(first, second);
            case 1:
                return (List) function.invoke(first, second);
            default:
                return (List) function.invoke(first, second);
        }
    }
}
