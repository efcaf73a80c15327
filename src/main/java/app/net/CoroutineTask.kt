/*
 * Runs one of fifteen suspending bodies chosen by the integer kind, and each branch casts the
 * shared ctx to the type it needs. A ctx of the wrong type for its kind throws ClassCastException
 * when the body starts. invoke only forwards to run. Every branch returns Unit except kind 13,
 * which returns whatever coroutineScope yields.
 */
package app.net

import android.widget.Magnifier
import androidx.compose.runtime.withFrameMillis
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import f3.h_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll

/** Suspending bodies picked by [kind]; [ctx] is the object each body works on, [arg] the value passed on by kind 6. */
class CoroutineTask(private val kind: Int, private var ctx: Any?, private val arg: Int = 0) {

    /**
     * Only kind 12 reads the scope, checking isActive once per frame.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return run(scope)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun run(scope: CoroutineScope): Any? {
        when (kind) {
        0 -> {
            val buf = ctx as List<Job>
            buf.joinAll()
        }
        1 -> {
            val ch = ctx as Job
            ch.join()
        }
        2 -> {
            val owner = ctx as g0.o2_2
            owner.r.a.collect(d0.j0_2(3, Ref.ObjectRef<Any?>(), owner))
        }
        3 -> {
            val state = ctx as j0.y0_2
            // If the value is already null, this returns at once without waiting; otherwise it is
            // cleared 30 seconds later, so a value set at t=0 becomes null at t=30s.
            if (state.value == null) return Unit
            delay(30_000L)
            state.value = null
        }
        4 -> {
            val st = ctx as y3.o0_2
            // There is no exit condition, so this runs until cancelled, with delay as the
            // cancellation point; c runs about once a second.
            while (true) {
                delay(1_000L)
                st.c()
            }
        }
        5 -> {
            // The callback runs only once, and only if the coroutine is not cancelled during the
            // 3-second wait.
            delay(3_000L)
            (ctx as () -> Unit)()
        }
        6 -> {
            (ctx as x3.w_2).f(arg)
        }
        7 -> {
            // This suspends until cancelled, and finally makes sure e runs when cancellation
            // arrives.
            try {
                awaitCancellation()
            } finally {
                (ctx as u5.h_2).e()
            }
        }
        8 -> {
            val owner = ctx as n.s_2
            owner.r.a.collect(
                l5.j_2(Ref.ObjectRef<Any?>(), Ref.ObjectRef<Any?>(), Ref.ObjectRef<Any?>(), owner, 1),
            )
        }
        9 -> {
            h_2.n(ctx as n.w_2, null)
        }
        10 -> {
            val node = ctx as n.m0_2
            // The loop starts only after the first signal, and the magnifier is updated only while
            // w is non-null.
            node.B?.receive()
            // After each signal, wait for a frame and refresh the magnifier.
            while (true) {
                if (node.w != null) {
                    withFrameMillis(n.j_2.h)
                    node.w?.let { (it.e as Magnifier).update() }
                }
                node.B?.receive()
            }
        }
        11 -> {
            val node = ctx as n1.g0_2
            val handler: PointerInputEventHandler = node.t
            with(handler) { node.invoke() }
        }
        12 -> {
            // This waits one frame per pass and stops once the scope is no longer active.
            while (scope.isActive) {
                withFrameNanos(p.e_2.h)
            }
        }
        13 -> {
            val token = ctx as p.w0_2
            // This is the only branch that returns the result of its body instead of Unit.
            return coroutineScope(a2.a_2(token.e, null, 24))
        }
        14 -> {
            val homeViewModel = ctx as x3.i_2
            k5.s_2.d(n.u0_2(15, homeViewModel.s.r)).collect(app.session.SessionCallbackAdapter(5, homeViewModel))
        }
        else -> {
            val owner = ctx as b0.m_2
            coroutineScope(b0.l_2(owner, null, 0))
        }
        }
        return Unit
    }
}
