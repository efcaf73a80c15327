/*
 * Orders objects by a delegate comparator and, on a tie, by a secondary key whose type is picked
 * by an integer mode. The mode fixes which classes the delegate and both arguments are cast to, so
 * inputs of the wrong type fail with ClassCastException. Modes can be nested: new
 * ChainedComparator(new ChainedComparator(c), 4) sorts RankedNode values by c, then by node
 * through Node.ORDER, then by rank.
 */
package app.net2;

import kotlin.Triple;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import graph.Node;
import java.util.Comparator;
import ranking.RankedNode;

// Compares with the delegate first and breaks ties by a secondary key chosen by mode.
public final class ChainedComparator implements Comparator {
    /**
     * Fixed at construction; modes 0, 1 and 2 need a KeyComparator delegate, mode 3 accepts any
     * Comparator, and every other value needs a ChainedComparator delegate.
     */
    public final int mode;
    public final Comparator delegate;

    /**
     * Always selects mode 3, the RankedNode node tie-break.
     */
    public ChainedComparator(Comparator delegate) {
        this.mode = 3;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0: {
                int result = ((KeyComparator) delegate).compare(o1, o2);
                if (result == 0) {
                    Pair first = (Pair) o1;
                    Pair second = (Pair) o2;
                    return ComparisonsKt.compareValues((Comparable) first.key, (Comparable) second.key);
                }
                return result;
            }
            case 1: {
                int result = ((KeyComparator) delegate).compare(o1, o2);
                if (result == 0) {
                    EncodingContext first = (EncodingContext) o1;
                    EncodingContext second = (EncodingContext) o2;
                    return ComparisonsKt.compareValues(first.sortKey, second.sortKey);
                }
                return result;
            }
            case 2: {
                int result = ((KeyComparator) delegate).compare(o1, o2);
                if (result == 0) {
                    Triple first = (Triple) o1;
                    Triple second = (Triple) o2;
                    return ComparisonsKt.compareValues((Comparable) first.middle, (Comparable) second.middle);
                }
                return result;
            }
            // The only branch that calls the delegate through the plain Comparator interface.
            case 3: {
                int result = delegate.compare(o1, o2);
                if (result == 0) {
                    Node left = ((RankedNode) o1).node;
                    Node right = ((RankedNode) o2).node;
                    result = Node.ORDER.compare(left, right);
                }
                return result;
            }
            // Reached for any mode outside 0 to 3; rank ties are compared as boxed Integer values.
            default: {
                int result = ((ChainedComparator) delegate).compare(o1, o2);
                if (result == 0) {
                    RankedNode first = (RankedNode) o1;
                    RankedNode second = (RankedNode) o2;
                    return ComparisonsKt.compareValues(Integer.valueOf(first.rank), Integer.valueOf(second.rank));
                }
                return result;
            }
        }
    }

    public ChainedComparator(Comparator comparator, int i) {
        this.mode = i;
        this.delegate = comparator;
    }
}
