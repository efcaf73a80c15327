/*
 * Opens the UDP socket of a relay probe: a dual-stack IPv6 channel socket when the device can
 * open one, an IPv4 one otherwise.
 */
package app.settings.ui

import app.connection.UdpNetworkBinding
import java.net.DatagramSocket
import java.net.StandardProtocolFamily
import java.nio.channels.DatagramChannel

/** The unbound socket and whether it is IPv4 only. */
fun openUdpSocket(binding: () -> UdpNetworkBinding?): Pair<DatagramSocket, Boolean> {
    var socket: DatagramSocket? = null
    return try {
        socket = DatagramChannel.open(StandardProtocolFamily.INET6).socket()
        // The binding lets IPv4 targets through the IPv6 socket while its network is current.
        binding()?.setIpv6Only(socket)
        Pair(socket, false)
    } catch (e: Exception) {
        socket?.close()
        Pair(DatagramChannel.open(StandardProtocolFamily.INET).socket(), true)
    }
}
