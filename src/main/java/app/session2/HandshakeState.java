/*
 * Enumerates handshake stages, from idle through connected, plus failed.
 */
package app.session2;

public enum HandshakeState {

    IDLE,

    CONNECTING,

    REQUESTING,

    NEGOTIATING,

    CONNECTED,

    FAILED;

}
