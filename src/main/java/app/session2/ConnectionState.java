/*
 * Mutable record of one connection attempt tied to a MappingSession. It holds the creation time,
 * the callback, the owner's stats tracker and an ordered set of pending items. Offer, answer,
 * candidate, retry count and last-seen time start empty and are filled in later.
 */
package app.session2;

import app.net2.Route;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class ConnectionState {
    public final MappingSession owner;
    public final long createdAt;
    public final Function0 callback;
    public final StreamStatsTracker source;
    public final LinkedHashSet pending;
    public String sessionId;
    public String token;
    public Job offer;
    public Job answer;
    public Job candidate;
    public int retryCount;
    public Long lastSeen;
    /** The replacement gives up once the clock passes this. */
    public long deadline;
    /** The route the replaced session was using; a replacement answer must offer it again. */
    public Route lastRoute;

    public ConnectionState(MappingSession replaced, long createdAt, Function0 callback) {
        Intrinsics.checkNotNullParameter(replaced, "replaced");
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

    public final Function0 getCallback() {
        return this.callback;
    }
}
