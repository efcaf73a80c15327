/*
 * Loads a group through the device store and writes the outcome into Compose state holders. A
 * result is dropped when the shared revision counter no longer matches this loader's generation. A
 * failed load publishes the result to status and clears the selection. With no current group, a
 * successful load becomes the new selection; otherwise the error text is cleared and the
 * completion callback runs.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.groups.security.policy
import app.hold.SessionController
import app.session.CurrentGroup
import app.session.GroupResult
import app.session.ZeroTierUtil
import app.session.stringField
import app.text.groupId
import app.text.limitText
import kotlinx.coroutines.CoroutineScope

internal class NetworkLoader(
    private val store: SessionController,
    private val generation: Int,
    private val current: CurrentGroup?,
    private val onDone: () -> Unit,
    private val name: String,
    private val loading: MutableState<Boolean>,
    private val revision: MutableIntState,
    private val status: MutableState<GroupResult?>,
    private val selected: MutableState<CurrentGroup?>,
    private val pending: MutableState<Boolean>,
    private val errorText: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceStore = store.deviceStore
        // The block's result is cast to GroupResult, so a result of any other type throws
        // ClassCastException here.
        val result = deviceStore.usePersistentSecret(false, true) { api ->
            api.loadGroup(current, name)
        } as GroupResult
        // Loading is cleared before the generation check, so even a superseded request resets the
        // flag.
        loading.value = false
        // A newer request has been started; drop this result.
        if (generation != revision.intValue) {
            return
        }
        if (!result.ok) {
            status.value = result
            selected.value = null
            pending.value = false
            return
        }
        if (current == null) {
            val value = result.value
            selected.value = if (value == null) {
                null
            } else {
                // A missing or invalid groupId, an empty name after limitText with limit 48, or an
                // unrecognized policy leaves the selection null. This branch touches neither
                // errorText nor onDone.
                var group: CurrentGroup? = null
                val id = groupId(stringField(value, "groupId"))
                if (id != null) {
                    val pulledName = limitText(48, stringField(value, "name"), "")
                    val groupPolicy = policy(stringField(value, "policy"))
                    if (pulledName.isNotEmpty() && groupPolicy != null) {
                        group = CurrentGroup(
                            groupId = id,
                            name = pulledName,
                            policy = groupPolicy,
                            zeroTierNetworkId = ZeroTierUtil.normalizeNetworkId(stringField(value, "zeroTierNetworkId"))
                        )
                    }
                }
                group
            }
            return
        }
        errorText.value = ""
        onDone()
    }
}
