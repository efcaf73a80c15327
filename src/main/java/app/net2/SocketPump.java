/*
 * Runs one of three jobs for a TcpTunnel, chosen by mode. Mode 0 is the receive loop on the
 * tunnel's datagram socket, handing accepted datagrams to pump.executor. Mode 1 forwards queued
 * datagrams to the tunnel's FlowSession, and any other mode invokes pump.callbacks once. Traffic
 * from an unexpected source or port triggers pump.kick().
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.util.Arrays;

public final class SocketPump implements Runnable {
    public final int mode;
    public final TcpTunnel pump;

    public SocketPump(TcpTunnel tcpTunnel, int mode) {
        this.mode = mode;
        this.pump = tcpTunnel;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            byte[] buffer = new byte[2049];
            // The loop ends when the tunnel is marked closing or when receive throws, as it does
            // once the socket is closed.
            while (!pump.closing) {
                DatagramPacket datagramPacket = new DatagramPacket(buffer, 2049);
                try {
                    pump.socket.receive(datagramPacket);
                    int port = datagramPacket.getPort();
                    InetSocketAddress inetSocketAddress = pump.peerAddress;
                    // Accepted only from loopback, and only from peerAddress's port once one is
                    // known; before that any local port passes.
                    if (Intrinsics.areEqual(datagramPacket.getAddress().getHostAddress(), "127.0.0.1") && (inetSocketAddress == null || inetSocketAddress.getPort() == port)) {
                        // Copied to the datagram's exact length because buffer is reused by the
                        // next receive while the task runs elsewhere.
                        byte[] datagram = Arrays.copyOf(buffer, datagramPacket.getLength());
                        Intrinsics.checkNotNullExpressionValue(datagram, "copyOf(...)");
                        pump.executor.execute(() -> {
                            // On the executor: kept for later while the peer's port is unknown,
                            // sent when it comes from the peer's port, and a kick otherwise.
                            InetSocketAddress peer = pump.peerAddress;
                            if (peer == null) {
                                pump.pending.addLast(new Pair(port, datagram));
                            } else if (peer.getPort() != port) {
                                pump.kick();
                            } else {
                                FlowSession session = pump.session;
                                if (session != null) {
                                    session.sendDatagram(datagram);
                                }
                            }
                        });
                    } else {
                        pump.kick();
                    }
                } catch (IOException unused) {
                    return;
                }
            }
        } else if (mode == 1) {
            if (!pump.closing) {
                InetSocketAddress inetSocketAddress2 = pump.peerAddress;
                Integer valueOf = inetSocketAddress2 != null ? Integer.valueOf(inetSocketAddress2.getPort()) : null;
                Iterable<Pair> pending = CollectionsKt.toList(pump.pending);
                // pending is emptied before sending so each queued entry is handled once; an entry
                // whose port isn't the peer's port, or any entry when no peer is known, triggers
                // pump.kick() instead.
                pump.pending.clear();
                for (Pair keyValue : pending) {
                    int intValue = ((Number) keyValue.getFirst()).intValue();
                    byte[] bArr = (byte[]) keyValue.getSecond();
                    if (valueOf == null || intValue != valueOf.intValue()) {
                        pump.kick();
                    } else {
                        FlowSession flowSession = pump.session;
                        if (flowSession != null) {
                            flowSession.sendDatagram(bArr);
                        }
                    }
                }
            }
        } else {
            try {
                // Exceptions from the callback are swallowed and never leave run().
                pump.callbacks.invoke();
            } catch (Exception unused) {
            }
        }
    }
}
