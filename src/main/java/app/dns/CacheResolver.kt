/*
 * Runs a DnsLookup on the IO dispatcher and returns its result, after parsing the suffix text into
 * an int.
 */
package app.dns

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheResolver(
    private val host: Request,
    private val settings: Network2
) {

    // The lookup runs on the IO dispatcher.
    suspend operator fun invoke(domain: String, suffix: String): List<Request.ListFormat>? =
        withContext(Dispatchers.IO) {
            // A suffix that is not a valid integer becomes 0.
            DnsLookup(host, settings).invoke(domain, suffix.toIntOrNull() ?: 0)
        }
}
