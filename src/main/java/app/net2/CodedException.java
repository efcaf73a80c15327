/*
 * Checked exception that carries a required code, which is also its message, and a flag saying
 * whether the operation may be retried.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class CodedException extends Exception {

    public final String code;
    public final boolean retryable;

    public CodedException(String code, boolean retryable) {
        super(code);
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.retryable = retryable;
    }
}
