/*
 * Callback bound to a TcpTunnel whose behaviour is picked by an integer selector given at
 * construction. One variant records the peer port on the tunnel's loopback address and starts a
 * SocketPump; the other sends datagrams to that peer through the tunnel's socket. Both return the
 * same fixed result and do nothing while the tunnel is closing.
 */
package app.net2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;

public final class UdpRelayCallback implements Function1 {
    public final int $r8$classId;
    public final TcpTunnel relay;

    public UdpRelayCallback(TcpTunnel tcpTunnel, int classId) {
        this.$r8$classId = classId;
        this.relay = tcpTunnel;
    }

    // Variant 0 receives the peer port; any other variant forwards a datagram to the peer.
    @Override
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        TcpTunnel tcpTunnel = this.relay;
        switch (i) {
            case 0:
                int intValue = (Integer) obj;
                // Ports outside 1..65535 are ignored, so 0 or 70000 leaves peerAddress unchanged
                // and starts no pump.
                if (1 <= intValue && intValue < 65536) {
                    // closing is checked so that a port arriving during shutdown does not start a
                    // new pump.
                    if (!tcpTunnel.closing) {
                        tcpTunnel.peerAddress = new InetSocketAddress(tcpTunnel.loopback, intValue);
                        tcpTunnel.executor.execute(new SocketPump(tcpTunnel, 1));
                    }
                }
                return Unit.INSTANCE;
            default:
                byte[] datagram = (byte[]) obj;
                Intrinsics.checkNotNullParameter(datagram, "datagram");
                InetSocketAddress inetSocketAddress = tcpTunnel.peerAddress;
                // Datagrams arriving before a port is known, while peerAddress is still null, are
                // dropped; an IOException from send is caught, so one failed packet does not end
                // forwarding.
                if (inetSocketAddress != null) {
                    if (!tcpTunnel.closing) {
                        try {
                            tcpTunnel.socket.send(new DatagramPacket(datagram, datagram.length, inetSocketAddress));
                        } catch (IOException ignored) {
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
