/*
 * Contract for the network layer: resolving connectivity for an incoming-bytes handler, opening a
 * signal socket, sending a string on a q5.z_2 connection and checking whether a connection is
 * supported.
 */
package app.net;

import app.connection.ConnectivityHolder;

import java.io.IOException;
import java.net.SocketException;

public interface ConnectionFactory {
    /**
     * Resolution may fail with IOException and opening with SocketException; send and isSupported
     * declare no checked exceptions.
     */
    ConnectivityHolder resolve(IncomingBytesHandler incomingBytesHandler) throws IOException;

    SignalSocket openSocket(String str, CoordinatorTrustManager coordinatorTrustManager, SessionState2 sessionState2, SignalOpenOptions signalOpenOptions) throws SocketException;

    void send(q5.z_2 connection, String str);

    boolean isSupported(q5.z_2 connection);
}
