/*
 * The DNS of AppUiKt.fetchTlsBytes' client when the caller hands it a gate: lookups fail once the
 * gate has closed.
 */
package app.net

import app.access.HostResolverGate
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class GateDns(private val gate: HostResolverGate) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        if (!gate.isOpen()) throw UnknownHostException("network gate closed")
        return Dns.SYSTEM.lookup(hostname)
    }
}
