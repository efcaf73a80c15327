/*
 * Holds a required clock thunk plus a nullable deadline, first and last seen times, and an elapsed
 * count, none of which is set here.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class TimeTracker {
    public final Function0 clock;
    public Long deadline;
    public long elapsed;
    public Long firstSeen;
    public Long lastSeen;

    public TimeTracker(Function0 now) {
        Intrinsics.checkNotNullParameter(now, "now");
        this.clock = now;
    }
}
