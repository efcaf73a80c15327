/*
 * Contract for the network layer: opening the UDP socket for an incoming-bytes handler, opening a
 * signal socket, sending a string on a WebSocket connection and checking whether a connection is
 * supported.
 */
package app.net;

import app.transport.SignalSocket;

import java.io.IOException;
import java.net.SocketException;

import okhttp3.WebSocket;

public interface ConnectionFactory {
    /**
     * Resolution may fail with IOException and opening with SocketException; send and isSupported
     * declare no checked exceptions.
     */
    SignalSocket resolve(IncomingBytesHandler incomingBytesHandler) throws IOException;

    SignalDnsResolver openSocket(String str, CoordinatorTrustManager coordinatorTrustManager, SessionState2 sessionState2, SignalOpenOptions signalOpenOptions) throws SocketException;

    void send(WebSocket connection, String str);

    boolean isSupported(WebSocket connection);
}
