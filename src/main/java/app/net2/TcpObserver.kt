/*
 * Opens one TCP connection to an observer endpoint, wrapped in TLS checked against a pinned key
 * when the endpoint needs it. It sends a GET request and reads the whole reply. It returns the
 * local port the connection used together with the status parsed from the reply. Every failure
 * surfaces as a CodedException whose code names the failing stage, and on those paths the plain
 * socket is closed.
 */
package app.net2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.security.SecureRandom
import java.security.cert.CertificateException
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

class TcpObserver : (ObserverHandle, String, String, () -> Socket) -> Pair<Int, Int> {
    override fun invoke(handle: ObserverHandle, token: String, path: String, socketFactory: () -> Socket): Pair<Int, Int> {
        val serverName = handle.serverName
        // First IPv4 address of the target; a failed lookup counts as no address
        val targetHost = try {
            InetAddress.getAllByName(handle.host).firstOrNull { it is Inet4Address }
        } catch (ignored: IOException) {
            null
        } ?: throw CodedException("tcp_observe_failed", false)

        val plainSocket = socketFactory()
        try {
            // Address reuse is set before bind because it only takes effect on an unbound socket.
            // Binding to port 0 lets the system pick the local port that is later returned.
            plainSocket.reuseAddress = true
            plainSocket.soTimeout = 5000
            plainSocket.bind(InetSocketAddress(0))
            plainSocket.connect(InetSocketAddress(targetHost, handle.port), 5000)
            val localPort = plainSocket.localPort
            val activeSocket = if (handle.wss) {
                val context = SSLContext.getInstance("TLS")
                context.init(
                    null,
                    arrayOf(PinnedKeyTrustManager(handle.pinnedKey)),
                    SecureRandom()
                )
                // Passing true means closing the TLS socket also closes the wrapped plain socket.
                // Without a server name, the target's IPv4 literal is used as the peer host.
                val sslSocket = context.socketFactory.createSocket(plainSocket, serverName ?: targetHost.hostAddress, handle.port, true) as SSLSocket
                if (serverName != null) {
                    val parameters = sslSocket.sslParameters
                    parameters.serverNames = listOf(SNIHostName(serverName.toByteArray(Charsets.US_ASCII)))
                    sslSocket.sslParameters = parameters
                }
                sslSocket.soTimeout = 5000
                try {
                    sslSocket.startHandshake()
                } catch (e: IOException) {
                    // A handshake failure caused by a CertificateException is reported as an
                    // identity error rather than a generic failure.
                    val certificateFailure = e.cause is CertificateException
                    throw CodedException(
                        if (certificateFailure || e.message?.contains("tcp_observe_identity") == true) "tcp_observe_identity" else "tcp_observe_failed",
                        false
                    )
                }
                sslSocket
            } else {
                plainSocket
            }
            val output: OutputStream = activeSocket.getOutputStream()
            output.write(PortProbe.buildGetRequest(path, token, serverName ?: handle.host))
            output.flush()
            // Read the whole response, bounded to 4096 bytes
            val input = activeSocket.getInputStream()
            val responseBytes = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            while (true) {
                val read = try {
                    input.read(buffer)
                } catch (e: SocketTimeoutException) {
                    throw CodedException("tcp_observe_timeout", false)
                }
                if (read < 0) break
                responseBytes.write(buffer, 0, read)
                // The limit is checked after each write, so a reply of up to 4096 bytes is
                // accepted and a 4097th byte fails the call.
                if (responseBytes.size() > 4096) {
                    throw CodedException("tcp_observe_response", false)
                }
            }
            // A reply that parsePortResponse cannot read is treated as the endpoint refusing.
            val status = PortProbe.parsePortResponse(responseBytes.toString(Charsets.UTF_8.name()))
                ?: throw CodedException("tcp_observe_refused", false)
            try {
                activeSocket.close()
            } catch (ignored: IOException) {
            }
            return Pair(localPort, status)
        } catch (e: CodedException) {
            try {
                plainSocket.close()
            } catch (ignored: IOException) {
            }
            throw e
        } catch (e: IOException) {
            try {
                plainSocket.close()
            } catch (ignored: IOException) {
            }
            throw CodedException("tcp_observe_failed", false)
        }
    }
}
