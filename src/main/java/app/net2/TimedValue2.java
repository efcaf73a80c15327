/*
 * Immutable pairing of a double value with a millisecond time; the constructor takes the value
 * before the time.
 */
package app.net2;

public final class TimedValue2 {
    public final long timeMillis;
    public final double value;

    public TimedValue2(double value, long timeMillis) {
        this.timeMillis = timeMillis;
        this.value = value;
    }
}
