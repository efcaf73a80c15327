/*
 * Index callback over a captured list. Each call turns the numeric argument into an int, reads
 * that position and returns null, discarding the element.
 */
package app.ui2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListIndexLambda extends Lambda implements Function1 {
    /**
     * All kinds run the same read, so kind only tells instances apart; an index outside 0 to
     * size-1 makes List.get throw IndexOutOfBoundsException.
     */
    public final int kind;
    public final List items;

    public ListIndexLambda(int kind, List items) {
        super(1);
        this.kind = kind;
        this.items = items;
    }

    // Reads the item at the given index; no value is produced.
    @Override
    public final Object invoke(Object arg) {
        int intValue;
        switch (this.kind) {
            case 0:
                intValue = ((Number) arg).intValue();
                this.items.get(intValue);
                return null;
            case 1:
                intValue = ((Number) arg).intValue();
                this.items.get(intValue);
                return null;
            default:
                intValue = ((Number) arg).intValue();
                this.items.get(intValue);
                return null;
        }
    }
}
