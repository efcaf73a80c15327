/*
 * Holds one coroutine body that either sends a group accept-policy request or handles one event of
 * the native media stream; kind 2 runs the request and any other kind runs the stream handler. The
 * request path sends a command through the session controller's coordinator session, then clears
 * the busy state in fourth and stores a failed outcome in fifth. The stream path drops events for
 * a route that is no longer current, parses the event text as strict JSON into a map, gives it to
 * the session's stats tracker, and then updates QualetroConnection's state flow and
 * MappingSession's fields according to the event name. Telemetry from the tracker is applied at
 * the end only when no branch returned early and the session and tracker are still current.
 */
package b0

import androidx.compose.runtime.MutableState
import app.display.NativeSession
import app.display.SessionController
import app.net.DispatchLambda
import app.net2.ButtonComponents
import app.net2.DeviceIdentity
import app.net2.DisplayStats
import app.net2.FollowStatusCodec
import app.net2.HostDisplay
import app.net2.HostPointer
import app.net2.Ipv6Utils
import app.net2.JsonParser
import app.net2.MicrophoneHostGate
import app.net2.ParseError
import app.session.DiagnosticsCoroutine
import app.session2.HandshakeState
import app.session2.MappingSession
import app.session2.OutcomePath
import app.session2.QualetroConnection
import app.session2.copy
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.net2.Route as SessionRoute
import app.session2.Route as ConnectionRoute

/**
 * Two coroutine bodies sharing one class; [kind] selects the body: 2 sends group-accept-policy, 8
 * handles one event of the native stream ([routeIndex] is the route index). The other fields hold the
 * captured values.
 */
class AcceptPolicyOrStreamEventTask : suspend (CoroutineScope) -> Unit {
    /**
     * Only the value 2 is tested in invoke; every other value, including those given to the first
     * constructor, runs handleStreamEvent.
     */
    val kind: Int
    /**
     * A SessionController for kind 2, a QualetroConnection for stream events.
     */
    val first: Any?
    val second: Any?
    val routeIndex: Int
    /**
     * For kind 2 the optional Long passed to DispatchLambda; for stream events a Ref.ObjectRef
     * whose element is the native session.
     */
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
        kind: Int,
    ) {
        // For kind 2, fourth must be the busy MutableState and fifth the MutableState that
        // receives a failed outcome.
        this.kind = kind
        this.first = first
        this.second = second
        // This constructor has no route, so routeIndex stays 0 for kind 2.
        this.routeIndex = 0
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Builds a stream-event task; kind is fixed at 8, so invoke goes to handleStreamEvent.
     */
    constructor(
        connection: QualetroConnection,
        session: MappingSession,
        routeIndex: Int,
        nativeSession: Ref.ObjectRef<*>,
        event: String,
        text: String,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    ) {
        this.kind = 8
        this.first = connection
        this.second = session
        this.routeIndex = routeIndex
        this.third = nativeSession
        this.fourth = event
        this.fifth = text
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                // The request goes through the controller's coordinator session, read when the
                // coroutine runs.
                val coordinator = (this.first as SessionController).coordinatorSession
                // Code 10 and the policy text in second are passed to DispatchLambda unchanged,
                // together with the optional Long from third.
                val command = DispatchLambda(10, second as String, this.third as Long?)
                // Suspends until the coordinator answers; busy is cleared only after that.
                val outcome = coordinator.sendRequest(command as (DeviceIdentity) -> Map<String, Any?>)
                (fourth as MutableState<Any?>).value = false
                // On success fifth is left as it was, so a value stored by an earlier failure
                // stays unless the caller resets it.
                if (!outcome.ok) {
                    (fifth as MutableState<Any?>).value = outcome
                }
            }
            // The first commit's kinds 1 (a coordinator directory refresh) and 3 (an invitation code sent
            // through a captured function) call what stands in neither build (CoordinatorClient's
            // pendingRefresh, useDirectory and useFallback, RefreshRequest, NodeListManager.fetch and
            // verify; InviteCode), and no code builds them; kinds 0, 4-7, 9 and 10 were library code
            // (Compose's text input, recomposer, gestures and text field, lifecycle's repeatOnLifecycle).
            else -> handleStreamEvent()
        }
    }

    // Handles one event of the native stream for a route that is still the current one.
    @Suppress("UNCHECKED_CAST")
    private fun handleStreamEvent() {
        // All six values are read back from the generic fields the second constructor filled.
        val connection = first as QualetroConnection
        val session = second as MappingSession
        val routeIndex = this.routeIndex
        // The ref's element is read now, not when the task was built, so a native session replaced
        // in the meantime fails the identity check below.
        val nativeSession = (third as Ref.ObjectRef<*>).element as NativeSession?
        val event = fourth as String
        val text = fifth as String
        // Every return@handled leaves this block, which also skips the telemetry step at its end.
        run handled@{
            // Drops the event when another session is current, the session moved to another route,
            // there is no native session, or the native session was replaced.
            if (connection.currentSession !== session || session.activeRoute != routeIndex || nativeSession == null ||
                session.nativeSession !== nativeSession
            ) return@handled

            // Parses the whole text as one JSON value; content after it counts as a parse error.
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
                // Only ParseError is caught here; text that fails to parse is handled as an empty
                // object.
                null
            }
            // A JSON value that is not an object, or text that failed to parse, becomes an empty
            // map, so every lookup below yields null.
            val map: Map<*, *> = parsed as? Map<*, *> ?: emptyMap<Any?, Any?>()
            val statsTracker = session.statsTracker
            // The tracker sees every accepted event before the branches run, even when a branch
            // later returns early.
            val record = statsTracker?.handleEvent(event, map, connection.clock())

            when (event) {
                "first-frame" -> {
                    session.markFirstFrame()
                    connection.checkFirstFrame(session)
                    // Checked again after checkFirstFrame so that publishPath runs only while this
                    // session is still the current one.
                    if (connection.currentSession !== session) return@handled
                    connection.publishPath(session)
                }
                "transport-connected" -> {
                    // Marks the session connected and clears retries, the connect timer, the
                    // pending job and probing before key material and probes are released.
                    session.markTransportConnected()
                    QualetroConnection.clearRetry(session)
                    connection.setPhase(session, "connected")
                    session.hostReached = true
                    session.connectTimer?.cancel()
                    session.pendingJob()?.cancel()
                    session.stopProbing()
                    // wipe the key material once the transport is up
                    session.takeKeyMaterial()?.fill(0)
                    session.releaseProbes()
                    connection.checkFirstFrame(session)
                    // The same re-check as for the first frame, so onTransportConnected and
                    // publishPath run only for the current session.
                    if (connection.currentSession !== session) return@handled
                    connection.onTransportConnected(session)
                    connection.publishPath(session)
                }
                "disconnected" -> {
                    val reasonV = map["reason"] as? String
                    // A disconnect reported as local is ignored.
                    if (reasonV == "local") return@handled
                    // After the session is established, these three host-side reasons end it as
                    // FAILED, keeping the raw reason.
                    if (session.established && (reasonV == "host_video_encoder_unavailable" || reasonV == "host_screen_capture_unavailable" || reasonV == "host_display_unavailable")) {
                        connection.setStatus(HandshakeState.FAILED, reasonV, null, session.requestId)
                        return@handled
                    }
                    var reason = reasonV
                    // A media timeout first asks for recovery; if recovery starts, the session is
                    // not ended.
                    if (reason == "media_network_timeout" && connection.tryMediaRecovery(session, "media path silent")) {
                        return@handled
                    }
                    // Maps the reason: "remote" becomes "peer_ended", "media_network_timeout"
                    // stays as it is, and anything else, null included, becomes "session_ended".
                    reason = if (reason == "remote") "peer_ended" else if (reason != "media_network_timeout") "session_ended" else reason
                    connection.setStatus(HandshakeState.IDLE, null, reason, session.requestId)
                }
                "negotiating" -> {
                    val localPort = QualetroConnection.numberValue(map["localPort"]).toInt()
                    QualetroConnection.recordLocalPort(session, routeIndex, localPort)
                    connection.onNegotiating(session, routeIndex, localPort)
                }
                "connect-timeout", "network-failed" -> {
                    // Without an error string the failure is reported as media_network_failure.
                    val err = (map["error"] as? String) ?: "media_network_failure"
                    // Before establishment only this route fails; the log names it a timeout or a
                    // network failure by the event.
                    if (!session.established) {
                        QualetroConnection.logRouteFailure(session, routeIndex, if (event == "connect-timeout") "timeout" else "network failure")
                        connection.failRoute(session, routeIndex, err)
                        return@handled
                    }
                    // Once established, the failure ends the whole connection instead of a single
                    // route.
                    connection.failEstablished(err)
                }
                "metrics" -> {
                    // Loss detection runs only before the first frame, while not closing and while
                    // the status is NEGOTIATING; in every other case the event only updates the
                    // metrics.
                    if (!session.firstFrameSeen && !session.closing && connection.state.value.status == HandshakeState.NEGOTIATING) {
                        // before the first frame: watch for a sustained packet loss on a shown surface
                        val framesComplete = (map["framesComplete"] as? Number)?.toLong()
                        val sample = statsTracker?.lastStreamStats
                        val established = session.established
                        val surfaceShown = statsTracker != null && !statsTracker.isPaused() &&
                            map["videoPaused"] != true && map["surface"] == true
                        val lossWindow = session.lossWindow
                        // framesSeen stays true once set, and then no loss sample is recorded.
                        if ((framesComplete ?: 0L) > 0L || (sample?.framesComplete ?: 0L) > 0L) {
                            session.framesSeen = true
                        }
                        var lossPercent: Int? = null
                        if (!session.framesSeen && !session.lossReported) {
                            // A sample counts only when the stream is established, the surface is
                            // shown, no frame is complete, the transport is alive, the interval is
                            // 750 to 1500 ms and at least 10 fragments arrived.
                            if (established && surfaceShown && framesComplete == 0L && sample != null && sample.transportAlive &&
                                sample.intervalMs in 750L..1500L && sample.fragmentsReceived >= 10L && sample.fragmentsLost >= 0L
                            ) {
                                val lost = sample.fragmentsLost.toDouble()
                                // Percent of fragments lost, rounded down: 85 received and 15 lost
                                // gives 15 * 100 / 100 = 15.
                                val percent = (lost * 100.0 / (sample.fragmentsReceived + lost)).toInt()
                                // Drops the oldest sample so the window holds at most 10.
                                if (lossWindow.size == 10) {
                                    lossWindow.removeFirst()
                                }
                                (lossWindow as ArrayDeque<Int>).addLast(percent)
                                // Judged only on a full window and when the newest sample is at
                                // least 15 percent.
                                if (lossWindow.size >= 10 && percent >= 15) {
                                    val sorted = (lossWindow as ArrayDeque<Int>).sorted()
                                    // Median of the 10 sorted samples, in integer division: for
                                    // 10, 12, 14, 15, 15, 16, 16, 17, 18, 20 it is (15 + 16) / 2 =
                                    // 15, so the loss is reported.
                                    val median = (sorted[4] + sorted[5]) / 2
                                    if (median >= 15) {
                                        session.lossReported = true
                                        lossPercent = median
                                    }
                                }
                            } else {
                                // Any sample that fails the conditions empties the window, so 10
                                // consecutive qualifying samples are needed.
                                lossWindow.clear()
                            }
                        }
                        if (lossPercent != null) {
                            // Reported at most once per session through lossReported; this event
                            // then skips both the metrics update and the telemetry step.
                            connection.onLossDetected(session, routeIndex, lossPercent)
                            return@handled
                        }
                    }
                    // microphoneCapturing stays true unless the event carries an explicit false.
                    connection.stateFlow.update {
                        it.copy(
                            metrics = QualetroConnection.parseMetrics(map),
                            microphoneCapturing = map["microphoneCapturing"] != false,
                        )
                    }
                }
                "decoder" -> Logger.log("QualetroConnection", "decoder ${map["name"]} for ${map["codec"]} (hardware ${map["hardware"]})")
                "display-list" -> {
                    // Parses the display list; missing text parses as an empty string.
                    val displays = ButtonComponents.parseDisplays(map["text"] as? String ?: "") as List<HostDisplay>
                    connection.stateFlow.update { current ->
                        val selected = current.selectedDisplay
                        val selectedDisplay = if (displays.any { it.index == selected }) {
                            selected
                        } else {
                            // Keeps the selected index while it is still listed; otherwise takes
                            // the primary display, then the first one, or -1 for an empty list.
                            displays.firstOrNull { it.primary }?.index ?: displays.firstOrNull()?.index ?: -1
                        }
                        current.copy(hostDisplays = displays, selectedDisplay = selectedDisplay)
                    }
                }
                "resolution-request", "stream-config-request" -> {
                    Logger.log("QualetroConnection", "$event ${map["text"]}")
                }
                "user-data" -> {
                    // Only ids 39, 56 and 47 are handled; other ids are ignored.
                    val id = QualetroConnection.numberValue(map["id"]).toInt()
                    if (id == 39) {
                        val microphone = ButtonComponents.parseMicrophoneStatus(map["text"] as? String ?: "") ?: return@handled
                        val current = connection.state.value.microphoneHost
                        // A named device sets the gate to true, a release sets it to false, and
                        // any other status keeps the current gate.
                        val next = if (microphone.deviceName != null) {
                            MicrophoneHostGate(true)
                        } else if (microphone.released) {
                            MicrophoneHostGate(false)
                        } else {
                            current
                        }
                        connection.stateFlow.update { it.copy(microphoneStatus = microphone.applyTo(it.microphoneStatus), microphoneHost = next) }
                        // The gate callback runs only when the new gate is not equal to the old
                        // one.
                        if (next != current) connection.onMicrophoneGateChanged(session)
                    } else if (id == 56) {
                        // Text that does not parse leaves the privacy state unchanged.
                        val wire = FollowStatusCodec.parse(map["text"] as? String ?: "") ?: return@handled
                        connection.stateFlow.update { it.copy(privacyScreen = wire) }
                        val wish = connection.state.value.privacyWish
                        // Sends the wish again over the session (DiagnosticsCoroutine kind 13).
                        if (wish != app.net2.FollowWish.FOLLOW) connection.scope.launch(block = DiagnosticsCoroutine(connection, wish, null, 13) as suspend CoroutineScope.() -> Unit)
                    } else if (id == 47) {
                        val host = DisplayStats.parse(map["text"] as? String ?: "") ?: return@handled
                        val lastVersion = session.hostStatsVersion
                        // After the first report only a newer version is taken: with 7 stored,
                        // versions 7 and 6 are dropped and 8 is applied.
                        if (session.hostStatsSeen && host.version - lastVersion <= 0) return@handled
                        session.hostStatsVersion = host.version
                        session.hostStatsSeen = true
                        connection.stateFlow.update { it.copy(hostPointer = HostPointer(host.stats, host.detail)) }
                    }
                }
                "paste-result" -> { if (map["delivered"] != true) connection.stateFlow.update { it.copy(pasteFailures = it.pasteFailures + 1) } }
                "clipboard-text" -> (map["text"] as? String)?.let { connection.clipboardListener?.invoke(it) }
                "audio-connected" -> { connection.stateFlow.update { it.copy(audioConnected = true) } }
                "video-format" -> {
                    val w = QualetroConnection.numberValue(map["width"]).toInt(); val h = QualetroConnection.numberValue(map["height"]).toInt()
                    connection.stateFlow.update { it.copy(videoWidth = w, videoHeight = h) }
                }
                "host-contact" -> {
                    // Read before it is set, so the log and the deadline extension below happen
                    // only on the first contact.
                    val contactSeen = session.hostContactSeen
                    session.hostContactSeen = true
                    session.hostReached = true
                    var remaining: Long? = null
                    // The timeout is extended only on first contact, before establishment and
                    // while the connect timer runs.
                    if (!contactSeen && !session.established && session.connectTimer?.isActive == true) {
                        // first contact: keep the route until the connection timeout, at most once
                        val budget = session.timeoutBudget
                        val now = connection.clock()
                        // budget.connected allows the extension once per budget.
                        if (!budget.connected) {
                            budget.connected = true
                            val deadline = budget.deadlineMillis
                            // With the deadline at 10000, now at 4000 and current at 5000, current
                            // becomes 10000 and the contact timeout is scheduled 6000 ms ahead.
                            if (deadline > budget.currentMillis) {
                                budget.currentMillis = deadline
                                remaining = (deadline - now).coerceAtLeast(0L)
                            }
                        }
                    }
                    if (!contactSeen) {
                        val reflexive = map["reflexive"] == true
                        val suffix = if (remaining == null) "" else "; kept until the connection timeout ($remaining ms left)"
                        Logger.log("QualetroConnection", "route ${routeIndex + 1}/${session.routes.size}: host contact (reflexive $reflexive)$suffix")
                    }
                    // No timeout is scheduled when the deadline had already been reached or the
                    // extension did not apply.
                    if (remaining != null) connection.scheduleContactTimeout(session, routeIndex, remaining)
                }
                "file-message-given-up" -> {
                    (map["transfer"] as? String)?.takeIf { it.isNotEmpty() }?.let { transfer ->
                        connection.transferGiveUpListener?.invoke(transfer)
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
                    // Each field is read without a default; if any one is missing or of the wrong
                    // type, the path is dropped silently.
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
                    // Requires family 4 or 6, an epoch and a port in 1..65535, a host address
                    // matching the family, and all three flags present.
                    if (family != null && (family == 4 || family == 6) &&
                        epoch != null && epoch in 1..65535 &&
                        peerHost != null && (if (family == 4) Ipv6Utils.ipv4Pattern.matches(peerHost) else Ipv6Utils.isIpv6WithoutZone(peerHost)) &&
                        peerPort != null && peerPort in 1..65535 &&
                        reflexive != null && candidate != null && nativeProved != null
                    ) {
                        // IPv4 paths must match the current epoch, IPv6 paths may use a known one
                        val accepted = family == 4 && epoch == session.sendEpoch ||
                            family == 6 && (session.ipv6Epochs.containsKey(epoch) || epoch == session.sendEpoch)
                        // An accepted path replaces the session's outcome path and is published at
                        // once.
                        if (accepted) {
                            session.outcomePath = OutcomePath(
                                family, epoch, peerHost, peerPort, reflexive, candidate, nativeProved,
                            )
                            connection.publishPath(session)
                        }
                    }
                }
                "media-path" -> {
                    val family = (map["family"] as? Number)?.toInt()
                    // An IPv6 media path uses the first IPv6 route when one exists; otherwise the
                    // route at routeIndex.
                    val route = ((if (family == 6) session.ipv6Routes().firstOrNull() else null) ?: session.routes[routeIndex]) as SessionRoute
                    // Only families 4 and 6 update the shown route, numbered as the active route
                    // plus one out of all the routes.
                    if (family == 4 || family == 6) {
                        connection.stateFlow.update {
                            it.copy(
                                route = ConnectionRoute(route.localAddress, route.address, route.kind, session.activeRoute + 1, session.routes.size, family),
                            )
                        }
                        Logger.log("QualetroConnection", "authenticated application path: IPv$family")
                    }
                }
            }
            // Applies the telemetry only when no branch returned early and both the current
            // session and its stats tracker are unchanged.
            if (record != null && connection.currentSession === session && session.statsTracker === statsTracker) {
                connection.applyTelemetry(session, record)
            }
        }
    }
}
