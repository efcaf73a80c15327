package app.access

/** Says whether network lookups and calls may go on; fetchTlsBytes checks it before and after a download. */
fun interface HostResolverGate {
    fun isOpen(): Boolean
}
