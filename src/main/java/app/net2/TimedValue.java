/*
 * Pairs an arbitrary value with the long timestamp it was recorded at.
 */
package app.net2;

public final class TimedValue {
    public final long timestamp;
    public final Object value;

    public TimedValue(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
