/*
 * Runs one policy load for a group and writes the outcome into Compose state, always clearing
 * loadingState first. On failure the details go to resultState. On success the invitation map reaches
 * membersState only if requestId still equals the counter in policy and the connected group's id
 * and scope kind still match key, so stale responses are dropped.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.net.AgentState
import app.net2.GroupScope
import app.net2.GroupResult
import kotlinx.coroutines.CoroutineScope

class LoadInviteStateContinuation(
    private val loadPolicy: suspend (String, Map<String?, Any?>) -> GroupResult,
    private val groupId: String,
    private val params: Map<String?, Any?>,
    private val requestId: Int,
    private val key: GroupScope,
    private val loadingState: MutableState<Boolean?>,
    private val resultState: MutableState<GroupResult?>,
    private val policy: MutableIntState,
    private val stateHolder: State<AgentState>,
    private val membersState: MutableState<Map<String?, Any?>?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val details = loadPolicy(groupId, params)
        loadingState.value = false
        // A failed result is published whether or not the request is still current.
        if (!details.ok) {
            resultState.value = details
            return
        }
        // Only apply the result if it belongs to the latest request for the same group.
        val inFlightRequestId = policy.intValue
        if (requestId != inFlightRequestId) return
        val currentState = stateHolder.value
        val scope = currentState.groups.scope
        if (scope.groupId != key.groupId || scope.kind != key.kind) return
        @Suppress("UNCHECKED_CAST")
        val currentInvitation = details.invitation as Map<String?, Any?>?
        // A null invitation map leaves the previous value in place.
        if (currentInvitation != null) {
            membersState.value = currentInvitation
        }
    }
}
