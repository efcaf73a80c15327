/*
 * The pieces of AppUiKt.fetchTlsBytes' client: a gate check on every call and every DNS lookup,
 * and the single GET that returns the body bytes.
 */
package app.net

import app.access.HostResolverGate
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Fails a call once [isOpen] says the gate has closed. */
class GateInterceptor(private val isOpen: () -> Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isOpen()) throw IOException("gate closed")
        return chain.proceed(chain.request())
    }
}

/** Resolves through the system while [gate] is open. */
class GateDns(private val gate: HostResolverGate) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        if (!gate.isOpen()) throw UnknownHostException(hostname)
        return Dns.SYSTEM.lookup(hostname)
    }
}

/** GETs [url] with [client]; the body of a 2xx answer, else null. */
suspend fun downloadBytes(client: OkHttpClient, url: String): ByteArray? = withContext(Dispatchers.IO) {
    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (response.isSuccessful) response.body?.bytes() else null
    }
}
