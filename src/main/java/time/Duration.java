package time;

import durations.DurationFactory;
import limits.LongLimits;

/**
 * Helpers for durations packed into a single long value.
 */
public abstract class Duration implements Comparable {
    /**
     * Durations are packed with the low bit as a flag. The nanosecond form always leaves that bit
     * clear.
     */
    public static final int ZERO;
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        ZERO = 0;
        int flag = DurationFlags.flag;
        // 4611686018427387903 is 2^62 - 1. Shifting it left by one still fits in a signed long.
        INFINITE = DurationFactory.fromMillis(4611686018427387903L);
        NEG_INFINITE = DurationFactory.fromMillis(-4611686018427387903L);
    }

    /**
     * Adds a nanosecond amount to a millisecond amount. The sum is packed as nanoseconds
     * while it fits, otherwise as milliseconds clamped to the finite range.
     */
    public static final long addMillisAndNanos(long millis, long nanos) {
        long nanosPerMilli = 1000000;
        long nanosAsMillis = nanos / nanosPerMilli;
        long totalMillis = millis + nanosAsMillis;
        // Inside this millisecond range, totalMillis * 1000000 stays within ±2^62, so the shift
        // below cannot overflow.
        if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
            int flag = DurationFlags.flag;
            // The shift applies to the whole sum. For example, millis 1 and nanos 1500000 give
            // (2000000 + 500000) << 1 = 5000000.
            return totalMillis * nanosPerMilli + (nanos - nanosAsMillis * nanosPerMilli) << 1;
        }
        return DurationFactory.fromMillis(LongLimits.clamp(totalMillis, -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * Returns {@code true} if this value is equal to {@link #INFINITE} or {@link #NEG_INFINITE}.
     */
    public static final boolean isInfinite(long value) {
        // Only the exact sentinel values count as infinite. Other large clamped values do not.
        return value == INFINITE || value == NEG_INFINITE;
    }
}
