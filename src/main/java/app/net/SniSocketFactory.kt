/*
 * Layers TLS over a socket that is already connected, adding an SNI name taken from the normalized
 * host. When normalizeHost yields null, it passes the peer's IP literal as the host and adds no
 * SNI. An invalid server name is reported as an SSLException. Cipher-suite queries go to the
 * delegate, and every overload that would open its own connection throws.
 */
package app.net

import app.net2.normalizeHost
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * A TLS socket factory that layers TLS over an already connected socket and names the
 * normalized host to the handshake through SNI; without a usable name it uses the peer's address.
 */
class SniSocketFactory(val delegate: SSLSocketFactory) : SSLSocketFactory() {
    /**
     * Cipher-suite lists come straight from the delegate, so this factory changes only how sockets
     * are created.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(socket: Socket, host: String?, port: Int, autoClose: Boolean): Socket {
        // When normalization yields null, the peer's numeric address is used as the host and no
        // SNI name is set.
        val serverName = normalizeHost(host)
        val layered = if (serverName == null) {
            // An unconnected socket has no peer address, so this branch fails with a
            // SocketException.
            val peer = socket.inetAddress ?: throw SocketException("coordinator socket not connected")
            delegate.createSocket(socket, peer.hostAddress, port, autoClose)
        } else {
            // An invalid server name is reported as an SSLException rather than an IllegalArgumentException.
            val sni = try {
                SNIHostName(serverName.toByteArray(Charsets.UTF_8))
            } catch (e: IllegalArgumentException) {
                throw SSLException("coordinator host is not a TLS server name", e)
            }
            (delegate.createSocket(socket, serverName, port, autoClose) as SSLSocket).also {
                // The parameters are a copy, so the SNI list must be assigned back to reach the
                // handshake.
                it.sslParameters = it.sslParameters.apply { serverNames = listOf(sni) }
            }
        }
        return layered
    }

    /**
     * This and the other unconnected-socket overloads always throw, so callers must use the
     * layering overload.
     */
    override fun createSocket(host: String?, port: Int): Socket =
        throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(host: String?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(address: InetAddress?, port: Int): Socket =
        throw UnsupportedOperationException("TLS is only layered over a connected socket")

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        throw UnsupportedOperationException("TLS is only layered over a connected socket")
}
