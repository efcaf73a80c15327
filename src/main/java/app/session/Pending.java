/*
 * Mutable holder for a pending item's flags, counters, times and queue, with no logic of its own.
 */
package app.session;

import java.util.List;

public final class Pending {

    public boolean done;

    public int priority;

    public int retryCount;

    public long createdAt;

    public Long deadlineMs;

    public List queue;
}
