/*
 * Runs one session sync for the account's session manager as a resumable suspend block whose work
 * is picked by mode. Modes 0 and 1 both pass a SessionSyncLambda built with argument 2 to f5.z_2.x
 * together with the manager's dispatcher. Any other mode calls the manager's sync with false, true
 * and a SyncFilterLambda(1). h starts a fresh instance and p advances it, with label recording
 * whether the single suspension point has been passed.
 */
package app.ui2

import app.signal.DeviceSessionManager
import agent.SessionSyncLambda
import app.hold.SessionController

/**
 * Suspend block that runs a session sync on the account's session manager;
 * [mode] 2 runs a filtered sync instead of the default one.
 */
class AccountSyncLambda(
    @JvmField val account: SessionController,
    completion: l4.c_2?,
    @JvmField val mode: Int,
) : n4.i_2(1, completion), u4.c_2 {
    /**
     * 0 before the sync call and 1 once it has been issued; p throws IllegalStateException for any
     * other value.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds a new instance for the given completion instead of reusing this one, so its label
     * starts at 0, then runs it with Unit; any mode other than 0 or 1 is passed on as 2.
     */
    override fun h(p1: Any?): Any? {
        val mode = this.mode
        val completion = p1 as l4.c_2
        return when (mode) {
            0 -> AccountSyncLambda(account, completion, 0).p(Unit)
            1 -> AccountSyncLambda(account, completion, 1).p(Unit)
            else -> AccountSyncLambda(account, completion, 2).p(Unit)
        }
    }

    override fun p(result: Any?): Any? {
        var outcome = result
        val mode = this.mode
        val account = this.account
        val suspended = m4.a_2.COROUTINE_SUSPENDED
        return when (mode) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    w5.k_2.S(outcome)
                } else {
                    w5.k_2.S(outcome)
                    val manager: DeviceSessionManager = account.sessionManager
                    // Set before the call so that, if it suspends and the block is resumed later,
                    // p takes the label-1 branch and returns the resumed result instead of syncing
                    // a second time.
                    this.label = 1
                    outcome = f5.z_2.x(manager.dispatcher, SessionSyncLambda(manager, null, 2), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                outcome
            }

            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    w5.k_2.S(outcome)
                } else {
                    w5.k_2.S(outcome)
                    val manager: DeviceSessionManager = account.sessionManager
                    this.label = 1
                    outcome = f5.z_2.x(manager.dispatcher, SessionSyncLambda(manager, null, 2), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                outcome
            }

            else -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    w5.k_2.S(outcome)
                } else {
                    w5.k_2.S(outcome)
                    val manager: DeviceSessionManager = account.sessionManager
                    val filter = SyncFilterLambda(1)
                    this.label = 1
                    outcome = manager.sync(false, true, filter, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                outcome
            }
        }
    }
}
