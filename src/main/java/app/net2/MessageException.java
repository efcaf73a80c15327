/*
 * IOException carrying only a message text, with no extra fields.
 */
package app.net2;

import java.io.IOException;

public final class MessageException extends IOException {
    public MessageException(String message) {
        super(message);
    }
}
