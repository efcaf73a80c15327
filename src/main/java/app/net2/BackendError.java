/*
 * Immutable record of a backend failure: its LabelPair, the Throwable, a message, a recoverable
 * flag and a timestamp in milliseconds.
 */
package app.net2;

public final class BackendError {
    public final Throwable cause;
    public final LabelPair backend;
    public final String message;
    public final boolean recoverable;
    public final long timestampMs;

    public BackendError(LabelPair backend, Throwable cause, boolean recoverable, String message, long timestampMs) {
        this.backend = backend;
        this.cause = cause;
        this.recoverable = recoverable;
        this.message = message;
        this.timestampMs = timestampMs;
    }
}
