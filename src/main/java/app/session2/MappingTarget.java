/*
 * A connect request that has no session yet: the device asked for, the overall deadline and the
 * id of the request currently waiting for its answer. QualetroConnection keeps one as
 * pendingConnect from startConnect until an answer starts a MappingSession or the request fails.
 */
package app.session2;

import app.net2.FollowWish;
import app.net2.DeviceEntry;

import kotlinx.coroutines.Job;

public final class MappingTarget {
    /** Shown in the state as soon as the connect starts; the first request reuses it. */
    public final String id;
    public final DeviceEntry device;
    public final long deadline;
    public final long startedAt;
    public final FollowWish privacyWish;
    /** The request sent and not yet answered, or null between requests. */
    public String requestId;
    public int attempts;
    public Job timeoutJob;
    /** While the network registration refreshes, requests wait until this time. */
    public Long refreshDeadline;
    public boolean waitingForCoordinator;
    /** The last request id entered in the outcome reports. */
    public String reportedRequestId;

    public MappingTarget(String id, DeviceEntry device, long deadline, long startedAt, FollowWish privacyWish) {
        this.id = id;
        this.device = device;
        this.deadline = deadline;
        this.startedAt = startedAt;
        this.privacyWish = privacyWish;
    }
}
