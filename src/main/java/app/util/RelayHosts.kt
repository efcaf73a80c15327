/*
 * Resolves a relay's host name on the network a UDP binding belongs to.
 */
package app.util

import app.connection.UdpNetworkBinding
import java.net.Inet4Address
import java.net.InetAddress

/**
 * The address to send to: [preferred] when it is one of the host's addresses, else the first one
 * the socket can reach (IPv4 only for an IPv4 socket); null when nothing resolves.
 */
fun UdpNetworkBinding.resolveRelayHost(ipv4Only: Boolean, host: String, preferred: InetAddress?): InetAddress? {
    val addresses = try {
        network.getAllByName(host).toList()
    } catch (e: Exception) {
        return null
    }
    val usable = if (ipv4Only) addresses.filterIsInstance<Inet4Address>() else addresses
    return preferred?.takeIf { it in usable } ?: usable.firstOrNull()
}
