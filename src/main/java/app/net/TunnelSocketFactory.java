/*
 * Hands out unconnected ProtectedSocket instances for a caller that connects the sockets itself,
 * and reports each one to an optional listener. Every createSocket overload that would connect
 * throws UnsupportedOperationException; only the no-argument form works. Each socket receives this
 * factory, whose volatile fields can be read across threads without locking.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import kotlin.jvm.functions.Function1;

public final class TunnelSocketFactory extends SocketFactory {
    /**
     * System.nanoTime when the TCP connect finished, where TLS starts; 0 before that.
     */
    public volatile long tlsStartNanos;
    public volatile long tcpMs;
    public volatile boolean enabled;
    public volatile InetAddress resolvedAddress;
    /**
     * May be null, in which case sockets are returned without being reported.
     */
    public final Function1 socketListener;

    public TunnelSocketFactory(Function1 function1) {
        this.socketListener = function1;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String str, int i) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String str, int i, InetAddress localAddress, int i2) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int i) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int i, InetAddress localAddress, int i2) {
        throw new UnsupportedOperationException("OkHttp connects the sockets it asks for");
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket() throws IOException {
        Socket protectedSocket = new ProtectedSocket(this);
        try {
            Function1 function1 = this.socketListener;
            if (function1 != null) {
                function1.invoke(protectedSocket);
                return protectedSocket;
            }
            return protectedSocket;
        } catch (Exception e) {
            protectedSocket.close();
            throw e;
        }
    }
}
