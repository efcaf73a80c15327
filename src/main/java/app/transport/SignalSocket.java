/*
 * The UDP socket of the coordinator's rendezvous exchange. A daemon thread receives datagrams and
 * hands each one to the receiver until the socket is closed. resolver finds the address the
 * coordinator's WebSocket reached, so packets go to the same machine.
 */
package app.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class SignalSocket {
    public final DatagramSocket socket;
    public final Object resolver;
    public final Function1 receiver;

    public SignalSocket(DatagramSocket socket, Object resolver, Function1 receiver) {
        this.socket = socket;
        this.resolver = resolver;
        this.receiver = receiver;
        Thread thread = new Thread(this::receive, "od-rendezvous");
        thread.setDaemon(true);
        thread.start();
    }

    public final boolean isClosed() {
        return this.socket.isClosed();
    }

    public final void close() {
        this.socket.close();
    }

    public final int localPort() {
        return this.socket.getLocalPort();
    }

    public final void send(byte[] payload, InetSocketAddress target) throws IOException {
        this.socket.send(new DatagramPacket(payload, payload.length, target));
    }

    private void receive() {
        byte[] buffer = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!this.socket.isClosed()) {
            try {
                packet.setLength(buffer.length);
                this.socket.receive(packet);
                this.receiver.invoke(Arrays.copyOf(buffer, packet.getLength()));
            } catch (IOException e) {
                // A closed socket ends the loop; other errors drop the datagram.
            }
        }
    }
}
