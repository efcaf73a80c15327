/*
 * Computes, once at construction, when a lease should be renewed and when it expires, from a start
 * time, an attempt count and a permanent flag. Nothing changes the final fields later.
 */
package app.session;

import a5.ProgressionIterator;
import java.util.Iterator;
import java.util.Set;
import app.groups.security.GroupScreensKt;

public final class LeaseTimer {
    public Integer attempts;
    public final int count;
    public final long expiresAt;
    public boolean expired;
    public long lastRenewed;
    public boolean renewing;
    public long renewAt;
    public final long startTime;

    public LeaseTimer(int count, long startTime, boolean permanent) {
        this.count = count;
        this.startTime = startTime;
        long window;
        if (!permanent) {
            Set tokens = PeerTokens.tokens;
            Iterator iterator = GroupScreensKt.rangeOrEmpty(0, count).iterator();
            long total = 0L;
            while (iterator.hasNext()) {
                // Each attempt index below count - 1 adds 3000 (the min of 7000 and 3000), and any
                // other index adds 7000. For example, five short indices plus a final one give 5 *
                // 3000 + 7000 = 22000.
                int attempt = ((ProgressionIterator) iterator).nextInt();
                Set loopTokens = PeerTokens.tokens;
                long step = 7000L;
                // every attempt but the last adds the shorter delay
                if (attempt + 1 < count) {
                    step = Math.min(7000L, 3000L);
                }
                total += step;
            }
            // The window never drops below 20000, so a small count still gets the full base
            // window. The total of 22000 gives renewAt = start + 22000, while 4 * 3000 + 7000 =
            // 19000 is raised to 20000.
            window = Math.max(20000L, total);
        } else {
            window = 20000L;
        }
        this.renewAt = startTime + window;
        long start = this.startTime;
        // Expiry is always start + 20000, whether or not the lease is permanent, so renewAt can
        // land after expiresAt once the window exceeds 20000.
        this.expiresAt = 20000L + start;
        this.lastRenewed = start;
    }
}
