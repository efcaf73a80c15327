/*
 * Integer range tested against the inherited fields d and e, inclusive at both ends; whenever d
 * exceeds e the range is empty, and all empty ranges count as equal.
 */
package ranges;

import ranges.b_2;

public final class IntRange extends b_2 {
    // First value above the last one, so it holds no values.
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int i, int i2) {
        super(i, i2, 1);
    }

    public final boolean contains(int i) {
        return this.d <= i && i <= this.e;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Empty ranges skip the bound check, so 5..2 equals EMPTY even though their fields
            // differ.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (this.d != intRange.d || this.e != intRange.e) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1 to stay consistent with equals; otherwise 3..5 gives 3 *
        // 31 + 5 = 98.
        if (isEmpty()) {
            return -1;
        }
        return (this.d * 31) + this.e;
    }

    @Override
    public final boolean isEmpty() {
        return this.d > this.e;
    }

    @Override
    public final String toString() {
        int i = this.d;
        int i2 = this.e;
        return i + ".." + i2;
    }

    public IntRange(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
