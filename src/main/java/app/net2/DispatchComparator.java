/*
 * A Comparator whose behaviour depends on kind. Kind 0, and every kind other than 1, returns the
 * Number produced by the delegate's i as an int. Kind 1 treats the delegate as an array of
 * selectors and compares the Comparable each selector yields for both sides.
 */
package app.net2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class DispatchComparator implements Comparator {
    public final Object delegate;
    public final int kind;

    public DispatchComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object obj, Object other) {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                return ((Number) ((Function2) delegate).invoke(obj, other)).intValue();
            case 1:
                // first selector that tells the two apart decides
                for (Function1 selector : (Function1[]) delegate) {
                    int result = ComparisonsKt.compareValues((Comparable) selector.invoke(obj), (Comparable) selector.invoke(other));
                    if (result != 0) {
                        return result;
                    }
                }
                // Zero only when every selector ties, which includes an empty selector array.
                return 0;
            default:
                return ((Number) ((Function2) delegate).invoke(obj, other)).intValue();
        }
    }
}
