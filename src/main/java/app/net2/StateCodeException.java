/*
 * Carries a state code both as the exception message and as the readable code field.
 */
package app.net2;

import app.collections.j_2;

public final class StateCodeException extends IllegalStateException {
    public final String code;

    public StateCodeException(String code) {
        super(code);
        j_2.f(code, "code");
        this.code = code;
    }
}
