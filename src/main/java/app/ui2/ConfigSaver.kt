/*
 * Acts as a four-argument suspend function that sends a group update through the device store's
 * persistent-secret call and returns whatever that call yields, untyped.
 */
package app.ui2

import app.hold.SessionController
import app.session.GroupState

internal class ConfigSaver(
    private val store: SessionController
) : suspend (String, String, String, GroupState) -> Any? {

    override suspend fun invoke(
        policy: String,
        groupName: String,
        zeroTierNetworkId: String,
        scriptResult: GroupState
    ): Any? {
        val deviceStore = store.deviceStore
        return deviceStore.usePersistentSecret(false, true) { api ->
            api.updateGroup(policy, groupName, zeroTierNetworkId, scriptResult)
        }
    }
}
