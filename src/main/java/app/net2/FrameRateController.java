/*
 * Tracks a frame rate against round-trip time. recordSample keeps a smoothed and a minimum RTT.
 * tryStartCap lowers fps to a cap derived from a new RTT once per cap. setMaxFps moves the bound
 * stored in minFps, pulling fps down, or raising it toward the RTT-based cap when fps sat at the
 * old bound. toFrameRate turns a double rate into a whole rate between 3 and that bound.
 */
package app.net2;

public final class FrameRateController {
    /**
     * Acts as the upper bound: toFrameRate clamps down to it and setMaxFps replaces it; it never
     * drops below 3.
     */
    public int minFps;
    public int stableCount;
    public long lastUpdate;
    public double fps;
    public double variance;
    public double jitter;
    public double minRtt;
    public double smoothedRtt;
    public long lastSampleTime;
    public boolean sampled;
    public boolean dirty;
    public boolean rising;
    public boolean falling;
    public RecoveryState state;
    public Level level;
    public Level prevLevel;
    public long transitionTime;
    public long lastChange;
    public int stepCount;
    public boolean switchedLevel;
    public long capStartTime;
    public boolean capStarted;
    public boolean capPending;
    public boolean capLocked;
    public double lastFps;
    public double pendingIncrease;
    public int holdCount;

    public FrameRateController(int initialMinFps) {
        this.state = RecoveryState.NONE;
        Level noneLevel = Level.NONE;
        this.level = noneLevel;
        this.prevLevel = noneLevel;
        // E.g. 1 becomes 3 and 30 stays 30; fps starts at that bound.
        this.minFps = initialMinFps <= 3 ? 3 : initialMinFps;
        this.fps = this.minFps;
    }

    // Caps the frame rate at 2000 / rtt (at most 20 once rtt reaches 15, never below 3)
    public final boolean tryStartCap(double newRttMs, long nowMs) {
        this.sampled = true;
        // Only one cap is applied while capStarted or capLocked is set; later calls return false
        // and leave fps unchanged.
        boolean alreadyStarted = this.capStarted || this.capLocked;
        if (alreadyStarted) return false;
        else {
            // E.g. rtt 50 gives 40, cut to 20 because rtt is at least 15; rtt 10 gives 200 and
            // stays uncut; rtt 1000 gives 2, raised to 3; rtt 0 gives infinity, which never lowers
            // fps.
            double target = 2000.0 / newRttMs;
            boolean overThreshold;

            overThreshold = newRttMs >= 15.0;
            if (overThreshold && target > 20.0) target = 20.0;
            if (3.0 > target) target = 3.0;
            overThreshold = this.fps <= target;
            if (overThreshold) return false;
            else {
                // Levels are compared as whole rates, so transitionTime and switchedLevel change
                // only when the integer rate changes; e.g. 20.4 capped to 20.0 gives 20 both
                // times.
                int prevLevel = toFrameRate(this.fps);
                this.lastFps = this.fps;
                this.capPending = true;
                this.fps = target;
                this.capStartTime = nowMs;
                this.capStarted = true;
                int newLevel = toFrameRate(target);
                if (newLevel != prevLevel) {
                    this.transitionTime = nowMs;
                    this.switchedLevel = true;
                }
                this.stableCount = 0;
                this.state = RecoveryState.START_CAP;
                return true;
            }
        }
    }

    // The smoothed value follows drops at once and rises slowly; the minimum only drops
    public final void recordSample(double currentRttMs) {
        double current_smoothed = this.smoothedRtt;
        boolean no_smoothed = current_smoothed <= 0.0;
        // E.g. a stored 40 followed by a sample of 90 gives 40 + 50*0.02 = 41.
        if (no_smoothed || currentRttMs < current_smoothed) this.smoothedRtt = currentRttMs;
        else {
            double new_smoothed = ((currentRttMs - current_smoothed) * 0.02) + current_smoothed;
            this.smoothedRtt = new_smoothed;
        }

        current_smoothed = this.minRtt;
        no_smoothed = current_smoothed <= 0.0;
        // A stored value of zero or less means no sample yet, so the first sample always sets
        // minRtt.
        if (no_smoothed || currentRttMs < current_smoothed) {
            this.minRtt = currentRttMs;
        }
    }

    public final void setMaxFps(int newMaxFps) {
        int clamped_max_fps = newMaxFps <= 3 ? 3 : newMaxFps;
        int old_max_fps = this.minFps;
        // A bound that is unchanged after clamping to 3 leaves fps and minFps untouched.
        if (clamped_max_fps != old_max_fps) {
            this.minFps = clamped_max_fps;
            // Lowering the bound below fps pulls fps down to it and ends the call.
            if (this.fps > clamped_max_fps) {
                this.fps = clamped_max_fps;
                return;
            }
            // fps is raised only when it was at or above the old bound and no increase is pending.
            if (this.fps < old_max_fps || this.pendingIncrease > 0.0) return;
            double target = clamped_max_fps;
            // Without an RTT sample the new bound is the target; otherwise the tryStartCap formula
            // applies, limited to the bound. E.g. raising 30 to 60 with smoothed rtt 10 gives 200,
            // limited to 60, so fps becomes 60; with rtt 25 the cap of 20 is below fps 30, so fps
            // stays.
            if (this.smoothedRtt > 0.0) {
                target = 2000.0 / this.smoothedRtt;
                boolean over_threshold = this.smoothedRtt >= 15.0;
                if (over_threshold && target > 20.0) target = 20.0;
                if (3.0 > target) target = 3.0;
                if (target > clamped_max_fps) target = clamped_max_fps;
            }
            if (this.fps > target) return;
            this.fps = target;
        }
    }

    public final int toFrameRate(double value) {
        // The 1e-9 keeps a value such as 29.9999999999 from flooring to 29; e.g. 59.7 gives 59,
        // which is then clamped to the bound and to at least 3.
        double absolute = Math.floor(value + 1.0E-9);

        int result = (int) absolute;
        boolean exceeds_limit = result > this.minFps;
        if (exceeds_limit) result = this.minFps;

        boolean below_minimum = result < 3;
        if (below_minimum) result = 3;
        return result;
    }
}
