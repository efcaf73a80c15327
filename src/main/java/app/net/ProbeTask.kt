/*
 * Measures one relay node and returns the result keyed by the node's id.
 */
package app.net

import app.net2.RelayNode
import app.net2.Probe2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/** Probes a node for up to 2 seconds; a failed or late probe yields an empty result. */
internal suspend fun NodeListManager.probeNode(node: RelayNode): Pair<String, Probe2> {
    val probe = try {
        withTimeoutOrNull(2_000) { httpClient.probeNodes(node) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    return node.id to (probe ?: Probe2(null, null))
}
