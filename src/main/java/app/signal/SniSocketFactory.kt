/*
 * Wraps a delegate SSLSocketFactory, and cipher suite lists come straight from it. Every overload
 * that would open its own connection throws. The layering overload normalizes the host, then
 * decides between an SNI name and the peer's raw address. It hands the same socket, port and
 * autoClose to the delegate either way.
 */
package app.signal

import app.session.IpLiterals
import app.session.TextCleaner
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import java.util.Locale
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Layers TLS over an already connected socket. DNS host names are sent as SNI;
 * IP literals fall back to the connected address without SNI.
 */
internal class SniSocketFactory(
    private val delegate: SSLSocketFactory,
) : SSLSocketFactory() {
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * The four overloads without an existing socket all throw the same
     * UnsupportedOperationException.
     */
    override fun createSocket(host: String?, port: Int): Socket =
        throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(
        host: String?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int,
    ): Socket = throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(address: InetAddress?, port: Int): Socket =
        throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int,
    ): Socket = throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(
        socket: Socket,
        host: String?,
        port: Int,
        autoClose: Boolean,
    ): Socket {
        // Brackets are stripped after normalizing, so a bracketed IPv6 host is tested as a bare
        // literal; a null host becomes empty.
        val expectedHost = TextCleaner.normalize(host.orEmpty())
            .removePrefix("[")
            .removeSuffix("]")

        // A zone after '%' is dropped only for the IPv6 test; one trailing dot is removed and the
        // name lowercased in the root locale, so "Example.COM." becomes "example.com", while "."
        // ends up empty and gets no SNI.
        val sniHost = expectedHost
            .takeIf { candidate ->
                candidate.isNotEmpty() &&
                    !IpLiterals.isIpv4Literal(candidate) &&
                    !IpLiterals.isIpv6Literal(candidate.substringBefore('%'))
            }
            ?.removeSuffix(".")
            ?.lowercase(Locale.ROOT)
            ?.takeIf { it.isNotEmpty() }

        if (sniHost == null) {
            // With no connected peer there is no address to pass on, so this throws instead of
            // handing the delegate an empty host.
            val connectedAddress = socket.inetAddress
                ?: throw SocketException("coordinator socket not connected")

            return delegate.createSocket(
                socket,
                connectedAddress.hostAddress,
                port,
                autoClose,
            )
        }

        val serverName = try {
            // SNIHostName throws IllegalArgumentException for names it won't accept, and this is
            // rethrown as SSLException so callers see a TLS failure.
            SNIHostName(sniHost.toByteArray(Charsets.UTF_8))
        } catch (e: IllegalArgumentException) {
            throw SSLException("coordinator host is not a TLS server name", e)
        }

        // The parameters are read, changed and written back because the getter returns a copy;
        // serverNames is replaced by this single entry.
        return (delegate.createSocket(socket, sniHost, port, autoClose) as SSLSocket).apply {
            sslParameters = sslParameters.apply {
                serverNames = listOf(serverName)
            }
        }
    }
}
