/*
 * Checks whether a relay is reachable over TLS and UDP, and fetches the coordinator's node list.
 * probeNodes computes one deadline and runs measureTlsHandshake and measureUdpProbe in parallel
 * against it. Each measure returns elapsed milliseconds or null, and remainingMillis turns the
 * shared deadline into per-call timeouts. The UDP measure sends up to three nonce-tagged datagrams
 * through sendProbe. It matches replies to attempts by nonce, so a round trip is timed from the
 * send it answers.
 */
package app.net

import app.connection.ConnectivityHolder
import app.net2.CryptoUtils
import app.net2.EMPTY_SALT
import app.net2.NODE_CHALLENGE
import app.net2.Probe2
import app.net2.RelayNode
import app.settings.ui.openUdpSocket
import app.ui.fetchTlsBytes
import app.util.resolveRelayHost
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager

/** Measures whether a relay answers. */
class NodeProber(val network: ConnectivityHolder) {

    /** Fetches the coordinator's node list; any other URL yields null. */
    suspend fun fetchNodes(url: String): ByteArray? {
        // Only this exact string is fetched, so any other URL, even one differing only in case or
        // a trailing slash, returns null.
        if (url == "https://coordinator.example:7800/nodes.json") {
            // With no bound network there is nothing to fetch through, and the method returns null
            // rather than using another route.
            val codec = network.boundNetwork()
            if (codec != null) {
                return fetchTlsBytes(
                    url,
                    "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0",
                    null,
                    HostResolver(codec),
                )
            }
        }
        return null
    }

    /** Probes one relay over TLS and UDP in parallel, capped at 2 s. */
    suspend fun probeNodes(relay: RelayNode): Probe2 {
        // Both measures receive this one absolute deadline, so neither can run past the 2 s budget
        // even though they start on different threads.
        val deadline = System.nanoTime() + PROBE_BUDGET_NANOS
        // The results are written from IO threads and read after the join, so atomic references
        // carry them across threads; each stays null unless its measure finishes.
        val tls = AtomicReference<Long?>(null)
        val udp = AtomicReference<Long?>(null)
        // Under a SupervisorJob, a failure in one measure does not cancel the other, so one probe
        // can still report when the other fails; the failure itself only leaves its result null.
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).apply {
            val jobs = listOf(
                launch { tls.set(measureTlsHandshake(relay, deadline)) },
                launch { udp.set(measureUdpProbe(relay, deadline)) },
            )
            try {
                // This caps the wait at the budget even if a blocking socket call inside a measure
                // ignores the deadline.
                withTimeoutOrNull(PROBE_BUDGET_MILLIS) { jobs.joinAll() }
            } finally {
                // Cancelling the scope in every case stops any measure still running, so no job
                // outlives this call.
                cancel()
            }
        }
        return Probe2(tls.get(), udp.get())
    }

    /**
     * Connects and completes a TLS 1.3 handshake with the relay. Returns the elapsed
     * milliseconds, or null when the deadline passes or the trust manager did not match the pin.
     */
    private fun measureTlsHandshake(relay: RelayNode, deadline: Long): Long? {
        val codec = network.boundNetwork() ?: return null
        // Only the first resolved address is tried; when resolution yields none, the TLS result is
        // null.
        val address = codec.resolveHost(relay.host).firstOrNull() as java.net.InetAddress? ?: return null
        // A fresh trust manager is made for each probe, because its coordinatorPinned flag is read
        // after the handshake and must reflect only this connection.
        val trustManager = CoordinatorPinnedTrustManager(relay.spkiSha256)
        val context = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        }
        return Socket().use { socket ->
            codec.bindSocket2(socket)
            // Timing starts before connect, so the result covers the TCP connect as well as the
            // TLS handshake.
            val started = System.nanoTime()
            // Passing 0 as a connect timeout would mean wait forever, so an exhausted deadline
            // returns null instead.
            socket.connect(InetSocketAddress(address, relay.port), remainingMillis(deadline) ?: return null)
            // The read timeout bounds each handshake read by what is left of the budget.
            socket.soTimeout = remainingMillis(deadline) ?: return null
            // With autoClose true, closing the TLS socket also closes the underlying TCP socket.
            val tls = context.socketFactory.createSocket(socket, relay.host, relay.port, true) as SSLSocket
            tls.use {
                // The parameters object is a copy, so the SNI name and TLS 1.3-only protocol must
                // be assigned back to take effect.
                tls.sslParameters = tls.sslParameters.apply {
                    serverNames = listOf(SNIHostName(relay.host.toByteArray(Charsets.UTF_8)))
                    protocols = arrayOf("TLSv1.3")
                }
                tls.startHandshake()
                // A handshake that completes without the pin having matched still yields null,
                // never a time.
                if (!trustManager.coordinatorPinned) return null
                (System.nanoTime() - started) / 1_000_000
            }
        }
    }

    /**
     * Sends node probes over UDP and returns the round trip of the first reply that echoes
     * one of their nonces, or null once the deadline passes.
     */
    private suspend fun measureUdpProbe(relay: RelayNode, deadline: Long): Long? {
        val binding = network.udpBinding(publicIpv6Host = "", publicIpv6Carrier = "") ?: return null
        val (socket, ipv4Only) = openUdpSocket { binding }
        return socket.use {
            binding.bindSocket(it)
            // Port 0 binds an ephemeral local port chosen by the system.
            it.bind(InetSocketAddress(0))
            val target = binding.resolveRelayHost(
                ipv4Only,
                relay.host,
                null,
            ) ?: return null
            val remote = InetSocketAddress(target, relay.port)
            // The selector loop needs a channel, and a socket without one gives null.
            val channel = socket.channel ?: return null
            channel.configureBlocking(false)
            Selector.open().use { selector ->
                channel.register(selector, SelectionKey.OP_READ)
                // Each attempt carries its own nonce, so a late reply can be matched to the attempt it answers.
                val sends = ArrayList<Pair<ByteArray, Long>>()
                // The first send happens before the loop, so sends[0] always exists when the
                // resend time is computed.
                sendProbe(sends, channel, remote)
                val reply = ByteBuffer.allocate(64)
                while (true) {
                    val now = System.nanoTime()
                    if (now >= deadline) break
                    // Resends are offset from the first send rather than the previous one: with
                    // sizes 1 and 2 they fall at first+500 ms and first+1000 ms, and after three
                    // sends the loop waits only for the deadline.
                    val resendAt = if (sends.size < 3) {
                        sends[0].second + PROBE_DELAYS_MS[sends.size - 1] * 1_000_000L
                    } else deadline
                    if (now >= resendAt) {
                        sendProbe(sends, channel, remote)
                        // Looping again recomputes the next resend time from the new size before
                        // any wait.
                        continue
                    }
                    // The wait is at least 1 ms, because select(0) blocks indefinitely; example:
                    // 0.4 ms left gives 0 ms, raised to 1.
                    selector.select(maxOf(1, (minOf(resendAt, deadline) - now) / 1_000_000L))
                    // Selected keys are cleared by hand, otherwise the key stays selected and
                    // later selects return at once.
                    selector.selectedKeys().clear()
                    while (true) {
                        reply.clear()
                        // All queued datagrams are drained; receive returns null once none remain.
                        if (channel.receive(reply) == null) break
                        // Only the received bytes are copied, so the length check below sees the
                        // datagram size, not the 64-byte buffer.
                        val bytes = reply.array().copyOf(reply.position())
                        // A reply matches only at exactly 24 bytes, with its first four bytes
                        // equal to EMPTY_SALT's, byte 4 equal to 1, bytes 5–7 zero, and bytes 8–23
                        // equal to one attempt's nonce; any other datagram is ignored.
                        val answered = sends.firstOrNull { probe ->
                            bytes.size == 24 &&
                                probe.first.size == 16 &&
                                (0..3).all { bytes[it] == EMPTY_SALT[it] } &&
                                bytes[4] == 1.toByte() &&
                                (5..7).all { bytes[it] == 0.toByte() } &&
                                (0..15).all { bytes[it + 8] == probe.first[it] }
                        }
                        if (answered != null) {
                            // Timing runs from the matched attempt's send, so a reply to the first
                            // probe that arrives after the second is sent still measures from the
                            // first.
                            return (System.nanoTime() - answered.second) / 1_000_000
                        }
                    }
                }
                // Reached only when the deadline passes with no matching reply.
                null
            }
        }
    }

    /** Send one attempt, recording when it left so a reply can say how long the round trip took. */
    private fun sendProbe(sends: ArrayList<Pair<ByteArray, Long>>, channel: DatagramChannel, remote: InetSocketAddress) {
        val nonce = CryptoUtils.randomBytes(16)
        // The send time is recorded before the datagram leaves, so the measured round trip
        // includes the send call.
        sends.add(Pair(nonce, System.nanoTime()))
        require(nonce.size == 16) { "a node probe nonce is 16 bytes" }
        // The datagram is always 64 bytes; bytes not written below stay zero.
        val probe = ByteArray(64)
        NODE_CHALLENGE.copyInto(probe, 0)
        // Byte 4 is set after the challenge is copied, so it holds 1 whatever NODE_CHALLENGE puts
        // there.
        probe[4] = 1
        // The nonce fills bytes 16–31, the bytes a matching reply echoes back at offset 8.
        nonce.copyInto(probe, 16)
        channel.send(ByteBuffer.wrap(probe), remote)
    }

    private fun remainingMillis(deadline: Long): Int? {
        // Example: 1,499,999 ns left gives 1 ms, while 999,999 ns gives 0 and so null, keeping a
        // zero "infinite" timeout out of connect and soTimeout.
        val left = ((deadline - System.nanoTime()) / 1_000_000).toInt()
        return if (left > 0) left else null
    }

    /**
     * PROBE_DELAYS_MS is indexed by sends.size - 1, so its two entries cap the UDP attempts at
     * three.
     */
    companion object {
        /** Delays after the first probe at which the second and third probes are sent. */
        @JvmField
        val PROBE_DELAYS_MS = longArrayOf(500L, 1_000L)
        private const val PROBE_BUDGET_MILLIS = 2_000L
        private const val PROBE_BUDGET_NANOS = PROBE_BUDGET_MILLIS * 1_000_000L
    }
}
