/*
 * Builds the candidate report for a UDP port and resets the node search. The report includes only
 * those session candidates whose addresses match the transport socket's current local addressing.
 */
package app.net

import app.net2.Candidate
import app.net2.AddressUtils
import app.net2.PresenceMessages
import kotlinx.coroutines.delay
import java.net.DatagramSocket

/** Collects the session's public candidates for [localPort]; null when there is nothing to report. */
internal suspend fun CoordinatorClient.collectCandidates(localPort: Int): Map<String, Any?>? {
    val activeSession = currentConnection?.takeIf { it.verified } ?: return null
    val transport = socket ?: return null
    val socket = transport.socket as DatagramSocket
    val maxTransferMs = 60_000L
    val now = clock()
    // A report is made only within the first 60 s of the session and while the session's port
    // matches the live socket. For example, startedAt 1,000 and now 61,000 returns null.
    if (localPort !in 1..65535 || activeSession.localPort != socket.localPort ||
        now < activeSession.startedAt || now - activeSession.startedAt >= maxTransferMs
    ) return null
    val addressings = try {
        addresses()
    } catch (e: Exception) {
        emptyList()
    }
    val allowed = (AddressUtils.candidatesFor(socket.localPort, addressings) as List<Candidate>).map(Candidate::address).toSet()
    val publicCandidates = activeSession.candidates.filter { (it as Candidate).address in allowed }
    if (localPort !in 1..65535) return null
    val candidates = PresenceMessages.buildAddresses(publicCandidates).takeIf { it.isNotEmpty() } ?: return null
    return mapOf(
        "localPort" to localPort.toLong(),
        "candidates" to candidates,
    )
}

internal suspend fun CoordinatorClient.resetCandidateSearch() {
    // Waits one second before clearing the pending attempt and refreshing devices.
    delay(1_000)
    pendingNodeAttempt = null
    refreshDevices()
}
