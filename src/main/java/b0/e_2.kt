@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package b0

import app.net.CoordinatorClient
import app.net.NodeListManager
import app.net.RefreshRequest
import app.net2.ButtonComponents
import app.net2.CoordinatorResult
import app.net2.CoordinatorSettings
import app.net2.DisplayStats
import app.net2.FollowStatusCodec
import app.net2.FollowWish
import app.net2.InviteCode
import app.net2.JsonParser
import app.net2.MicrophoneHostGate
import app.net2.NetworkUtils
import app.net2.NodeInfo
import app.net2.ParseError
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import p.a1_2
import p.g2_2
import p.p1_2
import p.t1_2
import p.z1_2
import app.display.ClientServices
import app.display.NativeSession
import app.session2.QualetroConnection
import app.session2.HandshakeState as EdenState
import app.session2.MappingSession
import app.session2.OutcomePath
import app.session2.Route as ConnectionRoute
import logging.Logger

/**
 * Several coroutine bodies sharing one class; [h] selects the body, [i] is the resume label
 * (or the route index for the stream event body), the other fields hold the captured values.
 */
class e_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    val h: Int
    val l: Any?
    val m: Any?
    val n: Any?
    var j: Any? = null
    var k: Any? = null
    var i: Int = 0

    constructor(recomposer: j0.v1, first: j0.u1_2, second: j0.v0_2, completion: Continuation<Any?>?) : super(2, completion) {
        h = 4
        l = recomposer
        m = first
        n = second
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        h = kind
        j = first
        k = second
        l = third
        m = fourth
        n = fifth
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        h = kind
        k = first
        l = second
        m = third
        n = fourth
    }

    constructor(
        input: n1.w_2,
        onEvent: Function3<Any?, Any?, Any?, Any?>,
        onDone: Function1<Any?, Any?>,
        target: a1_2,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        h = 7
        k = input
        l = onEvent
        m = onDone
        n = target
    }

    constructor(
        connection: QualetroConnection,
        session: MappingSession,
        routeIndex: Int,
        nativeSession: Ref.ObjectRef<*>,
        event: String,
        text: String,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        h = 8
        j = connection
        k = session
        i = routeIndex
        l = nativeSession
        m = event
        n = text
    }

    // Handles one event of the native stream for a route that is still the current one.
    private fun s(result: Result<Any?>): Any? {
        result.getOrThrow()
        val r = j as QualetroConnection
        val session = k as MappingSession
        val routeIndex = i
        val nativeSession = (l as Ref.ObjectRef<*>).element as NativeSession?
        val event = m as String
        val text = n as String
        run handled@{
            if (r.currentSession !== session || session.activeRoute != routeIndex || nativeSession == null ||
                session.nativeSession !== nativeSession
            ) return@handled

            val parsed: Serializable? = try {
                val parser = JsonParser(text)
                parser.skipWhitespace()
                val value = parser.parseValue(0)
                parser.skipWhitespace()
                if (parser.position < text.length) {
                    parser.fail("Unexpected trailing content")
                }
                value
            } catch (e: ParseError) {
                null
            }
            val map: Map<*, *> = parsed as? Map<*, *> ?: emptyMap<Any?, Any?>()
            val d0 = session.telemetry
            val record = d0?.record(event, map, r.clock())

            when (event) {
                "first-frame" -> {
                    session.markFirstFrame()
                    if (session.firstFrameWatch?.result() != null) {
                        r.checkFirstFrame(session)
                    }
                    if (r.currentSession !== session) return@handled
                    r.publishPath(session)
                }
                "transport-connected" -> {
                    session.markTransportConnected()
                    QualetroConnection.clearRetry(session)
                    val handshake = session.handshake
                    handshake.confirmed = true
                    handshake.pending = emptyList()
                    r.setPhase(session, "connected")
                    session.hostReached = true
                    session.connectTimer?.let { h5.d0_2.f(it) }
                    session.pendingJob()?.let { h5.d0_2.f(it) }
                    session.stopProbing()
                    // wipe the key material once the transport is up
                    session.takeKeyMaterial()?.fill(0)
                    session.releaseProbes()
                    r.checkFirstFrame(session)
                    if (r.currentSession !== session) return@handled
                    r.onTransportConnected(session)
                    r.publishPath(session)
                }
                "disconnected" -> {
                    val reasonV = map["reason"] as? String
                    if (reasonV == "local") return@handled
                    if (session.established && (reasonV == "host_video_encoder_unavailable" || reasonV == "host_screen_capture_unavailable" || reasonV == "host_display_unavailable")) {
                        r.setStatus(EdenState.FAILED, reasonV, null, session.sessionId)
                        return@handled
                    }
                    var reason = reasonV
                    if (reason == "media_network_timeout" && r.tryMediaRecovery(session, "media path silent")) {
                        return@handled
                    }
                    reason = if (reason == "remote") "peer_ended" else if (reason != "media_network_timeout") "session_ended" else reason
                    r.setStatus(EdenState.IDLE, null, reason, session.sessionId)
                }
                "negotiating" -> {
                    val localPort = QualetroConnection.numberValue(map["localPort"]).toInt()
                    QualetroConnection.recordLocalPort(session, routeIndex, localPort)
                    r.onNegotiating(session, routeIndex, localPort)
                }
                "connect-timeout", "network-failed" -> {
                    val err = (map["error"] as? String) ?: "media_network_failure"
                    if (!session.established) {
                        QualetroConnection.logRouteFailure(session, routeIndex, if (event == "connect-timeout") "timeout" else "network failure")
                        r.failRoute(session, routeIndex, err)
                        return@handled
                    }
                    r.failEstablished(err)
                }
                "metrics" -> {
                    if (session.firstFrameWatch == null && !session.closing && r.state.value.status == EdenState.NEGOTIATING) {
                        // before the first frame: watch for a sustained packet loss on a shown surface
                        val tracker = session.statsTracker
                        val framesComplete = (map["framesComplete"] as? Number)?.toLong()
                        val sample = d0?.streamSample
                        val established = session.established
                        val surfaceShown = d0 != null && !d0.isPaused() &&
                            map["videoPaused"] != true && map["surface"] == true
                        val lossWindow = tracker.lossWindow
                        if ((framesComplete ?: 0L) > 0L || (sample?.framesDecoded ?: 0L) > 0L) {
                            tracker.framesSeen = true
                        }
                        var lossPercent: Int? = null
                        if (!tracker.framesSeen && !tracker.lossReported) {
                            if (established && surfaceShown && framesComplete == 0L && sample != null && sample.valid &&
                                sample.windowMillis in 750L..1500L && sample.packetsReceived >= 10L && sample.packetsLost >= 0L
                            ) {
                                val lost = sample.packetsLost.toDouble()
                                val percent = (lost * 100.0 / (sample.packetsReceived + lost)).toInt()
                                if (lossWindow.size == 10) {
                                    lossWindow.removeFirst()
                                }
                                lossWindow.addLast(percent)
                                if (lossWindow.size >= 10 && percent >= 15) {
                                    val sorted = lossWindow.sorted()
                                    val median = (sorted[4] + sorted[5]) / 2
                                    if (median >= 15) {
                                        tracker.lossReported = true
                                        lossPercent = median
                                    }
                                }
                            } else {
                                lossWindow.clear()
                            }
                        }
                        if (lossPercent != null) {
                            r.onLossDetected(session, routeIndex, lossPercent)
                            return@handled
                        }
                    }
                    r.state.update {
                        it.copy(
                            metrics = QualetroConnection.parseMetrics(map),
                            microphoneCapturing = map["microphoneCapturing"] != false,
                        )
                    }
                }
                "decoder" -> Logger.log("QualetroConnection", "decoder ${map["name"]} for ${map["codec"]} (hardware ${map["hardware"]})")
                "display-list" -> {
                    val displays = ButtonComponents.parseDisplays(map["text"] as? String ?: "")
                    r.state.update { current ->
                        val selected = current.selectedDisplay
                        val selectedDisplay = if (displays.any { it.id == selected }) {
                            selected
                        } else {
                            displays.firstOrNull { it.primary }?.id ?: displays.firstOrNull()?.id ?: -1
                        }
                        current.copy(hostDisplays = displays, selectedDisplay = selectedDisplay)
                    }
                }
                "resolution-request", "stream-config-request" -> {
                    Logger.log("QualetroConnection", "$event ${map["text"]}")
                }
                "user-data" -> {
                    val id = QualetroConnection.numberValue(map["id"]).toInt()
                    if (id == 39) {
                        val microphone = ButtonComponents.parseMicrophoneStatus(map["text"] as? String ?: "") ?: return@handled
                        val current = r.state.value.microphoneGate
                        val next = if (microphone.deviceName != null) {
                            MicrophoneHostGate(true)
                        } else if (microphone.released) {
                            MicrophoneHostGate(false)
                        } else {
                            current
                        }
                        r.state.update { it.copy(microphone = microphone.applyTo(it.microphone), microphoneGate = next) }
                        if (next != current) r.onMicrophoneGateChanged(session)
                    } else if (id == 56) {
                        val wire = FollowStatusCodec.parse(map["text"] as? String ?: "") ?: return@handled
                        r.state.update { it.copy(followStatus = wire) }
                        val wish = r.state.value.followWish
                        if (wish != FollowWish.FOLLOW) h5.d0_2.t(r.scope, null, l_2(r, wish, null, 13), 3)
                    } else if (id == 47) {
                        val host = DisplayStats.parse(map["text"] as? String ?: "") ?: return@handled
                        val f = session.hostStatsVersion
                        if (session.hostStatsSeen && host.version - f <= 0) return@handled
                        session.hostStatsVersion = host.version
                        session.hostStatsSeen = true
                        r.state.update { it.copy(displayStats = host.stats, displayStatsDetail = host.detail) }
                    }
                }
                "paste-result" -> { if (map["delivered"] != true) r.state.update { it.copy(pasteFailures = it.pasteFailures + 1) } }
                "clipboard-text" -> (map["text"] as? String)?.let { r.clipboardListener?.k(it) }
                "audio-connected" -> { r.state.update { it.copy(audioConnected = true) } }
                "video-format" -> {
                    val w = QualetroConnection.numberValue(map["width"]).toInt(); val h = QualetroConnection.numberValue(map["height"]).toInt()
                    r.state.update { it.copy(videoWidth = w, videoHeight = h) }
                }
                "host-contact" -> {
                    val contactSeen = session.hostContactSeen
                    session.hostContactSeen = true
                    session.hostReached = true
                    var remaining: Long? = null
                    if (!contactSeen && !session.established && session.connectTimer?.b() == true) {
                        // first contact: keep the route until the connection timeout, at most once
                        val budget = session.timeoutBudget
                        val now = r.clock()
                        if (!budget.extended) {
                            budget.extended = true
                            val deadline = budget.deadline
                            if (deadline > budget.extendedUntil) {
                                budget.extendedUntil = deadline
                                remaining = (deadline - now).coerceAtLeast(0L)
                            }
                        }
                    }
                    if (!contactSeen) {
                        val reflexive = map["reflexive"] == true
                        val suffix = if (remaining == null) "" else "; kept until the connection timeout ($remaining ms left)"
                        Logger.log("QualetroConnection", "route ${routeIndex + 1}/${session.routes.size}: host contact (reflexive $reflexive)$suffix")
                    }
                    if (remaining != null) r.scheduleContactTimeout(session, routeIndex, remaining)
                }
                "file-message-given-up" -> {
                    (map["transfer"] as? String)?.takeIf { it.isNotEmpty() }?.let { transfer ->
                        r.transferGiveUpListener?.k(transfer)
                    }
                }
                "video-pause" -> {
                    val paused = map["paused"] == true
                    val seq = QualetroConnection.numberValue(map["sequence"]).toLong()
                    Logger.log("QualetroConnection", "video ${if (paused) "pause" else "resume"} $seq asked of the host")
                }
                "video-pause-acknowledged" -> {
                    Logger.log("QualetroConnection", "video request ${QualetroConnection.numberValue(map["sequence"]).toLong()} acknowledged by the host")
                }
                "connection-path" -> {
                    val familyN = map["family"] as? Number
                    val family = familyN?.toInt()
                    val epochN = map["sendEpoch"] as? Number
                    val epoch = epochN?.toInt()
                    val peerHost = map["peerHost"] as? String
                    val peerPortN = map["peerPort"] as? Number
                    val peerPort = peerPortN?.toInt()
                    val reflexive = map["reflexive"] as? Boolean
                    val candidate = map["candidateSocket"] as? Boolean
                    val nativeProved = map["nativeProved"] as? Boolean
                    if (family != null && (family == 4 || family == 6) &&
                        epoch != null && epoch in 1..65535 &&
                        peerHost != null && (if (family == 4) NetworkUtils.isIpv4(peerHost) else NetworkUtils.isIpv6(peerHost)) &&
                        peerPort != null && peerPort in 1..65535 &&
                        reflexive != null && candidate != null && nativeProved != null
                    ) {
                        // IPv4 paths must match the current epoch, IPv6 paths may use a known one
                        val accepted = family == 4 && epoch == session.sendEpoch ||
                            family == 6 && (session.ipv6Epochs.containsKey(epoch) || epoch == session.sendEpoch)
                        if (accepted) {
                            session.outcomePath = OutcomePath(
                                family, epoch, peerHost, peerPort, reflexive, candidate, nativeProved,
                            )
                            r.publishPath(session)
                        }
                    }
                }
                "media-path" -> {
                    val family = (map["family"] as? Number)?.toInt()
                    val route = (if (family == 6) session.ipv6Routes().firstOrNull() else null) ?: session.routes[routeIndex]
                    if (family == 4 || family == 6) {
                        r.state.update {
                            it.copy(
                                mediaRoute = ConnectionRoute(route.address, route.port, route.kind, session.activeRoute + 1, session.routes.size, family),
                            )
                        }
                        Logger.log("QualetroConnection", "authenticated application path: IPv$family")
                    }
                }
            }
            if (record != null && r.currentSession === session && session.telemetry === d0) {
                r.applyTelemetry(session, record)
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as Continuation<*>
        when (h) {
            0 -> {
                (create(p1, completion) as e_2).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
            8 -> {
                val done = Unit
                (create(p1, completion) as e_2).invokeSuspend(Result.success(done))
                return done
            }
            else -> return (create(p1, completion) as e_2).invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (h) {
            0 -> {
                val lambda = e_2(k, l, m, n, continuation, 0)
                lambda.j = value
                return lambda
            }
            1 -> return e_2(j, k, l, m, n, continuation, 1)
            2 -> return e_2(j, k, l, m, n, continuation, 2)
            3 -> return e_2(j, k, l, m, n, continuation, 3)
            4 -> {
                val lambda = e_2(l as j0.v1, m as j0.u1_2, n as j0.v0_2, continuation)
                lambda.j = value
                return lambda
            }
            5 -> {
                val lambda = e_2(k, l, m, n, continuation, 5)
                lambda.j = value
                return lambda
            }
            6 -> {
                val lambda = e_2(k, l, m, n, continuation, 6)
                lambda.j = value
                return lambda
            }
            7 -> {
                val lambda = e_2(
                    k as n1.w_2,
                    l as Function3<Any?, Any?, Any?, Any?>,
                    m as Function1<Any?, Any?>,
                    n as a1_2,
                    continuation,
                )
                lambda.j = value
                return lambda
            }
            8 -> return e_2(j as QualetroConnection, k as MappingSession, i, l as Ref.ObjectRef<*>, m as String, n as String, continuation)
            9 -> return e_2(j, k, l, m, n, continuation, 9)
            else -> return e_2(j, k, l, m, n, continuation, 10)
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (h) {
            0 -> {
                val target = m as f_2
                val session = k as u1.q0_2
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                if (label == 0) {
                    result.getOrThrow()
                    val scope = this.j as h5.a0_2
                    val manager = q_2(session.d)
                    val request = v_2(session.d, d_2(n), manager)
                    if (a0.d_2.a) {
                        h5.d0_2.t(scope, null, a2.a_2(target, manager, null, 2), 3)
                    }
                    (this.l as Function1<Any?, Any?>?)?.invoke(request)
                    target.c = request
                    try {
                        this.i = 1
                        session.a(request, this)
                        return suspended
                    } catch (e: Throwable) {
                        target.c = null
                        throw e
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                        throw h5.u_2(0)
                    } catch (e: Throwable) {
                        target.c = null
                        throw e
                    }
                }
            }
            1 -> {
                val done = Unit
                val request = this.l as RefreshRequest
                val directory = this.j as NodeListManager
                val coordinator = k as CoordinatorClient
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                val fetched: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    fetched = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    this.i = 1
                    fetched = directory::fetch.startCoroutineUninterceptedOrReturn(this)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                if (coordinator.pendingRefresh === request) {
                    coordinator.refreshJob = null
                    val repeat = request.repeat
                    request.repeat = false
                    val settings = coordinator.settings.value as CoordinatorSettings
                    if (coordinator.enabled && !coordinator.stopped && coordinator.override == null &&
                        coordinator.directoryFor(settings) === directory && !directory.isClosed()
                    ) {
                        val node = settings.node()
                        if (node?.address == (m as NodeInfo).address && settings.directoryKey() == n as String) {
                            request.startedAt = coordinator.elapsedMillis()
                            if (fetched != null && directory.verify(fetched, "pinned seed directory") == "accepted") {
                                coordinator.useDirectory(directory)
                            } else {
                                coordinator.useFallback()
                            }
                            if (repeat && coordinator.pendingRefresh === request) {
                                CoordinatorClient.scheduleRefresh(coordinator)
                            }
                        }
                    }
                }
                return done
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    response = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val coordinator = (this.j as ClientServices).coordinator
                    val command = d4.k0_2(10, k as String, this.l as Long?)
                    this.i = 1
                    response = (suspend { coordinator.request(command) }).startCoroutineUninterceptedOrReturn(this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val outcome = response as CoordinatorResult
                (m as j0.y0_2).value = false
                if (!outcome.success) {
                    (n as j0.y0_2).value = outcome
                }
                return Unit
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    response = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val send = this.j as Function2<Any?, Any?, Any?>
                    val code = (k as InviteCode).value.toLong()
                    this.i = 1
                    response = send.invoke(code, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val outcome = response as CoordinatorResult
                (this.l as j0.y0_2).value = false
                val success = outcome.success
                val message = if (success) outcome.message else null
                if (success && message != null) {
                    (m as j0.y0_2).value = message
                } else if (!success) {
                    (n as j0.y0_2).value = outcome
                }
                return Unit
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                val unregister: c.b_2
                val runnerJob: h5.d1_2
                if (label == 0) {
                    result.getOrThrow()
                    runnerJob = h5.d0_2.m((this.j as h5.a0_2).k())
                    val recomposer = this.l as j0.v1
                    synchronized(recomposer.b) {
                        val closeCause = recomposer.d
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer.t.value as j0.s1_2).compareTo(j0.s1_2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.c != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.c = runnerJob
                        recomposer.v()
                    }
                    val observer = d4.j0_2(9, this.l as j0.v1)
                    t0.l_2.f(t0.l_2.a)
                    synchronized(t0.l_2.c) {
                        t0.l_2.h = t0.l_2.h + observer
                    }
                    unregister = c.b_2(observer)
                    val scopes = (this.l as j0.v1).w
                    // register the scopes in the shared ordered set
                    while (true) {
                        val holder = j0.v1.x
                        val current = holder.value as m0.b_2
                        var updated = current as p0.b_2
                        val empty = q0.b_2.a
                        val entries = updated.f
                        if (!entries.containsKey(scopes)) {
                            if (updated.isEmpty()) {
                                updated = p0.b_2(scopes, scopes, entries.a(scopes, p0.a_2(empty, empty)))
                            } else {
                                val last = updated.e
                                val lastLink = entries.get(last)!! as p0.a_2
                                updated = p0.b_2(
                                    updated.d,
                                    scopes,
                                    entries.a(last, p0.a_2(lastLink.a, scopes)).a(scopes, p0.a_2(last, empty)),
                                )
                            }
                        }
                        if (current === updated || holder.compareAndSet(current, updated)) {
                            break
                        }
                    }
                    val started: Any?
                    try {
                        val recomposer2 = this.l as j0.v1
                        val invalid = synchronized(recomposer2.b) {
                            recomposer2.y()
                        }
                        val size = invalid.size
                        for (index in 0 until size) {
                            (invalid.get(index) as j0.w_2).s()
                        }
                        val block = d0.k0_2(m, n, null, 7)
                        this.j = runnerJob
                        k = unregister
                        this.i = 1
                        started = h5.d0_2.g(block, this)
                    } catch (e: Throwable) {
                        unregister.a()
                        val recomposer3 = this.l as j0.v1
                        synchronized(recomposer3.b) {
                            if (recomposer3.c === runnerJob) {
                                recomposer3.c = null
                            }
                            recomposer3.v()
                        }
                        j0.u0_2.b((this.l as j0.v1).w)
                        throw e
                    }
                    if (started === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    unregister = k as c.b_2
                    runnerJob = this.j as h5.d1_2
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        unregister.a()
                        val recomposer = this.l as j0.v1
                        synchronized(recomposer.b) {
                            if (recomposer.c === runnerJob) {
                                recomposer.c = null
                            }
                            recomposer.v()
                        }
                        j0.u0_2.b((this.l as j0.v1).w)
                        throw e
                    }
                }
                unregister.a()
                val recomposer = this.l as j0.v1
                synchronized(recomposer.b) {
                    if (recomposer.c === runnerJob) {
                        recomposer.c = null
                    }
                    recomposer.v()
                }
                j0.u0_2.b((this.l as j0.v1).w)
                return Unit
            }
            5 -> {
                var outcome: Any? = Unit
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val producer = this.j as j0.o1_2
                    val lifecycle = k as androidx.lifecycle.v_2
                    val minState = this.l as androidx.lifecycle.o_2
                    val block = d0.k0_2(m as CoroutineContext, n as k5.d_2, producer, null, 11)
                    this.i = 1
                    if (minState == androidx.lifecycle.o_2.INITIALIZED) {
                        throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                    }
                    val repeated: Any? = if (lifecycle.c == androidx.lifecycle.o_2.DESTROYED) {
                        Unit
                    } else {
                        val value = h5.d0_2.g(a2.b_2(lifecycle, minState, block, null, 2), this)
                        if (value !== suspended) Unit else value
                    }
                    if (repeated === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            6 -> {
                val dragScope = m as p.d_2
                val state = this.l as p.j_2
                val gesture = k as g2_2
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val pointerScope = this.j as t1_2
                    gesture.e = p.j_2.H0(state, dragScope)
                    val onDrag = a1.m_2(state, n, pointerScope, 5)
                    val onEnd = p.i_2(state, gesture, dragScope, 0)
                    this.i = 1
                    if (gesture.a(onDrag, onEnd, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = this.j as h5.a0_2
                    val input = k as n1.w_2
                    val block = z1_2(scope, this.l, m, n, null)
                    this.i = 1
                    if (p1_2.b(input, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            8 -> return s(result)
            9 -> {
                val fieldState = this.j as z.n0_2
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        z.k0_2.h(fieldState)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    try {
                        val flow = j0.b_2.x(f0.j_2(k, 3))
                        val collector = l5.j_2(fieldState, this.l, m, n, 2)
                        this.i = 1
                        if (flow.h(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        z.k0_2.h(fieldState)
                        throw e
                    }
                }
                z.k0_2.h(fieldState)
                return Unit
            }
            else -> {
                var outcome: Any? = Unit
                val suspended = COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val requester = this.j as w.c_2
                    val value = k as j2.w_2
                    val textState = (this.l as z.n0_2).a
                    val layout = (m as z.f1_2).a
                    val mapping = n as j2.p_2
                    this.i = 1
                    val offset = mapping.q(e2.m0_2.d(value.b))
                    // the cursor rectangle, or a minimal one for an empty text
                    val rect: b1.c_2 = if (offset < layout.a.a.e.length) {
                        layout.b(offset)
                    } else if (offset != 0) {
                        layout.b(offset - 1)
                    } else {
                        val size = z.v0_2.b(textState.b, textState.g, textState.h)
                        b1.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt())
                    }
                    val brought = requester.a(rect, this)
                    if ((if (brought !== suspended) Unit else brought) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
