package app.signal;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Socket that reports a completed connect back to the factory that created it.
 */
public final class TrackingSocket extends Socket {
    public final AgentSocketFactory factory;

    public TrackingSocket(AgentSocketFactory agentSocketFactory) {
        this.factory = agentSocketFactory;
    }

    // Marks the factory once a socket it created has connected.
    @Override // java.net.Socket
    public final void connect(SocketAddress socketAddress, int timeout) throws IOException {
        // connected is set only after super.connect returns, so a connect that throws leaves the
        // flag unchanged.
        super.connect(socketAddress, timeout);
        this.factory.connected = true;
    }
}
