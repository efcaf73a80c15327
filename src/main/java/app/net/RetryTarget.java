/*
 * What a delayed stop waits on (DelayedRelease.retryAfterDelay): the client stops only if this
 * target is still the pending one and still in the expected state.
 */
package app.net;

public final class RetryTarget {
    public final String reason;

    public RetryTarget(String reason) {
        this.reason = reason;
    }
}
