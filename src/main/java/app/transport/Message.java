/*
 * Wraps one byte-string payload.
 */
package app.transport;

import bytes.ByteString;

public final class Message {
    public final ByteString payload;

    public Message(ByteString byteString) {
        this.payload = byteString;
    }
}
