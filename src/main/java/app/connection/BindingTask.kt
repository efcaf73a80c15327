/*
 * Runs an Android DnsResolver query on the network taken from networkSource and suspends the
 * calling coroutine until an answer comes back as a list of strings. One CancellationSignal goes
 * both to the query and to the coroutine's cancellation handler, which is a CallbackAdapter.
 * Answers arrive through DnsAnswerCallback on DirectExecutor. If starting the query throws, the
 * coroutine resumes with an empty list.
 */
package app.connection

import android.net.DnsResolver
import android.os.CancellationSignal
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves a domain through Android's DnsResolver on the given network.
 * */
class BindingTask(
    private val resolver: ConnectivityHolder,
    private val networkSource: UdpNetworkBinding
) {

    /**
     * Only the callback or the catch branch resumes the coroutine, so it stays suspended until one
     * of them does or until it is cancelled.
     */
    suspend fun query(domain: String, qType: Int): List<String> =
        suspendCancellableCoroutine { continuation ->
            val cancellationSig = CancellationSignal()
            @Suppress("UNCHECKED_CAST")
            continuation.invokeOnCancellation(CallbackAdapter(0, cancellationSig) as (Throwable?) -> Unit)

            val callback = DnsAnswerCallback(continuation)

            val resolverExecutor = DirectExecutor.INSTANCE
            // The network is read fresh on each query, so a change in networkSource applies from
            // the next call.
            val network = networkSource.network

            try {
                // 4 asks for A records only, 6 for AAAA only, anything else for both
                when (qType) {
                    4, 6 -> DnsResolver.getInstance()
                        .query(
                            network,
                            domain,
                            if (qType == 4) DnsResolver.TYPE_A else DnsResolver.TYPE_AAAA,
                            DnsResolver.FLAG_EMPTY,
                            resolverExecutor,
                            cancellationSig,
                            callback
                        )

                    else -> DnsResolver.getInstance()
                        .query(
                            network,
                            domain,
                            DnsResolver.FLAG_EMPTY,
                            resolverExecutor,
                            cancellationSig,
                            callback
                        )
                }
            } catch (e: Exception) {
                // Checking isActive skips resuming a continuation that is already cancelled or
                // completed, because resuming one twice throws.
                if (continuation.isActive)
                    continuation.resume(emptyList())
            }
        }
}
