/*
 * Turns each emitted value into an optional Boolean for delegate, with tag choosing the
 * conversion: tag 0 forwards only true flags, and any other tag forwards the liveness of a
 * SessionState2.
 */
package app.ui2

import app.connection.SessionState2
import kotlinx.coroutines.flow.FlowCollector

class WrappedSuspendInvoker(
    val delegate: FlowCollector<Boolean?>,
    val tag: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Passes the value on only when it is true.
        suspend fun forwardIfTrue(flag: Boolean): Unit {
            if (flag) {
                delegate.emit(flag)
            }
            return Unit
        }

        // Unlike the flag path, this one forwards false too.
        suspend fun forwardLiveness(state: SessionState2): Unit {
            val live = state.isLive()
            delegate.emit(live)
            return Unit
        }

        when (tag) {
            0 -> forwardIfTrue(value as Boolean)
            else -> forwardLiveness(value as SessionState2)
        }
    }
}
