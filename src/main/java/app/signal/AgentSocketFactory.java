/*
 * Socket factory that hands out unconnected TrackingSocket instances and lets the hook passed to
 * the constructor see each one before it is returned. Each overload that takes a host or address
 * throws UnsupportedOperationException, so callers must use the no-argument form and connect the
 * socket themselves. The connected flag is set by TrackingSocket.connect once a socket from this
 * factory connects.
 */
package app.signal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import javax.net.SocketFactory;

public final class AgentSocketFactory extends SocketFactory {
    /**
     * Volatile because TrackingSocket.connect may write it on a different thread from the one
     * reading it.
     */
    public volatile boolean connected;
    public final u4.c_2 hooks;

    public AgentSocketFactory(CallbackAdapter callbackAdapter) {
        this.hooks = callbackAdapter;
    }

    // Hands each new socket to the hook; the socket is closed if the hook fails.
    @Override // javax.net.SocketFactory
    public final Socket createSocket() throws IOException {
        TrackingSocket tcpProfileSocket = new TrackingSocket(this);
        try {
            u4.c_2 hooks = this.hooks;
            if (hooks != null) {
                hooks.h(tcpProfileSocket);
            }
            return tcpProfileSocket;
        } catch (Exception e) {
            // Closing before rethrowing keeps a socket the hook rejected from being left open.
            tcpProfileSocket.close();
            throw e;
        }
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String host, int port) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress inetAddress, int port) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress inetAddress, int port, InetAddress localAddress, int localPort) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }
}
