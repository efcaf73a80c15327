/*
 * Runs one of fifteen suspend bodies as a resumable state machine: kind 0 to 13 each pick a body,
 * and every other kind value runs the last one. A call goes invoke, then create, which copies the
 * captured fields line, width, height and rect into a fresh instance and sometimes binds the
 * call's first argument, then invokeSuspend on that copy with a successful Unit result. Inside
 * invokeSuspend, label is the resume point. Before a suspending call a body saves what it needs
 * later into line or width, sets label and returns COROUTINE_SUSPENDED; on resume it reads those
 * fields back. The four fields are untyped, so each body casts them to the types it expects, and a
 * mismatch fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.background

import android.graphics.Rect
import android.view.ScrollCaptureSession
import app.callbacks.RequestCallback
import app.core.IndexedLambda
import app.protocol.ActionResult
import app.protocol.Packet
import app.protocol.ProtocolCodec
import app.transfer.PendingRequest
import app.transfer.TransferManager
import app.transfer.TransferPhase
import app.transfer.TransferRow
import app.ui.MainViewModel
import app.util.Ids
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Coroutine state machine for several suspend lambdas.
 * Each [kind] selects which body runs; [label] is the resume point inside it.
 */
class StateMachineLambda(
    @JvmField
    var line: Any?,
    @JvmField
    var width: Any?,
    @JvmField
    val height: Any?,
    @JvmField
    val rect: Any?,
    completion: Continuation<Any?>?,
    @JvmField
    val kind: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Leaves line null; used by kinds that either get line from create's argument or never read
     * it.
     */
    constructor(width: Any?, height: Any?, rect: Any?, completion: Continuation<Any?>?, kind: Int) :
            this(null, width, height, rect, completion, kind)

    /**
     * Leaves line and width null; kinds 1 and 4 start with only height and rect, and kind 11 fills
     * width from create's argument.
     */
    constructor(height: Any?, rect: Any?, completion: Continuation<Any?>?, kind: Int) :
            this(null, null, height, rect, completion, kind)

    /**
     * Fixes kind at 13 and puts the node in width, the three-argument block in height and the
     * event function in rect; line is set later by create.
     */
    constructor(
        node: n1.w_2,
        block: Function3<Any?, Any?, Any?, Any?>,
        onEvent: (Any?) -> Any?,
        completion: Continuation<Any?>?
    ) : this(null, node, block, onEvent, completion, 13)

    /**
     * Fixes kind at 14 and puts the factory in width, the shared slot in height and the block in
     * rect; line is set later by create.
     */
    constructor(
        factory: (Any?) -> Any?,
        reference: AtomicReference<Any?>,
        block: (Any?, Any?) -> Any?,
        completion: Continuation<Any?>?
    ) : this(null, factory, reference, block, completion, 14)

    /**
     * Zero means not yet started. A resume with a label the current kind does not expect throws
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds a fresh copy through create, so this instance's fields are never changed by a run,
     * then starts the copy's first step. Kinds 3 and 11 report COROUTINE_SUSPENDED to the caller
     * whatever the first step returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = p2 as Continuation<Any?>
        return when (kind) {
            3, 11 -> {
                // These bodies never complete normally.
                (create(p1, continuation) as StateMachineLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, continuation) as StateMachineLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Kinds 2, 3, 8, 12, 13 and 14 bind value into line, and kind 11 binds it into width. The
     * other kinds ignore value. For example, kind 4 copies only height and rect, so its line and
     * width start null and are later used as spill slots.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> StateMachineLambda(line, width, height, rect, continuation, 0)
            1 -> StateMachineLambda(height, rect, continuation, 1)
            2 -> StateMachineLambda(width, height, rect, continuation, 2).also { it.line = value }
            3 -> StateMachineLambda(width, height, rect, continuation, 3).also { it.line = value }
            4 -> StateMachineLambda(height, rect, continuation, 4)
            5 -> StateMachineLambda(width, height, rect, continuation, 5)
            6 -> StateMachineLambda(line, width, height, rect, continuation, 6)
            7 -> StateMachineLambda(line, width, height, rect, continuation, 7)
            8 -> StateMachineLambda(width, height, rect, continuation, 8).also { it.line = value }
            9 -> StateMachineLambda(line, width, height, rect, continuation, 9)
            10 -> StateMachineLambda(line, width, height, rect, continuation, 10)
            11 -> StateMachineLambda(height, rect, continuation, 11).also { it.width = value }
            12 -> StateMachineLambda(width, height, rect, continuation, 12).also { it.line = value }
            // Going back through the typed constructor makes wrongly typed captured fields fail
            // here, with ClassCastException, before the body starts.
            13 -> StateMachineLambda(
                width as n1.w_2,
                height as Function3<Any?, Any?, Any?, Any?>,
                rect as (Any?) -> Any?,
                continuation
            ).also { it.line = value }
            else -> StateMachineLambda(
                width as (Any?) -> Any?,
                height as AtomicReference<Any?>,
                rect as (Any?, Any?) -> Any?,
                continuation
            ).also { it.line = value }
        }
    }

    /**
     * Each branch first calls result.getOrThrow, so a failure delivered on resume is rethrown at
     * the suspension point it belongs to.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Converts the Rect in height into a q2.m_2 from its left, top, right and bottom. It
            // passes that with line and the session in width to a2.e_2.a, then converts the
            // returned value with c1.a0_2.s and hands it to the Consumer in rect.
            0 -> {
                val captured: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val area = height as Rect
                        val bounds = q2.m_2(area.left, area.top, area.right, area.bottom)
                        label = 1
                        captured = a2.e_2.a(line as a2.e_2, width as ScrollCaptureSession, bounds, this)
                        if (captured === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // A resume at label 1 carries the value that a2.e_2.a would have returned
                    // directly.
                    1 -> captured = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (rect as Consumer<Rect>).accept(c1.a0_2.s(captured as q2.m_2))
                return Unit
            }
            // Three steps: label 0 calls d on height, label 1 runs the block built from rect, and
            // label 2 finishes. The object in height is kept in line across both suspensions so
            // e(null) can be called on it at the end.
            1 -> {
                val mutex: n5.a_2
                var block: d0.k0_2? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val lock = height as n5.c_2
                        block = rect as d0.k0_2
                        line = lock
                        // Both values are saved because a suspension in d would otherwise lose
                        // them; the label 1 branch restores them.
                        width = block
                        label = 1
                        // When d completes without suspending, execution falls straight through to
                        // the block with mutex set here.
                        if (lock.d(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        mutex = lock
                    }
                    1 -> {
                        block = width as d0.k0_2
                        mutex = line as n5.a_2
                        result.getOrThrow()
                    }
                    // Resume after the block. e(null) is called on both the failure and the
                    // success path before leaving.
                    2 -> {
                        mutex = line as n5.a_2
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            (mutex as n5.c_2).e(null)
                            throw e
                        }
                        (mutex as n5.c_2).e(null)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The lock is held here and released on every exit below.
                try {
                    val scoped = a2.a_2(block, null, 1)
                    // width is cleared because the block is no longer needed after this point,
                    // while line keeps the object that label 2 must call e on.
                    line = mutex
                    width = null
                    label = 2
                    if (f5.z_2.f(scoped, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    (mutex as n5.c_2).e(null)
                    throw e
                }
                (mutex as n5.c_2).e(null)
                return Unit
            }
            // Builds androidx.lifecycle.b0_2 from width, height, the scope in line and the block
            // in rect, then awaits f5.z_2.x with k5.n_2.a.i and that body.
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = line as f5.w_2
                        val dispatcher = k5.n_2.a.i
                        val body = androidx.lifecycle.b0_2(
                            width as androidx.lifecycle.v_2,
                            height as androidx.lifecycle.o_2,
                            scope,
                            rect as d0.k0_2,
                            null,
                            0
                        )
                        label = 1
                        if (f5.z_2.x(dispatcher, body, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Builds b0.e_2 from all four fields and awaits f5.z_2.f with it. The body never
            // returns Unit: the step after the await throws.
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val body = b0.e_2(
                            line as u1.q0_2,
                            width as (Any?) -> Any?,
                            height as b0.f_2,
                            rect as b0.r_2,
                            null,
                            0
                        )
                        label = 1
                        if (f5.z_2.f(body, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw f5.q_2(0)
            }
            // Sends one request for up to 128 named files of the current session. It shows a
            // preparing row first, then removes the pending request and reports an error if the
            // send reports false. The manager in height and the name list in rect are the only
            // inputs.
            4 -> {
                val manager = height as TransferManager
                val request: PendingRequest
                val requestId: ByteArray
                val sent: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val session = manager.uiState.value.session
                        // With no device id in the session, nothing is registered, shown or sent.
                        val deviceId = session.deviceId ?: return Unit
                        // Only the first 128 names are used; any beyond that are dropped silently.
                        val names = (rect as List<String>).take(128)
                        if (names.isEmpty()) return Unit
                        // Only session files whose name is in the list count toward the row's
                        // size; names with no matching file add nothing.
                        val files = session.files.filter { names.contains(it.name) }
                        requestId = manager.newRequestId()
                        val paths = names.map { ProtocolCodec.requestPath(deviceId, it, session.directory) }
                        request = PendingRequest(requestId, names.toSet())
                        // The request is registered before sending, and removed again below if the
                        // send returns false.
                        manager.pendingRequests.add(request)
                        val id = Ids.format(requestId)
                        // Example: one name "a.txt" gives "a.txt"; three names starting with
                        // "a.txt" give "a.txt +2".
                        val title = when (names.size) {
                            0 -> ""
                            1 -> names[0]
                            else -> "${names[0]} +${names.size - 1}"
                        }
                        var totalSize = 0L
                        for (file in files) {
                            totalSize += file.size
                        }
                        manager.showRow(TransferRow(id, false, title, totalSize, TransferPhase.PREPARING, 192))
                        // The take(128) above and the empty check already keep the size in range.
                        // A failure would throw IllegalArgumentException.
                        require(paths.size in 1..128)
                        val encoded = paths.map { ProtocolCodec.encode(it) }
                        // Example: two paths encoding to 10 and 5 bytes give length 19, so the
                        // buffer is 23 bytes including the 4-byte count.
                        var length = 0
                        for (bytes in encoded) {
                            length += bytes.size + 2
                        }
                        // Payload: entry count, then each entry as a short length and its bytes.
                        val buffer = ProtocolCodec.allocate(4 + length)
                        buffer.putInt(encoded.size)
                        for (bytes in encoded) {
                            buffer.putShort(bytes.size.toShort()).put(bytes)
                        }
                        val payload = buffer.array()
                        val packet = Packet(6, 0, 24, 0, requestId, payload)
                        val callback = RequestCallback(3, request)
                        // requestId and request are saved so the label 1 branch can restore them
                        // if send suspends.
                        line = requestId
                        width = request
                        label = 1
                        // The send is started with this as its completion, so its Boolean arrives
                        // either directly here or as the result at label 1.
                        sent = suspend { manager.send(packet, false, callback) }
                            .startCoroutineUninterceptedOrReturn(this)
                        if (sent === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        request = width as PendingRequest
                        requestId = line as ByteArray
                        sent = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A false result removes the pending request. An error is shown only when the
                // request was not already marked cancelled; its text is the request id's bytes,
                // each mapped through IndexedLambda(12).
                if (!(sent as Boolean)) {
                    manager.pendingRequests.remove(request)
                    if (!request.cancelled) {
                        manager.showError(
                            requestId.joinToString("", transform = IndexedLambda(12) as (Byte) -> CharSequence),
                            IndexedLambda(16)
                        )
                    }
                }
                return Unit
            }
            // Awaits the suspend function in width, then stores the negated Boolean into the state
            // in height and false into the state in rect. Example: an outcome of true sets
            // height's state to false.
            5 -> {
                val visible: j0.x0_2
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        visible = height as j0.x0_2
                        // The state is kept in line so it can still be updated after a suspension.
                        line = visible
                        label = 1
                        outcome = (width as (Continuation<Any?>) -> Any?)(this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        visible = line as j0.x0_2
                        outcome = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                visible.setValue(!(outcome as Boolean))
                (rect as j0.x0_2).setValue(false)
                return Unit
            }
            // Runs the client's action with the arguments false, true and IndexedLambda(27). It
            // then sets the state in height to false, and either calls width on success or stores
            // the failed ActionResult into rect.
            6 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val client = (line as MainViewModel).client
                        val onResult = IndexedLambda(27)
                        label = 1
                        outcome = suspend { client.runAction(false, true, onResult) }
                            .startCoroutineUninterceptedOrReturn(this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val actionResult = outcome as ActionResult
                (height as j0.x0_2).setValue(false)
                if (actionResult.success) {
                    (width as () -> Any?)()
                } else {
                    (rect as j0.x0_2).setValue(actionResult)
                }
                return Unit
            }
            // Same ending as kind 6, but the action awaited is the suspend function held in line.
            7 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        outcome = (line as (Continuation<Any?>) -> Any?)(this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val actionResult = outcome as ActionResult
                (height as j0.x0_2).setValue(false)
                if (actionResult.success) {
                    (width as () -> Any?)()
                } else {
                    (rect as j0.x0_2).setValue(actionResult)
                }
                return Unit
            }
            // Chooses by the ordinal of the value create bound into line. Ordinal 0 awaits width.e
            // on the state in height, ordinal 1 does nothing, and ordinal 2 calls i(null, rect) on
            // that state. Any other ordinal throws f5.q_2(0).
            8 -> {
                val state = height as i5.c0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        when ((line as i5.u_2).ordinal) {
                            0 -> {
                                label = 1
                                if ((width as i5.d_2).e(state, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                            1 -> {}
                            2 -> {
                                val initial = rect as Float?
                                if (initial === i5.s_2.a) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                state.i(null, initial)
                            }
                            else -> throw f5.q_2(0)
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Compares line by identity with i5.v_2.a and i5.v_2.b. Against a it collects upstream
            // into state at once; against b it first waits on the state's f() with i5.l_2, then
            // collects. Any other value builds a pipeline that feeds each distinct value to a kind
            // 8 body.
            9 -> {
                val upstream = width as i5.d_2
                val state = height as i5.c0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val started = line as i5.z_2
                        if (started === i5.v_2.a) {
                            label = 1
                            return if (upstream.e(state, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        if (started !== i5.v_2.b) {
                            val subscriptions = state.f()
                            val commands = j5.k_2(
                                i5.x_2(started, null),
                                subscriptions,
                                EmptyCoroutineContext,
                                -2,
                                h5.a_2.SUSPEND
                            )
                            val distinct = i5.s_2.d(i5.s_2.d(b0.q_2(12, commands, i5.y_2(2, null, 0))))
                            // Built with no completion. A value later passed to its create lands
                            // in line, whose ordinal the kind 8 body switches on; rect is handed
                            // on as the initial Float.
                            val onCommand = StateMachineLambda(upstream, state, rect as Float?, null, 8)
                            // Labels 1, 3 and 4 mark the final await of each path, so their resume
                            // just returns Unit.
                            label = 4
                            val latest = f4.j5_2(onCommand, null, 1)
                            val collected = j5.k_2(latest, distinct, EmptyCoroutineContext, -2, h5.a_2.SUSPEND)
                                .g(EmptyCoroutineContext, 0, h5.a_2.SUSPEND)
                                .e(j5.p_2.d, this)
                            return if (collected === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        val subscriptions = state.f()
                        label = 2
                        if (i5.s_2.f(subscriptions, i5.l_2(2, null), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1, 3, 4 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only after the label 2 wait, whether that wait suspended or not.
                label = 3
                return if (upstream.e(state, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            // Returns at once when line already equals the value read from animatable.e. Otherwise
            // it animates to line using the spec read from the state in height. Afterwards, if the
            // state in rect holds a non-null listener, it calls that listener with animatable.d().
            10 -> {
                val animatable = width as m.d_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        if (line == animatable.e.getValue()) return Unit
                        val target = line
                        val spec = (height as j0.x0_2).getValue() as m.k_2
                        label = 1
                        if (m.d_2.c(animatable, target, spec, null, this, 12) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val listener = (rect as j0.x0_2).getValue() as ((Any?) -> Any?)?
                listener?.invoke(animatable.d())
                return Unit
            }
            // The FloatRef starts at 1.0 and is shared with every m.a_2 frame object built in the
            // loop. A frame can therefore change it, and the loop reads it after each frame.
            11 -> {
                val scope: f5.w_2
                val durationScale: Ref.FloatRef
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = width as f5.w_2
                        durationScale = Ref.FloatRef()
                        durationScale.element = 1.0f
                    }
                    // Resume after a frame. A scale of exactly 0.0 makes the body wait on a flow
                    // built from the scope before it builds the next frame.
                    1 -> {
                        durationScale = line as Ref.FloatRef
                        scope = width as f5.w_2
                        result.getOrThrow()
                        if (durationScale.element == 0.0f) {
                            val flow = j0.b_2.w(a1.a0_2(12, scope))
                            width = scope
                            line = durationScale
                            label = 2
                            if (i5.s_2.f(flow, m.e0(2, null), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    2 -> {
                        durationScale = line as Ref.FloatRef
                        scope = width as f5.w_2
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs frame after frame; while the duration scale is zero it first waits for it to change.
                while (true) {
                    val frame = m.a_2(height as j0.x0_2, rect as m.f0_2, durationScale, scope, 1)
                    width = scope
                    line = durationScale
                    label = 1
                    if (context[u1.m1_2.d] != null) {
                        throw ClassCastException()
                    }
                    // The loop breaks only on a real suspension, then returns COROUTINE_SUSPENDED.
                    // A frame that completes at once leads straight into the next pass.
                    if (j0.b_2.o(context).w(frame, this) === COROUTINE_SUSPENDED) break
                    if (durationScale.element == 0.0f) {
                        val flow = j0.b_2.w(a1.a0_2(12, scope))
                        width = scope
                        line = durationScale
                        label = 2
                        if (i5.s_2.f(flow, m.e0(2, null), this) === COROUTINE_SUSPENDED) break
                    }
                }
                return COROUTINE_SUSPENDED
            }
            // Creates a job from the scope in line and sets owner.z to true, then awaits owner.s.f
            // with n.p0_2.Default and a b0.e_2 body. It calls channel.b() after a success. Every
            // exit resets owner.z and owner.w to false and calls channel.a.
            12 -> {
                val owner = width as p.j_2
                val channel = owner.u
                var job: f5.w0_2? = null
                // On a label 1 resume, job stays null because it is only used to build the body.
                // The result is checked inside the try below so that a failure still runs the
                // resets.
                if (label == 0) {
                    result.getOrThrow()
                    job = f5.z_2.l((line as f5.w_2).h())
                } else if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (label == 0) {
                        owner.z = true
                        val body = b0.e_2(height as p.g2_2, owner, rect as p.d_2, job, null, 5)
                        label = 1
                        if (owner.s.f(n.p0_2.Default, body, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } else {
                        result.getOrThrow()
                    }
                    channel.b()
                } catch (e: CancellationException) {
                    // A cancellation is handed on to the channel as its cause.
                    owner.z = false
                    // Failures other than cancellation call channel.a with null, the same as a
                    // success.
                    channel.a(e)
                    owner.w = false
                    throw e
                } catch (e: Throwable) {
                    owner.z = false
                    channel.a(null)
                    owner.w = false
                    throw e
                }
                owner.z = false
                channel.a(null)
                owner.w = false
                return Unit
            }
            // Wraps the node in p.a1_2, builds p.b2_2 from the scope in line, the block in height,
            // the function in rect and that wrapper, then awaits p.p1_2.b with the node and that
            // body.
            13 -> {
                val node = width as n1.w_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = line as f5.w_2
                        val gesture = p.a1_2(node)
                        val body = p.b2_2(
                            scope,
                            height as Function3<Any?, Any?, Any?, Any?>,
                            rect as (Any?) -> Any?,
                            gesture,
                            null
                        )
                        label = 1
                        if (p.p1_2.b(node, body, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // The AtomicReference in height is a slot for the latest run, shared by every run
                // made from the same captured fields. Each entry pairs the run's job with the
                // value made for it.
                val reference = height as AtomicReference<Any?>
                val current: v0.t_2
                var outcome: Any? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = line as f5.w_2
                        // The job comes from the scope's h(), and the value from calling the
                        // factory in width with the scope.
                        val job = f5.z_2.l(scope.h())
                        val value = (width as (Any?) -> Any?)(scope)
                        current = v0.t_2(job, value)
                        // getAndSet installs this run and returns whatever run was there before,
                        // or null for the first run.
                        val previous = reference.getAndSet(current) as v0.t_2?
                        if (previous != null) {
                            // Cancel the previous run and wait for it to finish first.
                            val previousJob = previous.a
                            line = current
                            label = 1
                            previousJob.c(null)
                            val joined = previousJob.t(this)
                            if (joined === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        current = line as v0.t_2
                        result.getOrThrow()
                    }
                    // Resume after the block. The slot is cleared on both the success and the
                    // failure path before the outcome or error is passed on.
                    2 -> {
                        current = line as v0.t_2
                        try {
                            outcome = result.getOrThrow()
                        } catch (e: Throwable) {
                            // Clears the slot only while it still holds this run. If a newer run
                            // has swapped itself in, get() no longer returns current, the loop
                            // ends and the newer entry stays. Example: run A installs a, run B
                            // installs b, and A finishing leaves b in place.
                            while (!reference.compareAndSet(current, null) && reference.get() === current) {
                            }
                            throw e
                        }
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        return outcome
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    line = current
                    label = 2
                    // The block in rect receives the value made by the factory, not the scope, and
                    // its result becomes this body's result.
                    outcome = (rect as (Any?, Any?) -> Any?)(current.b, this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    while (!reference.compareAndSet(current, null) && reference.get() === current) {
                    }
                    throw e
                }
                while (!reference.compareAndSet(current, null) && reference.get() === current) {
                }
                return outcome
            }
        }
    }
}
