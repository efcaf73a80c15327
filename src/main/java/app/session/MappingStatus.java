/*
 * Mutable per-mapping bookkeeping: counters, a deadline and state flags, with no methods or
 * checks.
 */
package app.session;

public final class MappingStatus {
    public int attemptCount;
    public boolean active;
    public boolean deleting;
    public long deadline;
    public boolean failed;
    public int errorCount;
    public boolean renewing;
    public int retryCount;
}
