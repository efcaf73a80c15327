package app.connection

import kotlinx.coroutines.withContext

/** Hands [pending] to the connection's host store on the store's dispatcher. */
internal suspend fun resolveHostsJob(
    connection: QualetroConnection,
    pending: LinkedHashMap<String, String?>,
) {
    val store = connection.hostStore
    // The save runs on the store's own dispatcher, not on the caller's.
    withContext(store.dispatcher) {
        store.save(pending)
    }
}
