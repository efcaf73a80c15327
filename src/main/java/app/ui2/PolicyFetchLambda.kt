/*
 * Sends one request through request.d with path and body and publishes the outcome into holders.
 * loading is cleared first, and a failed response goes to failure. A successful response's data
 * goes to details only if it is still current. Currency is checked twice: requestId must match
 * requestCounter, and the target scope's server and group must match the scope selected in
 * appState.
 */
package app.ui2

import app.signal.AgentState
import app.session.GroupResult
import app.session.GroupScope

/**
 * Suspend block that sends a group request and publishes its outcome:
 * failures go to [failure]; on success the returned data is stored in [details],
 * but only if no newer request was started and the same group is still selected.
 */
class PolicyFetchLambda(
    @JvmField val request: u4.f_2,
    @JvmField val path: String,
    @JvmField val body: Map<*, *>?,
    @JvmField val requestId: Int,
    @JvmField val scope: GroupScope,
    @JvmField val loading: j0.x0_2,
    @JvmField val failure: j0.x0_2,
    @JvmField val requestCounter: j0.d1_2,
    @JvmField val appState: j0.o2_2,
    @JvmField val details: j0.x0_2,
    completion: l4.c_2?,
) : n4.i_2(2, completion), u4.e_2 {
    @JvmField
    var label: Int = 0

    override fun e(p1: Any?, p2: Any?): Any? {
        return (m(p1 as f5.w_2, p2 as l4.c_2) as PolicyFetchLambda).p(Unit)
    }

    /**
     * Ignores value and copies every captured field into a new instance bound to completion, which
     * starts at label 0.
     */
    override fun m(value: Any?, completion: l4.c_2): l4.c_2 {
        val appState = this.appState
        val details = this.details
        return PolicyFetchLambda(
            request, path, body, requestId, scope, loading, failure, requestCounter, appState, details, completion,
        )
    }

    override fun p(result: Any?): Any? {
        var outcome = result
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            w5.k_2.S(outcome)
        } else {
            w5.k_2.S(outcome)
            // Set before the request, so a resumption goes straight to handling the response
            // instead of sending the request again.
            this.label = 1
            outcome = request.d(path, body, this)
            val suspended = m4.a_2.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        val response = outcome as GroupResult
        // Cleared for every completed request, success or failure, before any other holder
        // changes.
        loading.setValue(false)
        if (!response.success) {
            failure.setValue(response)
        } else {
            val current = requestCounter.g()
            // A stale response is dropped silently: requestId 3 against a counter reading of 4
            // stores nothing.
            if (requestId == current) {
                val state = this.appState
                val serverId = (state.getValue() as AgentState).session.scope.serverId
                val target = scope
                // Both serverId and groupId must match, so a response for another group on the
                // same server is also dropped.
                if (serverId == target.serverId &&
                    (state.getValue() as AgentState).session.scope.groupId == target.groupId
                ) {
                    val data = response.data
                    // A successful response with null data leaves the previous details in place.
                    if (data != null) {
                        details.setValue(data)
                    }
                }
            }
        }
        return Unit
    }
}
