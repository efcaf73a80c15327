/*
 * IOException subclass that carries only a message, so handlers catching IOException also catch
 * it.
 */
package app.session;

import java.io.IOException;

public final class NatPmpException extends IOException {
    public NatPmpException(String message) {
        super(message);
    }
}
