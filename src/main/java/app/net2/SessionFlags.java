/*
 * Mutable holder of per-session flags, nanosecond timestamps, an optional deadline and a retry
 * counter, with no logic.
 */
package app.net2;

public final class SessionFlags {
    public boolean isReady;
    public boolean isClosed;
    public boolean isPrivate;
    public Long deadlineMillis;
    public boolean isRelayed;
    public boolean isPaused;
    public long lastSeenNanos;
    public long startedAtNanos;
    public int retryCount;
}
