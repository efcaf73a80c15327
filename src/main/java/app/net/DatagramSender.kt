/*
 * Resolves a host and sends one UDP datagram on the endpoint's channel. It gives up quietly if the
 * endpoint is closed, the address does not resolve, or sending throws.
 */
package app.net

import f3.h_2
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import kotlinx.coroutines.CoroutineScope
import transport.EndpointSettings
import transport.ResolverConfig
import transport.UdpEndpoint

/** Resolves [host] and sends [data] to it on [port]; [data] is wiped afterwards in every case. */
class DatagramSender(
  private val client: UdpEndpoint,
  private val data: ByteArray,
  private val host: String,
  private val timeout: () -> Unit,
  private val port: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (!client.isOpen()) return
            val addr = h_2.O(client.resolver as ResolverConfig, (client.settings as EndpointSettings).option, host, timeout)
                ?: return
            // The endpoint is checked again after resolving, so nothing is sent on a channel that
            // has closed in the meantime.
            if (!client.isOpen()) return
            (client.channel as DatagramChannel).send(ByteBuffer.wrap(data), InetSocketAddress(addr, port))
        } catch (e: Exception) {
            // Send failures are dropped.
        } finally {
            // This runs on every path, including early returns and caught errors, so the array is
            // always zeroed after the attempt.
            data.fill(0)
        }
    }
}
