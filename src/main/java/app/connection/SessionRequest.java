/*
 * Tracks one request: a fixed name, target, creation time and timeout, plus a retry count,
 * completion flag and time, host, label and job that callers update in place. Only the target is
 * checked for null, and it is stored in the callback field.
 */
package app.connection;

import app.session.DeviceEntry;
import jobs.LaunchedJob;
import internal.Intrinsics;

public final class SessionRequest {
    public final long createdAt;
    public final long timeoutMs;
    public final DeviceEntry callback;
    public int retryCount;
    public boolean completed;
    public String host;
    public String label;
    public Long completedAt;
    public LaunchedJob sink;
    public final String name;

    public SessionRequest(String name, DeviceEntry target, long createdAt, long timeoutMs) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.name = name;
        this.callback = target;
        this.createdAt = createdAt;
        this.timeoutMs = timeoutMs;
    }
}
