/*
 * Runs one of several suspend bodies, chosen by the variant fixed at construction, and casts
 * receiver to the type that body needs; if receiver has the wrong type for the variant, the cast
 * throws. Variant 0 is the only body that builds data: a map of local port and encoded candidates,
 * taken from the established session and UDP socket on DeviceSessionManager. Variants 1 and 3 act
 * once after a fixed delay. Variant 2 polls AvailabilityTracker every second. Variant 4 hands
 * argument to HoldUpdater. Bodies with nothing to return give Unit.
 */
package app.signal

import android.widget.Magnifier
import app.connection.AvailabilityTracker
import app.diagnostics.DiagnosticsCollector
import app.diagnostics.JobHolder
import app.diagnostics.SessionUpdateCollector
import app.hold.HoldUpdater
import app.hold.SessionController
import app.session.IpAddressUtils
import app.session.MessageFactory
import java.net.DatagramSocket
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Suspend bodies selected by [variant]. [argument] is the local port for variant 0
 * and the value handed on for variant 4.
 */
internal class CoroutineTask(
    private val variant: Int,
    private val argument: Int,
    private val receiver: Any?,
) {
    suspend fun run(scope: CoroutineScope): Any? = when (variant) {
        0 -> {
            val owner = receiver as DeviceSessionManager
            val port = argument
            // A session that exists but is not established is handled the same as having no
            // session.
            val session = owner.activeSession?.takeIf { it.isEstablished }
            val holder = owner.udpSocket
            if (session == null || holder == null) {
                null
            } else {
                val socket = holder.socket as DatagramSocket
                val nowMillis = owner.wallClock()
                // Rejects when the session was bound on a different local port or is 60 seconds
                // old or more; a start time after now also rejects, so with a start of 10_000 a
                // now of 69_999 passes and 70_000 does not.
                if (port !in 1..0xffff ||
                    session.localPort != socket.localPort ||
                    nowMillis < session.startedAtMillis ||
                    nowMillis - session.startedAtMillis >= 60_000L
                ) {
                    null
                } else {
                    // A throwing addressProvider is treated as reporting no addresses instead of
                    // failing the whole body.
                    val addressesBefore = try {
                        owner.addressProvider()
                    } catch (e: Exception) {
                        emptyList()
                    }
                    // Only candidates whose address is still local to the bound socket are reported.
                    val localAddresses = IpAddressUtils.localCandidates(socket.localPort, addressesBefore)
                        .map { it.address }
                        .toSet()
                    // Candidates are encoded only after filtering, and an empty encoding yields
                    // null instead of a map with no candidates.
                    val safeCandidates = MessageFactory.encodeCandidates(
                        session.candidates.filter { it.address in localAddresses },
                    )
                    if (port in 1..0xffff && safeCandidates.isNotEmpty()) {
                        // linkedMapOf keeps localPort ahead of candidates in iteration order, and
                        // the port is widened to Long.
                        linkedMapOf(
                            Pair("localPort", port.toLong()),
                            Pair("candidates", safeCandidates),
                        )
                    } else {
                        null
                    }
                }
            }
        }
        1 -> {
            val holder = receiver as j0.x0_2<String?>
            // Waits only if the value was non-null at the start; anything set during the 30
            // seconds is cleared as well.
            if (holder.value != null) {
                delay(30_000L)
                holder.value = null
            }
            Unit
        }
        2 -> {
            val observer = receiver as AvailabilityTracker
            // Never returns normally; the loop ends only when delay throws on cancellation or
            // refresh throws.
            while (true) {
                delay(1_000L)
                observer.refresh()
            }
        }
        3 -> {
            // Calls receiver as a no-argument function after 3 seconds and discards what it
            // returns.
            delay(3_000L)
            (receiver as () -> Any?)()
            Unit
        }
        4 -> {
            (receiver as HoldUpdater).update(argument)
            Unit
        }
        5 -> {
            val conversation = receiver as g0.m2_2
            i5.r_2.j(conversation.r.a, d0.j0_2(3, v4.s_2(), conversation))
        }
        6 -> {
            val dialog = receiver as n.t_2
            i5.r_2.j(dialog.r.a, j5.j_2(v4.s_2(), v4.s_2(), v4.s_2(), dialog, 1))
        }
        7 -> {
            q2.l_2.b(receiver as n.x_2, null)
            Unit
        }
        8 -> {
            val magnifier = receiver as n.n0_2
            while (true) {
                magnifier.B?.a()
                if (magnifier.w != null) {
                    j0.b_2.o(coroutineContext).w(b4.g_2(n.k_2.h))
                    magnifier.w?.let { (it.e as Magnifier).update() }
                }
            }
        }
        9 -> {
            val connection = receiver as n1.g0_2
            with(connection.t) { connection.invoke() }
            Unit
        }
        10 -> {
            // The loop condition reads the passed scope's context, not this coroutine's own.
            while (scope.coroutineContext.isActive) {
                j0.b_2.o(coroutineContext).w(p.e_2.h)
            }
            Unit
        }
        // Returns whatever the coroutineScope block produces.
        11 -> coroutineScope(a2.a_2((receiver as p.w0_2).e, null, 21))
        12 -> {
            val session = receiver as SessionController
            val changes = i5.s_2.d(o5.l_2(12, session.store.updates))
            changes.e(SessionUpdateCollector(5, session))
            Unit
        }
        else -> {
            // Reached for any variant outside 0..12.
            val holder = receiver as JobHolder
            coroutineScope(DiagnosticsCollector(holder, null, 0))
            Unit
        }
    }
}
