package app.connection

import app.hold.NativePeer
import app.session.Probe

/** Runs the step for [host] with the mapped port. */
internal suspend fun mappedPortJob(
    connection: QualetroConnection,
    pending: ConnectionAttempt,
    selectedGeneration: Int,
    session: NativePeer,
    host: Probe,
    port: Int,
) {
    // Unlike reportProgressJob this runs at once, and its label names the mapped port instead of a
    // step count.
    connection.reportStep(
        pending,
        selectedGeneration,
        session,
        host,
        port,
        "with the mapped port",
    )
}
