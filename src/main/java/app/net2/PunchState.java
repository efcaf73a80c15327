/*
 * Mutable progress record for one punch attempt. Its counters and flags start at zero or false.
 */
package app.net2;

public final class PunchState {

    public final double start;
    public final double deadline;
    public double current;
    public double progress;
    public boolean done;
    public boolean opened;
    public long sentAt;
    public long lastAt;
    public int attempts;
    public int cycle;

    /**
     * Rejects NaN or infinite inputs. start is now plus timeout and deadline is 8000 later, so now
     * 1000 with timeout 500 gives start 1500 and deadline 9500.
     */
    public PunchState(double now, double timeout) {
        if (!(Math.abs(now) <= Double.MAX_VALUE) || !(Math.abs(timeout) <= Double.MAX_VALUE)) {
            throw new IllegalArgumentException("invalid punch start");
        }
        double d = timeout + now;
        this.start = d;
        this.deadline = 8000L + d;
        this.current = d;
    }
}
