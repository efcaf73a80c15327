/*
 * Mutable record of one connection attempt tied to a MappingSession. It holds the creation time,
 * the callback, the owner's stats tracker and an ordered set of pending items. Offer, answer,
 * candidate, retry count and last-seen time start empty and are filled in later.
 */
package app.session2;

import callbacks.SessionCallback;
import h5.r1_2;

import java.util.LinkedHashSet;

public final class ConnectionState {
    public final MappingSession owner;
    public final long createdAt;
    public final SessionCallback callback;
    public final StreamStatsTracker source;
    public final LinkedHashSet pending;
    public String sessionId;
    public String token;
    public r1_2 offer;
    public r1_2 answer;
    public r1_2 candidate;
    public int retryCount;
    public Long lastSeen;

    public ConnectionState(MappingSession replaced, long createdAt, SessionCallback callback) {
        x4.j_2.f(replaced, "replaced");
        this.owner = replaced;
        this.createdAt = createdAt;
        this.callback = callback;
        // The owner must already have a stats tracker; otherwise construction fails with
        // IllegalArgumentException and no state object is produced.
        final StreamStatsTracker tracker = replaced.statsTracker;
        if (tracker == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        this.source = tracker;
        this.pending = new LinkedHashSet<>();
    }

    public final SessionCallback getCallback() {
        return this.callback;
    }
}
