/*
 * Checked exception that carries an UpdateProblem beside its message, so callers can branch on the
 * problem kind instead of the text.
 */
package app.update2;

import kotlin.jvm.internal.Intrinsics;

/**
 * An [Exception] that carries an [UpdateProblem].
 *
 * @property problem The [UpdateProblem].
 */
public final class UpdateException extends Exception {
    public final UpdateProblem problem;

    public UpdateException(final UpdateProblem problem,
                           final String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
        this.problem = problem;
    }
}
