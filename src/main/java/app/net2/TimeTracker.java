/*
 * Holds a required clock thunk plus a nullable deadline, first and last seen times, and an elapsed
 * count, none of which is set here.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import functions.Thunk;

public final class TimeTracker {
    public final Thunk clock;
    public Long deadline;
    public long elapsed;
    public Long firstSeen;
    public Long lastSeen;

    public TimeTracker(Thunk now) {
        Intrinsics.checkNotNullParameter(now, "now");
        this.clock = now;
    }
}
