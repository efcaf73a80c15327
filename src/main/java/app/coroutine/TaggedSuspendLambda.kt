/*
 * Packs many unrelated coroutine bodies into one class, and the integer tag picks which branch
 * runs. Callers build a template through one of the constructors. m makes a fresh copy for each
 * start and may put the start value in first, or in second for tag 13. i chains m into q. Inside
 * q, each branch is a small state machine: label records which suspension point is being resumed,
 * and first and second are reused to keep the locals needed after resumption. When an awaited call
 * returns the suspension marker, a branch returns it too, and it continues from the saved label
 * when q is called again with the result.
 */
package app.coroutine

import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.lifecycle.o_2
import androidx.lifecycle.v_2
import async.WorkContext
import app.session.q_2
import app.session.r_2
import callback.CallbackLambda
import core.CoreLambda
import core.CoreTask
import core.SessionClient
import d0.k0_2
import h5.a0_2
import h5.d0_2
import h5.d1_2
import h5.n0_2
import j0.t1_2
import j0.y0_2
import k5.b0_2
import k5.s_2
import k5.u_2
import k5.x_2
import k5.y_2
import m.e0
import m.f0_2
import m5.n_2
import n.o0_2
import n1.w_2
import p.a1_2
import p.b2_2
import p.g2_2
import p.p1_2
import protocol.FileEntry
import protocol.Frame
import protocol.PathCodec
import protocol.RequestResult
import text.Hex
import transfer.Transfer
import transfer.TransferManager
import transfer.TransferPhase
import transfer.TransferStatus
import transfer.TransferTask
import transfer.TransferUiState
import u1.m1_2
import u1.q0_2
import ui.Dimens
import ui.UiLambda
import ui.UiTask
import v0.t_2
import viewmodel.MainViewModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/**
 * Several suspend lambdas sharing one class: [tag] selects the body that [q] runs,
 * and [label] records where a suspended body resumes.
 */
class TaggedSuspendLambda : p4.i_2, w4.e_2 {
    /**
     * Resume point of the running body. 0 means not yet started. Each branch sets it just before a
     * call that may suspend, so a later q call skips straight to the code after that call. Any
     * value a branch does not expect raises the 'resume before invoke' error.
     */
    @JvmField
    var label = 0

    /**
     * Picks the branch in both m and q. It is fixed at construction, so a copy made by m always
     * runs the same branch as its template.
     */
    @JvmField
    val tag: Int

    /**
     * Mutable because bodies overwrite it. It starts as either a captured argument or the start
     * value put in by m. During a run it is reused to keep a local, such as a lock, job, transfer
     * id or progress holder, across a suspension.
     */
    @JvmField
    var first: Any? = null

    /**
     * Also reused as a save slot across suspensions, for example for the block in tag 1 and the
     * Transfer in tag 5. Tag 13 receives its start value here rather than in first.
     */
    @JvmField
    var second: Any? = null

    /**
     * Captured input that bodies only read. Its type depends on tag: a Rect for tag 0, a
     * TransferManager for tag 5, an AtomicReference for tag 16.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: n4.c_2?, tag: Int) : super(2, completion) {
        // Used by tags that need all four slots from the start, such as 0, 4, 7, 8, 11 and 12. m
        // passes first and second through, so the copy sees the same captures.
        this.tag = tag
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(second: Any?, third: Any?, fourth: Any?, completion: n4.c_2?, tag: Int) : super(2, completion) {
        // Leaves first null. Tags built this way receive first later, either as the start value
        // placed by m or by saving a local into it.
        this.tag = tag
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(third: Any?, fourth: Any?, completion: n4.c_2?, tag: Int) : super(2, completion) {
        // Leaves first and second null. Tags 1, 5 and 13 use this form, and their bodies fill
        // those slots themselves while running.
        this.tag = tag
        this.third = third
        this.fourth = fourth
    }

    constructor(node: w_2, block: w4.f_2, action: w4.c_2, completion: n4.c_2?) : super(2, completion) {
        // Fixes the tag at 15 and types the captures, so m can rebuild the copy through the same
        // typed constructor.
        this.tag = 15
        this.second = node
        this.third = block
        this.fourth = action
    }

    constructor(factory: w4.c_2, reference: AtomicReference<Any?>, block: w4.e_2, completion: n4.c_2?) : super(2, completion) {
        // Fixes the tag at 16. Every run created from this template shares the same
        // AtomicReference, which is how one run finds the pair left by the run before it.
        this.tag = 16
        this.second = factory
        this.third = reference
        this.fourth = block
    }

    /**
     * Starts a body: m makes a fresh copy bound to the completion, and q runs it from label 0 with
     * the unit value as its first result. For tags 3 and 13 the result of q is dropped and the
     * suspension marker is always returned. Neither body returns normally: tag 3 ends by throwing
     * and tag 13 loops until it suspends.
     */
    override fun i(p1: Any?, p2: Any?): Any? {
        when (tag) {
            3, 13 -> {
                (m(p1, p2 as n4.c_2?) as TaggedSuspendLambda).q(j4.m_2.a)
                return o4.a_2.COROUTINE_SUSPENDED
            }
            else -> return (m(p1, p2 as n4.c_2?) as TaggedSuspendLambda).q(j4.m_2.a)
        }
    }

    /**
     * Builds the copy that actually runs, so each start has its own label and save slots and the
     * template is never changed. Tags 2, 3, 9, 10, 14, 15 and 16 store the start value in first,
     * and tag 13 stores it in second. The other tags ignore it and copy their captures.
     */
    override fun m(value: Any?, completion: n4.c_2?): n4.c_2 {
        when (tag) {
            0 -> return TaggedSuspendLambda(first, second, third, fourth, completion, 0)
            // Tags 1 and 5 carry only third and fourth, because their bodies write first and
            // second as save slots.
            1 -> return TaggedSuspendLambda(third, fourth, completion, 1)
            2 -> {
                val lambda = TaggedSuspendLambda(second, third, fourth, completion, 2)
                lambda.first = value
                return lambda
            }
            3 -> {
                val lambda = TaggedSuspendLambda(second, third, fourth, completion, 3)
                lambda.first = value
                return lambda
            }
            4 -> return TaggedSuspendLambda(first, second, third, fourth, completion, 4)
            5 -> return TaggedSuspendLambda(third, fourth, completion, 5)
            // Tag 6 leaves first out, since its body writes that slot itself before suspending.
            6 -> return TaggedSuspendLambda(second, third, fourth, completion, 6)
            7 -> return TaggedSuspendLambda(first, second, third, fourth, completion, 7)
            8 -> return TaggedSuspendLambda(first, second, third, fourth, completion, 8)
            9 -> {
                val lambda = TaggedSuspendLambda(second, third, fourth, completion, 9)
                lambda.first = value
                return lambda
            }
            10 -> {
                val lambda = TaggedSuspendLambda(second, third, fourth, completion, 10)
                lambda.first = value
                return lambda
            }
            11 -> return TaggedSuspendLambda(first, second, third, fourth, completion, 11)
            12 -> return TaggedSuspendLambda(first, second, third, fourth, completion, 12)
            13 -> {
                val lambda = TaggedSuspendLambda(third, fourth, completion, 13)
                lambda.second = value
                return lambda
            }
            14 -> {
                val lambda = TaggedSuspendLambda(second, third, fourth, completion, 14)
                lambda.first = value
                return lambda
            }
            15 -> {
                // The typed constructor sets the tag to 15 again, so the copy keeps the same
                // branch.
                val lambda = TaggedSuspendLambda(second as w_2, third as w4.f_2, fourth as w4.c_2, completion)
                lambda.first = value
                return lambda
            }
            else -> {
                // Every tag above 15 lands here and is rebuilt through the tag-16 constructor, so
                // its slots must hold the types cast below.
                val lambda = TaggedSuspendLambda(second as w4.c_2, third as AtomicReference<Any?>, fourth as w4.e_2, completion)
                lambda.first = value
                return lambda
            }
        }
    }

    /**
     * Runs or resumes the body for tag. result is the value of the call the body last suspended
     * on, or the unit value on the first call. Every branch passes result to z4.a_2.c0 before
     * using it. A branch returns its outcome, the unit value, or the suspension marker when an
     * awaited call suspended.
     */
    override fun q(result: Any?): Any? {
        // unit is the default return value. Branches 2, 10 and 15 overwrite it with the marker
        // instead of returning early.
        var unit: Any? = j4.m_2.a
        val suspended: Any? = o4.a_2.COROUTINE_SUSPENDED
        when (tag) {
            // Tag 0 converts the Rect in third into a q2.k_2 built from its four edges and hands
            // it, with the session, to e_2.a. The Consumer in fourth receives the converted
            // answer. At label 1 the answer arrives through result.
            0 -> {
                val captured: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                    captured = result
                } else {
                    z4.a_2.c0(result)
                    val callback = first as e_2
                    val session = second as ScrollCaptureSession
                    val rect = third as Rect
                    val area = q2.k_2(rect.left, rect.top, rect.right, rect.bottom)
                    // Set before the call, so that if it suspends, the next q call takes the
                    // label-1 path and reads the answer from result.
                    label = 1
                    captured = e_2.a(callback, session, area, this)
                    if (captured === suspended) {
                        return suspended
                    }
                }
                (fourth as Consumer<Any?>).accept(c1.a0_2.s(captured as q2.k_2))
                return unit
            }
            // Tag 1 calls d on the lock in third, then awaits a block built from fourth. On every
            // exit after d returned, whether the block finished or threw, it calls e(null) on the
            // lock. Label 1 resumes after d, label 2 after the block.
            1 -> {
                val mutex: p5.a_2
                val block: k0_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Resumed after the block: e(null) runs both when result carries a failure
                        // and when it does not.
                        mutex = first as p5.a_2
                        try {
                            z4.a_2.c0(result)
                        } catch (e: Throwable) {
                            (mutex as p5.c_2).e(null)
                            throw e
                        }
                        (mutex as p5.c_2).e(null)
                        return unit
                    }
                    block = second as k0_2
                    mutex = first as p5.a_2
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val lock = third as p5.c_2
                    block = fourth as k0_2
                    // Lock and block are saved before d, so a resumption at label 1 can reload
                    // them.
                    first = lock
                    second = block
                    label = 1
                    if (lock.d(this) === suspended) {
                        return suspended
                    }
                    mutex = lock
                }
                try {
                    val action = a_2(block, null, 1)
                    first = mutex
                    // The block is not needed after this point, so only the lock stays saved for
                    // label 2.
                    second = null
                    label = 2
                    if (d0_2.g(action, this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    (mutex as p5.c_2).e(null)
                    throw e
                }
                (mutex as p5.c_2).e(null)
                return unit
            }
            // Tag 2 builds an androidx.lifecycle.b0_2 block from the captures and the start scope
            // in first, then awaits it with n_2.a.i through d0_2.A. It has no result of its own,
            // so it returns unit or the marker.
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val scope = first as a0_2
                    n0_2.a
                    val context = n_2.a.i
                    val block = androidx.lifecycle.b0_2(second as v_2, third as o_2, scope, fourth as k0_2, null, 0)
                    label = 1
                    if (d0_2.A(context, block, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Tag 3 awaits a b0.e_2 task built from all four slots. Once that call returns,
            // whether at once or after resumption, the body throws h5.u_2(0), so it never produces
            // a value.
            3 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val task = b0.e_2(first as q0_2, second as w4.c_2, third as b0.f_2, fourth as r_2, null, 0)
                    label = 1
                    if (d0_2.g(task, this) === suspended) {
                        return suspended
                    }
                }
                throw h5.u_2(0)
            }
            // Tag 4 waits until the deadline in first, measured against session.clock, and then
            // removes the pending entry for key. The wait is the deadline minus now, floored at
            // zero. With a deadline of 1500 and a clock of 1200 it waits 300. With a clock of 1600
            // the difference is -100, which is clamped to 0.
            4 -> {
                val key = third as String
                val session = second as SessionClient
                val pending = session.pendingJobs
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val remaining = (first as Long) - (session.clock.a() as Number).toLong()
                    val delayMillis = if (remaining < 0L) 0L else remaining
                    label = 1
                    if (d0_2.h(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // Only drop the entry if it still belongs to this job.
                if (pending[key] === fourth) {
                    // The check compares by identity, so an equal but different job put under the
                    // same key during the wait stays in the map.
                    pending.remove(key)
                }
                return unit
            }
            // Tag 5 builds and sends a request for the named files of the device in the manager's
            // UI state. It registers a Transfer, publishes a preparing status, encodes the paths
            // into one frame and awaits sendFrame. If the send reports false, the transfer is
            // removed and, unless cancelled, a failure is reported. Label 1 resumes with the send
            // outcome and reloads the id and Transfer saved in first and second.
            5 -> {
                val manager = third as TransferManager
                val transfer: Transfer
                val transferId: ByteArray
                val sent: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    transfer = second as Transfer
                    transferId = first as ByteArray
                    z4.a_2.c0(result)
                    sent = result
                } else {
                    z4.a_2.c0(result)
                    val device = (manager.uiState.getValue() as TransferUiState).device
                    // Without a device id the body ends here, before anything is registered or
                    // published.
                    val deviceId = device.id ?: return unit
                    val names = k4.m_2.d1(fourth as List<*>, 128) as List<Any?>
                    // An empty list ends the body before a transfer id is taken or a status is
                    // published.
                    if (names.isEmpty()) {
                        return unit
                    }
                    // Only files whose names were requested count toward the total size. A
                    // requested name missing from device.files adds nothing to it.
                    val selected = ArrayList<Any?>()
                    for (entry in device.files) {
                        if (names.contains((entry as FileEntry).name)) {
                            selected.add(entry)
                        }
                    }
                    transferId = manager.newTransferId()
                    val paths = ArrayList<Any?>(k4.o_2.D0(names))
                    for (name in names) {
                        PathCodec.reserved
                        // Each name becomes a path through PathCodec.join with the device id and
                        // mode. Paths keep the order of names, one per name.
                        paths.add(PathCodec.join(deviceId, name as String, device.mode))
                    }
                    val nameSet = k4.m_2.m1(names)
                    transfer = Transfer(transferId, nameSet)
                    // Registered before sending, so the transfer is already tracked while the send
                    // runs. The false branch below removes it again.
                    manager.activeTransfers.add(transfer)
                    val idText = Hex.toHex(transferId)
                    // One name shows as itself, and several show as the first plus a count of the
                    // rest. For example, the names 'a', 'b' and 'c' give 'a +2'.
                    val summary = when (names.size) {
                        0 -> ""
                        1 -> names[0] as String
                        else -> "${names[0]} +${names.size - 1}"
                    }
                    var totalSize = 0L
                    for (entry in selected) {
                        totalSize += (entry as FileEntry).size
                    }
                    TransferManager.updateStatus(manager, TransferStatus(idText, false, summary, totalSize, TransferPhase.PREPARING, 192))
                    PathCodec.reserved
                    val count = paths.size
                    // The path count must be between 1 and 128. Every name yields one path and the
                    // empty list already returned, so only a list longer than 128 reaches the
                    // throw.
                    if (1 > count || count >= 129) {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                    val encoded = ArrayList<Any?>(k4.o_2.D0(paths))
                    for (path in paths) {
                        encoded.add(PathCodec.encode(path as String))
                    }
                    var length = 0
                    for (bytes in encoded) {
                        // Each block costs its bytes plus 2 for the short length written before
                        // it.
                        length += (bytes as ByteArray).size + 2
                    }
                    // Payload: entry count, then each entry as a length-prefixed byte block.
                    val buffer = PathCodec.allocate(4 + length)
                    // Worked size: paths encoding to 10 and 5 bytes need 4 + (10+2) + (5+2) = 23
                    // bytes, the amount passed to allocate.
                    buffer.putInt(encoded.size)
                    for (bytes in encoded) {
                        val data = bytes as ByteArray
                        // Each length is written with putShort, so the prefix holds the size as a
                        // 16-bit value.
                        buffer.putShort(data.size.toShort()).put(data)
                    }
                    val payload = buffer.array()
                    val frame = Frame(6, 0, 24, 0, transferId, payload)
                    val onDone = CallbackLambda(5, transfer)
                    // Id and Transfer are saved before the call, so that after resumption the
                    // label-1 path can still remove the transfer and report against the id.
                    first = transferId
                    second = transfer
                    label = 1
                    sent = manager.sendFrame(frame, false, onDone, this)
                    if (sent === suspended) {
                        return suspended
                    }
                }
                // A false outcome undoes the registration. A transfer already marked cancelled is
                // dropped without a report.
                if (!(sent as Boolean)) {
                    manager.activeTransfers.remove(transfer)
                    if (!transfer.cancelled) {
                        manager.reportFailure(k4.l_2.o0(transferId, "", CoreLambda(16)), CoreLambda(20))
                    }
                }
                return unit
            }
            // Tag 6 awaits the check in second, stores its negation in the state from third, and
            // sets the state in fourth to false. first keeps the third state across the
            // suspension. A check returning true leaves false in the third state.
            6 -> {
                val state: y0_2
                val checked: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    state = first as y0_2
                    z4.a_2.c0(result)
                    checked = result
                } else {
                    z4.a_2.c0(result)
                    state = third as y0_2
                    val check = second as w4.c_2
                    first = state
                    label = 1
                    checked = check.k(this)
                    if (checked === suspended) {
                        return suspended
                    }
                }
                val enabled = !(checked as Boolean)
                Dimens.small
                state.setValue(enabled)
                (fourth as y0_2).setValue(false)
                return unit
            }
            // Tag 7 runs SessionClient.execute on the view model's client with a UiLambda(1)
            // request. A successful RequestResult calls a() on the callback in second. A failed
            // one is written into the state in fourth.
            7 -> {
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                    response = result
                } else {
                    z4.a_2.c0(result)
                    val client = (first as MainViewModel).client
                    val request = UiLambda(1)
                    label = 1
                    response = SessionClient.execute(client, request, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val outcome = response as RequestResult
                (third as y0_2).setValue(false)
                if (outcome.success) {
                    (second as w4.a_2).a()
                } else {
                    (fourth as y0_2).setValue(outcome)
                }
                return unit
            }
            // Tag 8 handles the outcome exactly as tag 7 does. The only difference is the source
            // of the response: the function in first, called with this continuation.
            8 -> {
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                    response = result
                } else {
                    z4.a_2.c0(result)
                    val request = first as w4.c_2
                    label = 1
                    response = request.k(this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val outcome = response as RequestResult
                (third as y0_2).setValue(false)
                if (outcome.success) {
                    (second as w4.a_2).a()
                } else {
                    (fourth as y0_2).setValue(outcome)
                }
                return unit
            }
            // Tag 9 starts a job through d0_2.t in the scope from first, with a CoreTask over
            // third. It then awaits a TransferTask over fourth in the WorkContext's context and
            // returns that task's result. c(null) is called on the job on every exit after the job
            // exists, whether the task returned or threw.
            9 -> {
                val job: d1_2
                var response: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    job = first as d1_2
                    try {
                        z4.a_2.c0(result)
                        response = result
                    } catch (e: Throwable) {
                        job.c(null)
                        throw e
                    }
                } else {
                    z4.a_2.c0(result)
                    val scope = first as a0_2
                    job = d0_2.t(scope, null, CoreTask(third as u5.h_2, null, 7), 1)
                    try {
                        val context = (second as WorkContext).context
                        val task = TransferTask(fourth as w4.a_2, null, 2)
                        // The job replaces the scope in first because only the job is needed after
                        // resumption.
                        first = job
                        label = 1
                        response = d0_2.A(context, task, this)
                        if (response === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        job.c(null)
                        throw e
                    }
                }
                job.c(null)
                return response
            }
            // Tag 10 acts on the u_2 in first according to its ordinal. Ordinal 0 passes the state
            // flow to upstream.h and is the only case that can suspend. Ordinal 1 does nothing.
            // Ordinal 2 writes fourth into the state flow unless fourth is s_2.a itself. Any other
            // ordinal throws.
            10 -> {
                val stateFlow = third as b0_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val ordinal = (first as u_2).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw h5.u_2(0)
                            }
                            val initial = fourth as Float?
                            if ((initial as Any?) === s_2.a) {
                                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                            }
                            stateFlow.j(null, initial)
                        }
                    } else {
                        val upstream = second as k5.d_2
                        label = 1
                        if (upstream.h(stateFlow, this) === suspended) {
                            unit = suspended
                        }
                    }
                }
                return unit
            }
            // Tag 11 decides how upstream gets passed to the state flow, based on the value in
            // first. k5.v_2.a passes it at once (label 1). k5.v_2.b first waits on the state
            // flow's g() with a k5.l_2 predicate (label 2) and then passes it (label 3). Any other
            // value is turned into a stream of commands, each handled by a tag-10 body (label 4).
            11 -> {
                val upstream = second as k5.d_2
                val stateFlow = third as b0_2
                if (label != 0) {
                    if (label == 1) {
                        z4.a_2.c0(result)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        z4.a_2.c0(result)
                        return unit
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val started = first as y_2
                    if (started === k5.v_2.a) {
                        label = 1
                        if (upstream.h(stateFlow, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    if (started !== k5.v_2.b) {
                        // For any other value, the commands from x_2 are combined with the
                        // subscription flow through l5.k_2, wrapped by q_2 with t1_2, and passed
                        // twice through s_2.d before reaching the collector.
                        val subscriptions = stateFlow.g()
                        val commands = x_2(started, null)
                        k5.i_2.a
                        val context = n4.i_2.d
                        val overflow = j5.a_2.SUSPEND
                        val commandFlow = l5.k_2(commands, subscriptions, context, -2, overflow)
                        val filter = t1_2(2, null, 1)
                        val distinctCommands = s_2.d(s_2.d(q_2(19, commandFlow, filter)))
                        // Built once with upstream, the state flow and fourth. Tag 10 reads the
                        // command itself from first, which its m fills with the start value.
                        val onCommand = TaggedSuspendLambda(upstream, stateFlow, fourth, null, 10)
                        label = 4
                        val collector = UiTask(onCommand, null, 1)
                        val collected = l5.k_2(collector, distinctCommands, context, -2, overflow).c(context, 0, overflow).h(l5.p_2.d, this)
                        if (collected === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    val subscriptions = stateFlow.g()
                    val predicate = k5.l_2(2, null)
                    label = 2
                    if (s_2.f(subscriptions, predicate, this) === suspended) {
                        return suspended
                    }
                }
                // Reached only on the k5.v_2.b path, either directly or after resuming at label 2.
                // Label 3 then marks the final call to upstream.h.
                label = 3
                if (upstream.h(stateFlow, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Tag 12 animates toward the target in first. If the target already equals the value
            // of animatable.e, nothing happens. Otherwise m.d_2.c runs with the spec currently
            // held in the state in third. Afterwards the listener currently held in fourth, if
            // there is one, receives animatable.d(). Both states are read when used, so a change
            // to them applies from that point.
            12 -> {
                val animatable = second as m.d_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    // An unchanged target returns before the listener step, so the listener is not
                    // called.
                    if (x4.j_2.b(first, animatable.e.getValue())) {
                        return unit
                    }
                    val target = first
                    m.f_2.a
                    val spec = (third as y0_2).getValue() as m.k_2
                    label = 1
                    if (m.d_2.c(animatable, target, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                m.f_2.a
                val listener = (fourth as y0_2).getValue() as w4.c_2?
                listener?.k(animatable.d())
                return unit
            }
            // Tag 13 repeatedly builds an m.a_2 frame block from third, fourth, the progress
            // holder and the scope, and awaits it through j0.b_2.p on the current context. After
            // any frame that leaves progress.d at 0, it also waits on a flow built from the scope
            // until e0's condition holds, then loops again. Progress starts at 1, so the first
            // frame never triggers the wait. Labels 1 and 2 both reload progress and scope from
            // first and second.
            13 -> {
                val scope: a0_2
                val progress: x4.r_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        progress = first as x4.r_2
                        scope = second as a0_2
                        z4.a_2.c0(result)
                    } else {
                        progress = first as x4.r_2
                        scope = second as a0_2
                        z4.a_2.c0(result)
                        // Resuming at label 1 still runs the zero check for the frame just
                        // finished before falling into the loop for the next frame.
                        if (progress.d == 0.0f) {
                            val flow = j0.b_2.x(a1.a0_2(13, scope))
                            val condition = e0(2, null)
                            second = scope
                            first = progress
                            label = 2
                            if (s_2.f(flow, condition, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                } else {
                    z4.a_2.c0(result)
                    scope = second as a0_2
                    progress = x4.r_2()
                    progress.d = 1.0f
                }
                // Runs frame after frame until suspended; never completes on its own.
                while (true) {
                    val frameBlock = m.a_2(third as y0_2, fourth as f0_2, progress, scope, 1)
                    second = scope
                    first = progress
                    label = 1
                    // If the context holds an m1_2.d element, the body throws ClassCastException
                    // before awaiting the frame.
                    if (j().q(m1_2.d) != null) {
                        throw ClassCastException()
                    }
                    if (j0.b_2.p(j()).d(frameBlock, this) === suspended) {
                        // Breaking out returns the suspension marker, and the next q call
                        // re-enters at the label saved above.
                        break
                    }
                    if (progress.d == 0.0f) {
                        val flow = j0.b_2.x(a1.a0_2(13, scope))
                        val condition = e0(2, null)
                        second = scope
                        first = progress
                        label = 2
                        if (s_2.f(flow, condition, this) === suspended) {
                            break
                        }
                    }
                }
                return suspended
            }
            // Tag 14 creates a job from the k() of the scope in first. It sets state.z while a
            // b0.e_2 task runs through state.s.f with default priority. On every exit it clears z,
            // calls signal.a and clears state.w. signal.a receives the CancellationException when
            // one was thrown and null otherwise, which includes other failures.
            14 -> {
                val state = second as p.j_2
                val signal = state.u
                var cancellation: CancellationException? = null
                // starting is true only on the first call. Only then is the job created and the
                // task launched; a resumption at label 1 only checks result.
                val starting = label == 0
                var job: d1_2? = null
                if (starting) {
                    z4.a_2.c0(result)
                    job = d0_2.m((first as a0_2).k())
                } else if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (starting) {
                        state.z = true
                        val mutator = state.s
                        val priority = o0_2.Default
                        val task = b0.e_2(third as g2_2, state, fourth as p.d_2, job, null, 6)
                        label = 1
                        if (mutator.f(priority, task, this) === suspended) {
                            return suspended
                        }
                    } else {
                        z4.a_2.c0(result)
                    }
                    // signal.b runs only when the task finished without throwing, and it runs
                    // before the shared cleanup below.
                    signal.b()
                } catch (e: CancellationException) {
                    cancellation = e
                    state.z = false
                    signal.a(cancellation)
                    state.w = false
                    throw e
                } catch (e: Throwable) {
                    state.z = false
                    signal.a(cancellation)
                    state.w = false
                    throw e
                }
                state.z = false
                signal.a(null)
                state.w = false
                return unit
            }
            // Tag 15 wraps the node in an a1_2 scope and builds a b2_2 block with the start scope
            // from first and the two functions. It awaits that block through p1_2.b on the node
            // and returns unit or the marker.
            15 -> {
                val node = second as w_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z4.a_2.c0(result)
                } else {
                    z4.a_2.c0(result)
                    val scope = first as a0_2
                    val scrollScope = a1_2(node)
                    val block = b2_2(scope, third as w4.f_2, fourth as w4.c_2, scrollScope, null)
                    label = 1
                    if (p1_2.b(node, block, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                // Tag 16 runs build a t_2 pairing a new job with the value the factory in second
                // computes from the scope, and install it in the shared reference. If a previous
                // pair was there, the run calls c(null) on its job and awaits E before going on.
                // It then runs the block on the value and returns the block's result. Label 1
                // resumes after the wait, label 2 after the block.
                val reference = third as AtomicReference<Any?>
                val current: t_2
                var response: Any? = null
                if (label != 0 && label != 1) {
                    if (label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    current = first as t_2
                    try {
                        z4.a_2.c0(result)
                        response = result
                    } catch (e: Throwable) {
                        // The loop tries to clear the reference only while it still holds this
                        // run's pair. It stops as soon as the swap succeeds or another run has
                        // installed its own pair, so a newer pair is never erased.
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                } else {
                    if (label == 1) {
                        current = first as t_2
                        z4.a_2.c0(result)
                    } else {
                        z4.a_2.c0(result)
                        val scope = first as a0_2
                        val job = d0_2.m(scope.k())
                        // The factory runs before the swap, so if it throws, the reference and the
                        // previous pair are left as they were.
                        val value = (second as w4.c_2).k(scope)
                        current = t_2(job, value)
                        // Cancel the previous run and wait for it before starting this one.
                        val previous = reference.getAndSet(current) as t_2?
                        if (previous != null) {
                            val previousJob = previous.a
                            // The new pair is saved first, so label 1 can go straight to running
                            // the block after the wait.
                            first = current
                            label = 1
                            previousJob.c(null)
                            if (previousJob.E(this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    try {
                        val block = fourth as w4.e_2
                        val value = current.b
                        first = current
                        label = 2
                        response = block.i(value, this)
                        if (response === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                }
                // The same conditional clearing runs after the block returned normally, before its
                // result is passed back.
                while (!reference.compareAndSet(current, null) && reference.get() === current) {
                }
                return response
            }
        }
    }
}
