/*
 * Acts as a flow collector whose behaviour is picked by `kind`, with `target` cast to whatever
 * object that branch needs, so each `kind` must be paired with a matching `target` type or the
 * first emission fails with a ClassCastException. Each emitted value passes through exactly one
 * branch of `emit`: the branches track ongoing gestures, request more list entries, or toggle the
 * session-active flag.
 */
package app.session

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui2.GroupSearchViewModel
import app.net2.ListAction
import app.display.SessionController
import app.update2.DownloadPhase
import kotlinx.coroutines.flow.FlowCollector

class SessionCallbackAdapter(
    private val kind: Int,
    private val target: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Kind 0 was Compose's stylus handwriting, which R8 merged in; kind 1 started and stopped
        // a TransferSession (start and stop stand in neither build: this build's TransferSession
        // follows the connection itself) and kind 4 pushed progress into a ComposeComponents that
        // stands in neither build. Nothing builds them.
        when (kind) {
            2 -> {
                val interaction = value as Interaction
                // Release and Cancel remove the original Press or Start object rather than
                // themselves, so the list drains back to empty once every gesture has ended.
                @Suppress("UNCHECKED_CAST")
                val interactions = target as SnapshotStateList<Interaction>
                // Keeps only the press and drag interactions that are still in progress.
                when (interaction) {
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                    is DragInteraction.Start -> interactions.add(interaction)
                    is DragInteraction.Stop -> interactions.remove(interaction.start)
                    is DragInteraction.Cancel -> interactions.remove(interaction.start)
                }
            }
            3 -> {
                value as Boolean
                val host = target as GroupSearchViewModel
                // The Boolean is only cast, never read, so every emission requests MORE with
                // `true`.
                host.requestPage(ListAction.MORE, true)
            }
            else -> {
                val intent = value as Boolean
                val controller = target as SessionController
                val options = controller.sessionFlags
                options.sessionActive = intent
                // The flag is set on the flags before `toPlan()`, so the controller receives the
                // new session state.
                controller.applyPlan(options.toPlan())
                val updateManager = controller.updateManager
                // A session started: stop an update download that is still running.
                if (intent) {
                    updateManager.autoUpdate = false
                    val targetHandle = updateManager.downloadHandle
                    // `autoUpdate` is cleared for every started session, but the job is
                    // cancelled only if it exists, is still active and the phase is DOWNLOADING.
                    if (targetHandle != null && targetHandle.isActive &&
                        updateManager.stateHolder.value.phase == DownloadPhase.DOWNLOADING
                    ) {
                        targetHandle.cancel(null)
                        updateManager.log("a session started; the update download stopped")
                    }
                }
            }
        }
    }
}
