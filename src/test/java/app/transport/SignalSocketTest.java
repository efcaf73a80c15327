/*
 * A round trip through a SignalSocket bound to loopback: a datagram from a peer reaches its
 * receive callback, and send reaches the peer. After that the socket reports itself closed.
 */
package app.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;

public class SignalSocketTest {
    @Test
    public void datagramsReachTheReceiverUntilClosed() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        // Port 0 takes any free port; the callback queues each datagram's bytes for the test to
        // poll.
        SignalSocket socket = new SignalSocket(new DatagramSocket(0, loopback), null, bytes -> {
            received.add((byte[]) bytes);
            return Unit.INSTANCE;
        });
        try (DatagramSocket peer = new DatagramSocket(0, loopback)) {
            byte[] reply = {'O', 'D', 'U', '2', 1, 2, 3};
            peer.send(new DatagramPacket(reply, reply.length, new InetSocketAddress(loopback, socket.localPort())));
            // Polling with a timeout fails the test instead of waiting forever if nothing arrives.
            assertArrayEquals(reply, received.poll(5, TimeUnit.SECONDS));

            socket.send(new byte[]{9}, new InetSocketAddress(loopback, peer.getLocalPort()));
            DatagramPacket packet = new DatagramPacket(new byte[8], 8);
            // The timeout makes receive throw rather than block when the datagram is lost.
            peer.setSoTimeout(5000);
            peer.receive(packet);
            // The buffer holds 8 bytes, so it is cut to the received length before comparing.
            assertArrayEquals(new byte[]{9}, java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
        }
        socket.close();
        assertTrue(socket.isClosed());
    }
}
