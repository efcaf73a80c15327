package app.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.system.ErrnoException
import android.system.OsConstants
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The app's view of the device's networks: the default network, the link state of each network
 * the callbacks report, and the UDP bindings made on them. The network watchers keep it current;
 * readers take lock for defaultNetwork and networkStates.
 */
class ConnectivityHolder(app: Context) {
    @JvmField
    val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmField
    val lock = Any()

    @JvmField
    var defaultNetwork: Network? = null

    @JvmField
    val networkStates = HashMap<Network, NetworkState>()

    private val bindings = HashMap<BindingKey, UdpNetworkBinding>()

    /** The binding of the live media route; sockets opened for the media path take its settings. */
    @JvmField
    @Volatile
    var mediaBinding: UdpNetworkBinding? = null

    init {
        // Starts from the active network, so lookups work before the first callback arrives.
        val active = connectivityManager.activeNetwork
        if (active != null) {
            defaultNetwork = active
            connectivityManager.getLinkProperties(active)?.let { networkStates[active] = toNetworkState(it) }
        }
    }

    fun onDefaultNetworkChanged(network: Network?) {
        synchronized(lock) { defaultNetwork = network }
    }

    fun onLinkPropertiesChanged(network: Network, properties: LinkProperties) {
        synchronized(lock) { networkStates[network] = toNetworkState(properties) }
    }

    fun onNetworkLost(network: Network) {
        synchronized(lock) {
            networkStates.remove(network)
            if (defaultNetwork == network) defaultNetwork = null
            bindings.values.removeAll { it.network == network }
        }
    }

    /** The default network as a gate that refuses work once it stops being the default. */
    fun boundNetwork(): CodecDescriptor? {
        val network = synchronized(lock) { defaultNetwork } ?: return null
        return CodecDescriptor(null, this, network)
    }

    fun udpBinding(publicIpv6Host: String, publicIpv6Carrier: String): UdpNetworkBinding? =
        findBinding(publicIpv6Host, publicIpv6Carrier)

    /**
     * The binding for the network that holds localAddress; an empty localAddress follows the
     * default network. A binding is reused while its network's state is unchanged.
     */
    fun findBinding(localAddress: String, address: String): UdpNetworkBinding? {
        synchronized(lock) {
            val network = if (localAddress.isEmpty()) {
                defaultNetwork
            } else {
                networkStates.entries.firstOrNull { (_, state) -> state.addresses.contains(localAddress) }?.key
            } ?: return null
            val state = networkStates[network]
                ?: connectivityManager.getLinkProperties(network)?.let { toNetworkState(it) }
                ?: return null
            val key = BindingKey(network.networkHandle, localAddress)
            val existing = bindings[key]
            if (existing != null && existing.snapshot == state) return existing
            return UdpNetworkBinding(this, network, localAddress, state).also { bindings[key] = it }
        }
    }

    companion object {
        @JvmStatic
        fun toNetworkState(properties: LinkProperties): NetworkState = NetworkState(
            properties.interfaceName,
            properties.linkAddresses.map { it.address.hostAddress },
            properties.routes.map { it.toString() },
            properties.dnsServers.map { it.hostAddress },
            properties.nat64Prefix,
        )

        /**
         * Whether address can be reached from network, sent from localAddress when one is given.
         * Connecting a UDP socket sends nothing: it only asks the system for a route.
         */
        @JvmStatic
        fun probe(network: Network, address: String, localAddress: String): LookupStatus = try {
            DatagramSocket(null).use { socket ->
                network.bindSocket(socket)
                if (localAddress.isNotEmpty()) socket.bind(InetSocketAddress(InetAddress.getByName(localAddress), 0))
                socket.connect(InetSocketAddress(InetAddress.getByName(address), 9))
                LookupStatus.AVAILABLE
            }
        } catch (e: Exception) {
            val errno = (e.cause as? ErrnoException)?.errno
            if (errno == OsConstants.ENETUNREACH || errno == OsConstants.EHOSTUNREACH) LookupStatus.MISSING else LookupStatus.ERROR
        }
    }
}
