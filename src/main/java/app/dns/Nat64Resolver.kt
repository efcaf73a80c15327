package app.dns

import app.input.ActionRunner
import app.session.IpAddressUtils
import app.session.Nat64Addresses
import app.session.Nat64Prefix
import f5.z_2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

class Nat64Resolver(
    private val enabledCheck: ActionRunner,
    private val dnsClient: DnsLookup,
    private val hostLookup: CacheResolver
) {
    private val clock = ProviderFactory()
    @Volatile
    private var prefixCache = PrefixCache(0L, emptyList())
    private val prefixMutex = Mutex()
    private val queryLimiter = Semaphore(8)

    suspend fun queryHost(host: String, family: String, ipv4Only: Boolean): ResolvedUdpAddress? {
        // Lookups are limited in time and concurrency; any failure yields null.
        if (!enabledCheck.invoke() || host.isEmpty() || host.length > 253 || host.contains('\u0000') || family.isNotEmpty() && !IpAddressUtils.isIpv4(family) && !IpAddressUtils.isIpv6(family)) return null
        // Callers beyond eight concurrent lookups get null at once instead of waiting for a
        // permit.
        if (!queryLimiter.tryAcquire()) return null
        return try {
            z_2.y(1500L) { resolveAddresses(host, family, ipv4Only) }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the caller's cancellation still propagates; every other
            // failure becomes null.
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
            IpAddressUtils.isIpv4(host) || IpAddressUtils.isIpv6(host) -> listOf(host)
            host.equals("localhost", true) -> arrayListOf("127.0.0.1", "::1")
            else -> dnsClient.query(host, if (ipv4Only) 4 else 0).take(32)
        }.mapNotNull { address -> if (IpAddressUtils.isIpv4(address)) address else if (IpAddressUtils.isIpv6(address)) Nat64Addresses.extractIpv4(address) ?: IpAddressUtils.compress(address) else null }.distinct()
        if (!enabledCheck.invoke()) return null
        val hosts = ArrayList<String>()
        for (address in results.filter(IpAddressUtils::isIpv4)) {
            if (Nat64Addresses.extractIpv4(address) == null) continue
            // For an IPv6 family, IPv4 candidates are not probed and are kept for NAT64 synthesis.
            val status = if (IpAddressUtils.isIpv6(family)) HostStatus.MISSING else hostLookup.probe(address, family)
            if (!enabledCheck.invoke()) return null
            when (status) {
                HostStatus.AVAILABLE -> return ResolvedUdpAddress("::ffff:$address", emptyList())
                HostStatus.MISSING -> hosts.add(address)
                else -> {}
            }
        }
        if (ipv4Only) return null
        if (!IpAddressUtils.isIpv4(family)) {
            for (address in results.filter(IpAddressUtils::isIpv6)) {
                // The cached prefixes are returned as they stand, possibly empty, without running
                // discovery.
                if (hostLookup.probe(address, family) == HostStatus.AVAILABLE && enabledCheck.invoke()) return ResolvedUdpAddress(address, prefixCache.prefixes)
            }
        }
        if (hosts.isEmpty() || IpAddressUtils.isIpv4(family) || !enabledCheck.invoke()) return null
        val prefixes = discoverPrefixes()
        // Hosts keep answer order and prefixes keep discovery order; the first available
        // combination wins.
        for (address in hosts) for (prefix in prefixes) {
            val ipv4Address = Nat64Addresses.ipv4ToBytes(address) ?: continue
            val wire = Nat64Addresses.toIpv6String(Nat64Addresses.embedAddress(ipv4Address, prefix))
            if (hostLookup.probe(wire, family) == HostStatus.AVAILABLE && enabledCheck.invoke()) return ResolvedUdpAddress(wire, prefixes)
        }
        return null
    }

    suspend fun discoverPrefixes(): List<Nat64Prefix> {
        // Serialize discovery so parallel cache misses do not fan out into duplicate NAT64 probes.
        prefixMutex.withLock {
            if (!enabledCheck.invoke()) return emptyList()
            val cached = prefixCache
            if (clock.invoke() < cached.expires) return cached.prefixes
            val discovered = dnsClient.query("ipv4only.arpa", 6)
            val prefixes = LinkedHashSet<Nat64Prefix>()
            for (address in discovered.take(32)) {
                // These are the well-known IPv4 answers of ipv4only.arpa, so finding either one
                // inside an IPv6 answer exposes the prefix.
                var prefix = Nat64Addresses.findPrefix(address, "192.0.0.170")
                if (prefix == null) prefix = Nat64Addresses.findPrefix(address, "192.0.0.171")
                if (prefix != null) {
                    prefixes.add(prefix)
                    if (prefixes.size == 8) break
                }
            }
            val values = prefixes.toList()
            // A disable during the query leaves the cache untouched.
            if (!enabledCheck.invoke()) return emptyList()
            // At clock 10000 an empty result expires at 12000 and a found prefix at 70000, so
            // failed discovery is retried sooner.
            prefixCache = PrefixCache(clock.invoke() + if (values.isEmpty()) 2000L else 60000L, values)
            return values
        }
    }
}
