package app.connection

import app.hold.NativePeer
import app.session.Probe
import kotlinx.coroutines.delay

/** After [delayMs], runs the step for [item], labelled with its position among the connection's steps. */
internal suspend fun reportProgressJob(
    delayMs: Long,
    connection: QualetroConnection,
    pending: ConnectionAttempt,
    selectedGeneration: Int,
    session: NativePeer,
    item: Probe,
    generation: Int,
    step: Int,
) {
    delay(delayMs)
    // The step index is zero-based but the label is one-based: step 0 of three steps reads "1/3".
    connection.reportStep(
        pending,
        selectedGeneration,
        session,
        item,
        generation,
        "${step + 1}/${QualetroConnection.steps.size}",
    )
}
