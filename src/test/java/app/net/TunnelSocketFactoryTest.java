/*
 * Checks what TunnelSocketFactory records on itself around a socket it created. The constructor's
 * callback is handed the socket at createSocket time, before any connect. After connect the
 * factory exposes an enabled flag, the resolved address, a TLS start time and a TCP duration, and
 * a successful loopback connect is compared with a refused one. The createSocket form that takes
 * an address is expected to throw instead of connecting.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;

public class TunnelSocketFactoryTest {
    @Test
    public void connectRecordsTheAttemptOnTheFactory() throws Exception {
        AtomicReference<Object> handed = new AtomicReference<>();
        // The callback gets the socket as soon as it is created, which the assertSame below checks
        // before connect is called.
        TunnelSocketFactory factory = new TunnelSocketFactory(socket -> {
            handed.set(socket);
            return Unit.INSTANCE;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system choose a free port on loopback; a backlog of 1 is enough for the
        // single connect.
        try (ServerSocket server = new ServerSocket(0, 1, loopback); Socket socket = factory.createSocket()) {
            assertSame(socket, handed.get());
            socket.connect(new InetSocketAddress(loopback, server.getLocalPort()), 2000);
            assertTrue(factory.enabled);
            assertEquals(loopback, factory.resolvedAddress);
            // A nonzero TLS start time is recorded only in the successful case; in the refused
            // case below it stays 0.
            assertTrue(factory.tlsStartNanos > 0);
        }

        // A refused connect still marks the attempt and its duration, but no TLS start or address.
        TunnelSocketFactory refused = new TunnelSocketFactory(null);
        int closedPort;
        // Opening and closing a server is a way to get a port number with nothing listening, so
        // the connect below is refused.
        try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
            closedPort = server.getLocalPort();
        }
        try (Socket socket = refused.createSocket()) {
            socket.connect(new InetSocketAddress(loopback, closedPort), 2000);
            fail("connect to a closed port");
        } catch (java.io.IOException expected) {
        }
        assertTrue(refused.enabled);
        assertEquals(0L, refused.tlsStartNanos);
        assertEquals(null, refused.resolvedAddress);
        // tcpMs is still set after the refusal, which is why it is checked as at least zero.
        assertTrue(refused.tcpMs >= 0);

        try {
            refused.createSocket(loopback, closedPort);
            fail("the factory never connects by itself");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
