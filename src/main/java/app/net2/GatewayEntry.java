/*
 * One Wi-Fi network as the port mapper sees it: the Android network, this device's IPv4 address
 * and prefix length on it, the default gateway (null without one) and every IPv4 address the
 * device holds. Sockets for router traffic are bound to the network and the local address, so
 * they leave through this network even when another one is the default.
 */
package app.net2;

import android.net.Network;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedHashSet;

public final class GatewayEntry {
    public final Network network;
    public final String networkId;
    public final String localAddress;
    public final int prefixLength;
    public final String gatewayAddress;
    public final LinkedHashSet addresses;

    public GatewayEntry(Network network, String localAddress, int prefixLength, String gatewayAddress, LinkedHashSet addresses) {
        this.network = network;
        this.networkId = String.valueOf(network);
        this.localAddress = localAddress;
        this.prefixLength = prefixLength;
        this.gatewayAddress = gatewayAddress;
        this.addresses = addresses;
    }

    /**
     * Binds an unbound datagram socket to the local address and ties it to this network.
     */
    public final void bindSocket(DatagramSocket socket) throws IOException {
        socket.bind(new InetSocketAddress(InetAddress.getByName(this.localAddress), 0));
        this.network.bindSocket(socket);
    }

    /**
     * A TCP socket of this network, bound to the local address and not yet connected.
     */
    public final Socket openSocket() throws IOException {
        Socket socket = this.network.getSocketFactory().createSocket();
        try {
            socket.bind(new InetSocketAddress(InetAddress.getByName(this.localAddress), 0));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
