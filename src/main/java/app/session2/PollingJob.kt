/*
 * Keeps applying frames to a mapping session until the session is replaced or its generation
 * changes.
 */
package app.session2

import app.net.TimedFrameSource
import app.net2.FrameSource
import kotlinx.coroutines.delay

internal suspend fun QualetroConnection.pollMapping(target: MappingSession, generation: Int, action: MappingInput) {
    if (activeAttempt !== target || target.generation != generation) return
    // The interval is 250 ms when config.frameRate is set, and 100 ms otherwise.
    delay(if (action.config.frameRate) 250L else 100L)
    while (true) {
        if (activeAttempt !== target || target.generation != generation) return
        val nowMillis = clock()
        // Idle input uses FrameSource(24). Otherwise frames come from a TimedFrameSource stamped
        // with the current clock.
        applyFrame(target, action.frame(if (action.isIdle()) FrameSource(24) else TimedFrameSource(action, nowMillis, 4)))
        // Checked again after applyFrame so a session changed meanwhile stops before the next
        // delay.
        if (activeAttempt !== target || target.generation != generation) return
        delay(if (action.config.frameRate) 250L else 100L)
    }
}
