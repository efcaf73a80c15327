/*
 * Resolves a host name or literal to one UDP address that the probe reports as available.
 * queryHost validates input and bounds concurrency and time, then resolveAddresses gathers
 * candidates from the literal itself, localhost or DNS. It tries IPv4 as IPv4-mapped first, then
 * native IPv6, and finally NAT64 addresses built from discoverPrefixes. Those prefixes are cached
 * in a volatile field that is written under a mutex. enabledCheck is re-read between steps, so
 * disabling mid-lookup yields null.
 */
package app.connection

import android.os.SystemClock
import app.net2.IpAddressUtils
import app.net2.Ipv6Prefix
import app.net2.Ipv6Utils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/** Resolves hosts to UDP addresses on one network, synthesizing NAT64 addresses where needed. */
class NodeChainHandle(
    private val enabledCheck: () -> Boolean,
    private val dnsClient: BindingTask,
    private val hostLookup: ConnectSpec
) {
    /**
     * Elapsed realtime is monotonic, so cache expiry is unaffected by wall-clock changes.
     */
    private val clock: () -> Long = { SystemClock.elapsedRealtime() }
    @Volatile
    private var prefixCache = PrefixCache(0L, emptyList<Ipv6Prefix>())
    private val prefixMutex = Mutex()
    /**
     * tryAcquire never waits, so a ninth concurrent lookup returns null at once instead of
     * queuing.
     */
    private val queryLimiter = Semaphore(8)

    suspend fun queryHost(host: String, family: String, ipv4Only: Boolean): ResolvedUdpAddress? {
        // Lookups are limited in time and concurrency; any failure yields null.
        if (!enabledCheck.invoke() || host.isEmpty() || host.length > 253 || host.contains('\u0000') || family.isNotEmpty() && !isIpv4(family) && !isIpv6(family)) return null
        if (!queryLimiter.tryAcquire()) return null
        return try {
            // A timeout yields null rather than an exception.
            withTimeoutOrNull(1500L) { resolveAddresses(host, family, ipv4Only) }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the caller's cancellation still propagates instead of
            // becoming null.
            throw exception
        } catch (exception: Exception) {
            null
        } finally {
            queryLimiter.release()
        }
    }

    private suspend fun resolveAddresses(host: String, family: String, ipv4Only: Boolean): ResolvedUdpAddress? {
        // Prefer a usable IPv4 (as IPv4-mapped) or IPv6 address; synthesize NAT64 addresses only as a last resort.
        val results = when {
            isIpv4(host) || isIpv6(host) -> listOf(host)
            host.equals("localhost", true) -> arrayListOf("127.0.0.1", "::1")
            else -> dnsClient.query(host, if (ipv4Only) 4 else 0).take(32)
        }.mapNotNull { address -> if (isIpv4(address)) address else if (isIpv6(address)) IpAddressUtils.normalizeAddress(address) ?: Ipv6Utils.compress(address) else null }.distinct()
        if (!enabledCheck.invoke()) return null
        val hosts = ArrayList<String>()
        for (address in results.filter(::isIpv4)) {
            if (IpAddressUtils.normalizeAddress(address) == null) continue
            // An IPv6 family skips probing IPv4 and queues each address for NAT64 synthesis.
            val status = if (isIpv6(family)) LookupStatus.MISSING else hostLookup.probe(address, family)
            if (!enabledCheck.invoke()) return null
            when (status) {
                LookupStatus.AVAILABLE -> return ResolvedUdpAddress("::ffff:$address", emptyList<Ipv6Prefix>())
                // Only MISSING addresses are kept for synthesis; any other status drops the
                // address.
                LookupStatus.MISSING -> hosts.add(address)
                else -> {}
            }
        }
        if (ipv4Only) return null
        if (!isIpv4(family)) {
            for (address in results.filter(::isIpv6)) {
                // Passes whatever prefixes are cached, possibly expired or empty, without running
                // discovery.
                if (hostLookup.probe(address, family) == LookupStatus.AVAILABLE && enabledCheck.invoke()) return ResolvedUdpAddress(address, prefixCache.prefixes)
            }
        }
        if (hosts.isEmpty() || isIpv4(family) || !enabledCheck.invoke()) return null
        val prefixes = discoverPrefixes()
        // Host order comes first and the first available address wins, so 2 hosts and 3 prefixes
        // mean at most 6 probes.
        for (address in hosts) for (prefix in prefixes) {
            val ipv4Address = IpAddressUtils.parseBytes(address) ?: continue
            val wire = IpAddressUtils.toAddressString(IpAddressUtils.applyPrefix(ipv4Address, prefix))
            if (hostLookup.probe(wire, family) == LookupStatus.AVAILABLE && enabledCheck.invoke()) return ResolvedUdpAddress(wire, prefixes)
        }
        return null
    }

    suspend fun discoverPrefixes(): List<Ipv6Prefix> {
        // Serialize discovery so parallel cache misses do not fan out into duplicate NAT64 probes.
        prefixMutex.withLock {
            if (!enabledCheck.invoke()) return emptyList()
            val cached = prefixCache
            @Suppress("UNCHECKED_CAST")
            if (clock.invoke() < cached.expires) return cached.prefixes as List<Ipv6Prefix>
            // Each answer is checked against both well-known addresses of this name, and the first
            // match yields the prefix.
            val discovered = dnsClient.query("ipv4only.arpa", 6)
            val prefixes = LinkedHashSet<Ipv6Prefix>()
            for (address in discovered.take(32)) {
                var prefix = IpAddressUtils.parsePrefixes(address, "192.0.0.170")
                if (prefix == null) prefix = IpAddressUtils.parsePrefixes(address, "192.0.0.171")
                if (prefix != null) {
                    prefixes.add(prefix)
                    // The LinkedHashSet drops duplicates and keeps answer order, with a cap of 8
                    // prefixes.
                    if (prefixes.size == 8) break
                }
            }
            val values = prefixes.toList()
            if (!enabledCheck.invoke()) return emptyList()
            // An empty result is cached for only 2 s so discovery retries soon; found prefixes
            // last 60 s.
            prefixCache = PrefixCache(clock.invoke() + if (values.isEmpty()) 2000L else 60000L, values)
            return values
        }
    }

    // The project's address helpers: dotted IPv4 text, and IPv6 text without a zone.
    private fun isIpv4(address: String) = Ipv6Utils.isValidIpv4(address)

    private fun isIpv6(address: String) = Ipv6Utils.isIpv6WithoutZone(address)
}
