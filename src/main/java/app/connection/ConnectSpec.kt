package app.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks whether an address is reachable from a binding's network, off the caller's thread. */
class ConnectSpec(private val manager: ConnectivityHolder, private val binding: UdpNetworkBinding) {
    suspend fun probe(address: String, family: String): LookupStatus =
        withContext(Dispatchers.IO) { ConnectivityHolder.probe(binding.network, address, family) }
}
