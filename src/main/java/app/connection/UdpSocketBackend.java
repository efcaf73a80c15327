/*
 * Pairs a datagram socket with an IPv4-only flag; the socket must be non-null.
 */
package app.connection;

import java.net.DatagramSocket;

import kotlin.jvm.internal.Intrinsics;

public final class UdpSocketBackend {
    public final DatagramSocket socket;

    public final boolean ipv4Only;

    public UdpSocketBackend(DatagramSocket datagramSocket, boolean z) {
        Intrinsics.checkNotNullParameter(datagramSocket, "socket");
        this.socket = datagramSocket;
        this.ipv4Only = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UdpSocketBackend)) {
            return false;
        }
        UdpSocketBackend udpSocketBackend = (UdpSocketBackend) obj;
        // DatagramSocket does not override equals, so two backends match only when they wrap the
        // very same socket object and share the flag.
        return Intrinsics.areEqual(this.socket, udpSocketBackend.socket) && this.ipv4Only == udpSocketBackend.ipv4Only;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, added to 31 times the socket's
        // identity hash.
        return ((Integer) Boolean.hashCode(this.ipv4Only)).intValue() + (this.socket.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "UdpSocketBackend(socket=" + this.socket + ", ipv4Only=" + this.ipv4Only + ")";
    }
}
