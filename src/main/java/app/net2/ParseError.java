/*
 * Unchecked parse failure carrying only a message; RendezvousPacket.decodePacket catches it and
 * returns null.
 */
package app.net2;

public final class ParseError extends RuntimeException {
    public ParseError(String message) {
        super(message);
    }
}
