/*
 * Pairs a DatagramSocket with an ipv4Only flag in an immutable holder that has value-based
 * equality.
 */
package app.dns;

import java.net.DatagramSocket;

public final class UdpSocketBackend {
    public final DatagramSocket socket;
    public final boolean ipv4Only;

    public UdpSocketBackend(DatagramSocket datagramSocket, boolean ipv4Only) {
        this.ipv4Only = ipv4Only;
        this.socket = datagramSocket;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UdpSocketBackend) {
                UdpSocketBackend udpSocketBackend = (UdpSocketBackend) other;
                // Sockets are compared with v4.j_2.a and the flags with ==, and both must agree
                // for equality.
                if (v4.j_2.a(this.socket, udpSocketBackend.socket) && this.ipv4Only == udpSocketBackend.ipv4Only) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is 31 times the socket hash plus the flag hash; a null socket throws
        // NullPointerException here, even though the constructor accepts one.
        return Boolean.hashCode(this.ipv4Only) + (this.socket.hashCode() * 31);
    }

    public final String toString() {
        return "UdpSocketBackend(socket=" + this.socket + ", ipv4Only=" + this.ipv4Only + ")";
    }
}
