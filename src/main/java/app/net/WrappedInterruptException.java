/*
 * An IOException that carries an InterruptedIOException as its cause, together with a flag that
 * says whether the operation may be retried.
 */
package app.net;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class WrappedInterruptException extends IOException {
    public final boolean retryable;

    public WrappedInterruptException(boolean retryable, InterruptedIOException interruptedIOException) {
        super(interruptedIOException);
        this.retryable = retryable;
    }
}
