/*
 * The pieces of AppUiKt.fetchTlsBytes' client: an interceptor that refuses every call once the
 * caller's gate has closed, and the download itself, which is HttpsFetchCallback's fetch (a 200
 * body of at most 128 KiB, else null; the call is cancelled with the coroutine).
 */
package app.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/** Lets a call through only while [isOpen] says the gate is open. */
class GateInterceptor(private val isOpen: () -> Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isOpen()) throw IOException("network gate closed")
        return chain.proceed(chain.request())
    }
}

/** The body of [url] fetched with [client], or null. */
suspend fun downloadBytes(client: OkHttpClient, url: String): ByteArray? = HttpsFetchCallback(client).fetchText(url) as ByteArray?
