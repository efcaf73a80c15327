/*
 * The mode is fixed at construction, so each instance always takes one branch. Mode 0 breaks ties
 * on the pairs' d values, mode 1 on the elements' c nodes through t1.g0_2.V, and any other mode on
 * the elements' g integers.
 */
package app.session;

import java.util.Comparator;

/** Runs a delegate comparator and, on a tie, falls back to a second comparison chosen by {@code mode}. */
public final class OrderingComparator implements Comparator {
    public final int mode;
    public final Comparator delegate;

    public OrderingComparator(Comparator delegate) {
        // The one-argument form always takes the mode 1 branch.
        mode = 1;
        this.delegate = delegate;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (mode) {
            case 0: {
                // Mode 0 needs a PairComparator delegate and h4.f_2 elements, and the casts fail
                // otherwise.
                int order = ((PairComparator) delegate).compare(left, right);
                return order == 0
                        ? w5.c_2.N((Comparable) ((h4.f_2) left).d, (Comparable) ((h4.f_2) right).d)
                        : order;
            }
            case 1: {
                int order = delegate.compare(left, right);
                if (order == 0) {
                    t1.g0_2 leftNode = ((b2.o_2) left).c;
                    t1.g0_2 rightNode = ((b2.o_2) right).c;
                    order = t1.g0_2.V.compare(leftNode, rightNode);
                }
                return order;
            }
            default: {
                // This branch needs the delegate to be another OrderingComparator, which lets
                // tie-breakers be chained.
                int order = ((OrderingComparator) delegate).compare(left, right);
                return order == 0
                        ? w5.c_2.N(Integer.valueOf(((b2.o_2) left).g), Integer.valueOf(((b2.o_2) right).g))
                        : order;
            }
        }
    }

    public OrderingComparator(Comparator delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }
}
