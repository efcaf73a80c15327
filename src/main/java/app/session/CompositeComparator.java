/*
 * Compares two values in one of three ways, picked by kind and an untyped delegate. Kind 0 calls a
 * two-argument MultiLambda, kind 1 walks an array of key selectors, and any other kind calls a
 * Function2.
 */
package app.session;

import app.ui2.MultiLambda;
import java.util.Comparator;
import u4.Function1;
import u4.Function2;
import app.groups.security.GroupScreensKt;

public final class CompositeComparator implements Comparator {

    public final int kind;

    /**
     * Its type depends on kind: a MultiLambda for 0, a Function1 array for 1, and a Function2
     * otherwise. A mismatch fails with ClassCastException when compare runs.
     */
    public final Object delegate;

    public CompositeComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // The lambda must return a Number, and its intValue is the comparison result.
                Number result = (Number) ((MultiLambda) this.delegate).invoke(first, second);
                return result.intValue();
            case 1:
                int comparison = 0;
                Function1[] selectors = (Function1[]) this.delegate;
                for (Function1 selector : selectors) {
                    // Each selector pulls a Comparable key from both values, and
                    // GroupScreensKt.compareNullable orders them. The first nonzero result
                    // decides, so earlier selectors take priority.
                    int selected = GroupScreensKt.compareNullable((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (selected != 0) {
                        comparison = selected;
                        break;
                    }
                }
                // Stays 0 when every selector ties or the array is empty.
                return comparison;
            default:
                Number fallback = (Number) ((Function2) this.delegate).invoke(first, second);
                return fallback.intValue();
        }
    }

}
