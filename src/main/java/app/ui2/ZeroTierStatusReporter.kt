/*
 * Reports a ZeroTier status for the selected group through the device store and retries until the
 * report succeeds or the selection changes. It starts only when enabled, on the COMPUTERS tab,
 * with a ready device state whose group is active. Each pass rechecks the live session state, not
 * the captured one, and stops once the group id or raw network id differs.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.device.DeviceState
import app.hold.SessionController
import app.session.ZeroTierStatus
import app.session.ZeroTierUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ZeroTierStatusReporter(
    private val store: SessionController,
    private val networkId: String,
    private val enabled: MutableState<Boolean>,
    private val tab: MutableState<ScreenTab>,
    private val deviceState: MutableState<DeviceState>,
    private val installed: MutableState<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceStore = store.deviceStore
        if (!enabled.value || tab.value != ScreenTab.COMPUTERS ||
            !deviceState.value.isReady() || !deviceState.value.group.isActive()
        ) {
            return
        }
        val groupId = deviceState.value.group.current?.groupId ?: return
        // Report the ZeroTier status until it is accepted, retrying every 5 seconds
        // as long as the same group and network are still selected.
        while (true) {
            val value = deviceStore.session.state.value
            if (!value.isReady()) {
                break
            }
            val group = value.group
            val current = group.current
            if (!group.isActive() || current?.groupId != groupId ||
                current?.zeroTierNetworkId != networkId
            ) {
                break
            }
            val isInstalled = installed.value
            val normalized = ZeroTierUtil.normalizeNetworkId(networkId)
            // The status is not-installed only when installed is false, since null does not count.
            // It is not-configured when the id fails to normalize, and unknown otherwise. The
            // normalized id, possibly null, is sent along with it.
            val zeroTierStatus = ZeroTierStatus(
                if (isInstalled == false) {
                    "not-installed"
                } else if (normalized == null) {
                    "not-configured"
                } else {
                    "unknown"
                },
                normalized
            )
            val result = deviceStore.usePersistentSecret(false, true) { api ->
                api.reportZeroTierStatus(groupId, networkId, zeroTierStatus)
            }
            if (result.ok) {
                break
            }
            // delay is cancellable, so cancelling the surrounding coroutine also ends the retry
            // loop.
            delay(5000L)
        }
    }
}
