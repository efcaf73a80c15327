/*
 * Holds a window capacity with a floor of 3, and a target that init raises or lowers when the
 * capacity changes. invoke clamps a fractional count to the range from 3 to capacity.
 */
package app.session;

public final class RateController {
    public int capacity;
    public RateMode mode = RateMode.NONE;
    public double jitterMs = 0.0d;
    public double latencyMs = 0.0d;
    public double lossRate = 0.0d;
    public double maxRate = 0.0d;
    public double throughput = 0.0d;
    public double targetCapacity;
    public ResetReason previousMode;
    public ResetReason currentReason;
    public boolean hasSample;
    public double baseRate;
    public long lastIncreaseAt;
    public boolean increasing;
    public boolean decreasing;
    public long lastDecreaseAt;
    public long lastResetAt;
    public int lossStreak;
    public boolean paused;
    public boolean congested;
    public boolean stable;
    public int sentCount;
    public int lostCount;
    public boolean resetPending;
    public boolean limited;
    public long windowStartAt;
    public long lastSampleAt;

    public RateController(int i) {
        ResetReason resetReason = ResetReason.NONE;
        this.currentReason = resetReason;
        // Any request of 3 or less becomes 3, and the target starts equal to the capacity.
        if (i <= 3) {
            i = 3;
        }
        this.capacity = i;
        this.targetCapacity = i;
        this.previousMode = resetReason;
    }

    /**
     * Lowers the target when it exceeds the new capacity. It raises the target only if it had
     * reached the old capacity and no loss has been seen, using the lower of the new capacity and
     * a latency limit.
     */
    public final void init(int requested) {
        int newCapacity = requested <= 3 ? 3 : requested;
        int oldCapacity = this.capacity;
        if (newCapacity != oldCapacity) {
            this.capacity = newCapacity;
            double target = this.targetCapacity;
            if (target > newCapacity) {
                this.targetCapacity = newCapacity;
                return;
            }
            if (target >= oldCapacity && this.lossRate <= 0.0d) {
                double limit = newCapacity;
                double latency = this.latencyMs;
                if (latency > 0.0d) {
                    // A limit of 2000/latency, capped at 20 once latency is at least 15 ms, with a
                    // floor of 3. For example, 50 ms gives 40, then 20, so a capacity of 30 yields
                    // a target of 20.
                    double rateLimit = 2000.0d / latency;
                    if (latency >= 15.0d && 20.0d < rateLimit) {
                        rateLimit = 20.0d;
                    }
                    if (3.0d > rateLimit) {
                        rateLimit = 3.0d;
                    }
                    limit = newCapacity < rateLimit ? newCapacity : rateLimit;
                }
                // The target is raised to the limit but never lowered here.
                if (!(target > limit)) {
                    target = limit;
                }
                this.targetCapacity = target;
            }
        }
    }

    public final int invoke(double value) {
        // The epsilon stops rounding error from dropping a whole count, so 2.9999999999 floors to
        // 3.
        int count = (int) Math.floor(value + 1.0E-9d);
        int max = this.capacity;
        if (count > max) {
            count = max;
        }
        return count < 3 ? 3 : count;
    }
}
