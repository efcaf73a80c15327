/*
 * Carries a state code both as the exception message and as the readable code field.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class StateCodeException extends IllegalStateException {
    public final String code;

    public StateCodeException(String code) {
        super(code);
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }
}
