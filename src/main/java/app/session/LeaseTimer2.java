/*
 * Lease timing state built around an injected clock.
 */
package app.session;

import u4.Function0;
import v4.Intrinsics;

public final class LeaseTimer2 {
    public final Function0 clock;
    public Long startedAt;
    public Long renewedAt;
    public Long deadline;
    public long intervalMs;

    /**
     * Only the clock is set here, so the three Long timestamps start null and intervalMs starts at
     * 0.
     */
    public LeaseTimer2(Function0 now) {
        Intrinsics.e(now, "now");
        this.clock = now;
    }
}
