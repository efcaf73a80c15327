package app.connection

import android.os.SystemClock
import android.view.Surface
import app.signal.DeviceSessionManager
import app.crypto.MessageSigning
import app.log.AppLog
import app.nativebridge.NativeCallbacks
import app.nativebridge.NativeLibrary
import app.nativebridge.NativeSession
import app.nativeconfig.NativeSessionConfig
import app.privacy.Redaction
import app.punch.buildPunchPlan
import app.punch.parsePunchEndpoint
import app.punch.punchStartOffset
import app.punch.runPunchLoop
import app.relay.RelayClient
import app.relay.RelayPath
import app.relay.RelayResolution
import app.replacement.Replacement
import app.session.AddressFormat
import app.session.CodecSettings
import app.session.ConnectionReports
import app.session.ControllerSettings
import app.session.CoordinatorErrorExplanation
import app.session.Crypto
import app.session.CursorStyle
import app.session.DeviceEntry
import app.session.DeviceIdentity
import app.session.FeatureManifest
import app.session.InputEvent
import app.session.IpAddresses
import app.session.JsonValues
import app.session.MicState
import app.session.NetworkSnapshots
import app.session.NullValue
import app.session.PeerKeys
import app.session.PortMapping
import app.session.ProbePlan
import app.session.PushTokens
import app.session.ReportEntry
import app.session.ReportPolicy
import app.session.Route
import app.session.RouteClock
import app.session.StreamPlanner
import app.session.StreamStats
import app.session.VideoLayout
import com.qualetro.native_.NativeBridge
import java.net.InetAddress
import java.util.regex.Pattern
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Twelve random bytes as lowercase hex, used for request ids and nonces. */
private fun randomHex(): String {
    val bytes = Crypto.randomBytes(12)
    val builder = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        // The 0xff mask comes before the shift because Kotlin bytes are signed. Without it, a byte
        // such as 0x9c would widen to a negative Int and index outside the 16-character table. The
        // high nibble is written first, so 12 bytes always give 24 lowercase hex characters.
        builder.append("0123456789abcdef"[(b.toInt() and 0xff) ushr 4])
        builder.append("0123456789abcdef"[b.toInt() and 0xf])
    }
    return builder.toString()
}

class RemoteConnection(
    val identity: DeviceIdentity,
    val appState: DeviceSessionManager,
    val settings: () -> ControllerSettings,
    val microphoneAllowed: () -> Boolean,
    val codecSettings: () -> CodecSettings,
    val serverSettings: () -> Any?,
    val postReports: (PendingReports) -> Unit,
    val portMapping: PortMappingManager?,
    val relayClient: RelayClient?,
) {
    var surface: Surface? = null
    var attachedSession: NativeSession? = null
    @Volatile var onVideoStarted: (() -> Unit)? = null
    @Volatile var onSessionEnded: (() -> Unit)? = null
    @Volatile var onStatsChanged: (() -> Unit)? = null
    var inBackground = false
    var lastMappingNote: String? = null
    var reportSessionKey: String? = null
    var replayInProgress = false
    var replayPending = false
    var pendingConnect: ConnectRequest? = null
    var lastRequestId: String? = null
    var lastEndedAt = 0L
    var session: SessionAttempt? = null
    var replacement: Replacement? = null
    val nativeRuntime = NativeLibrary.loaded
    /**
     * This clock is monotonic and keeps counting through sleep, so it is used for deadlines.
     * Wall-clock time is used only for message timestamps.
     */
    val clock: () -> Long = { SystemClock.elapsedRealtime() }
    val resolveHost: suspend (String) -> String? = { host ->
        withContext(Dispatchers.IO) { runCatching { InetAddress.getByName(host).hostAddress }.getOrNull() }
    }
    /**
     * All launched work runs one task at a time on the IO pool. That serialises access to the
     * unsynchronised fields. The empty handler plus SupervisorJob keeps one failing task from
     * cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO.limitedParallelism(1) + CoroutineExceptionHandler { _, _ -> },
    )
    val stateFlow: MutableStateFlow<UiConnectionState> = MutableStateFlow(UiConnectionState())
    val state: StateFlow<UiConnectionState> = stateFlow.asStateFlow()
    val reports: ConnectionReports
    val outstandingRequests: HashMap<String, OutstandingRequest>
    val recentlyCancelled: LinkedHashMap<String, String>
    val stateLock: Any
    var features: FeatureManifest

    init {
        reports = ConnectionReports(clock, { System.currentTimeMillis() })
        // portMapping must be non-null here; a null value throws at construction.
        portMapping!!.onChange = { onPortMappingChanged() }
        outstandingRequests = HashMap()
        recentlyCancelled = LinkedHashMap()
        stateLock = Any()
        features = FeatureManifest("absent")
    }

    companion object {
        private const val TAG = "RemoteConnection"

        @JvmField
        val RETRY_DELAYS = listOf(0L, 1000L, 2500L)

        @JvmField
        val UPNP_FAILURE_REASONS = setOf(
            "upnp-off",
            "router-table-full",
            "router-refused",
            "no-upnp-router",
            "upstream-nat",
            "host-side",
            "open-port",
        )

        init {
            UPNP_FAILURE_REASONS + "host-open-port"
        }

        @JvmField
        val LOCAL_ROUTE_KINDS = setOf("physical-lan", "overlay")

        @JvmField
        val MAPPING_STATUSES = setOf("mapped", "refused", "unavailable", "failed")

        @JvmField
        val ACTIVE_STATUSES = setOf(
            ConnectionStatus.CONNECTING,
            ConnectionStatus.REQUESTING,
            ConnectionStatus.NEGOTIATING,
            ConnectionStatus.CONNECTED,
        )

        @JvmStatic
        fun stopPunching(session: SessionAttempt) {
            // The generation is bumped before the job is cancelled, so a loop still running sees a
            // counter different from the one it was given.
            session.punchGeneration += 1L
            session.punchJob?.cancel()
            session.punchJob = null
            session.punchPorts = null
        }

        @JvmStatic
        fun logRouteAbandoned(session: SessionAttempt, routeIndex: Int, reason: String) {
            val route = session.routes[routeIndex]
            val contact = if (session.hostContactSeen) "seen" else "not seen"
            AppLog.log(
                TAG,
                "route ${routeIndex + 1}/${session.routes.size} (${route.kind}, " +
                    "${Redaction.maskAddress(route.localAddress)} -> ${Redaction.maskAddress(route.address)}) " +
                    "abandoned: $reason, host contact $contact",
            )
        }

        @JvmStatic
        fun numberOrZero(value: Any?): Double {
            val number = value as? Number
            if (number != null) return number.toDouble()
            return 0.0
        }
    }

    fun updateStream(session: SessionAttempt, sample: (StreamStats, Long) -> Unit) {
        val controller = session.streamController ?: return
        val elapsed = controller.elapsed(clock())
        applyStreamUpdate(session, controller.update { stats -> sample(stats, elapsed) })
    }

    /** Sends the queued connection reports while the coordinator stays reachable under the same key. */
    suspend fun flushReports() {
        val manager = appState
        // Only one flush runs at a time. A call made during a flush is recorded and replayed once
        // when the current one finishes.
        if (replayInProgress) {
            replayPending = true
            return
        }
        val key = reportSessionKey
        if (key == null || !manager.coordinator.state.value.isConnected()) return
        replayInProgress = true
        try {
            for (report in reports.pending()) {
                // Reports are submitted under the key read at the start. If the key changes
                // mid-run, sending stops and the rest stay queued for the next key.
                if (reportSessionKey != key) break
                val accepted = try {
                    val signed = ReportPolicy.sign(identity, report)
                    withContext(manager.ioContext) { manager.submitReport(signed, key) }
                } catch (e: Exception) {
                    false
                }
                // A rejected or failed submit stops the run; unsent reports stay pending for a
                // later flush.
                if (!accepted || reportSessionKey != key) break
                val requestId = report["requestId"] as String
                val nonce = report["nonce"] as String
                reports.prune()
                val entry = reports.entries[requestId]
                // The entry may have been pruned or re-recorded with a new nonce while the submit
                // ran. It is marked sent only if it is the same report that went out.
                if (entry == null || entry.sent || entry.result == null || entry.nonce != nonce) continue
                entry.sent = true
            }
        } finally {
            replayInProgress = false
        }
        val pending = replayPending
        replayPending = false
        // The replay runs outside the finally, and only if a flush was asked for during this run
        // and the coordinator is still connected under some key.
        if (pending && reportSessionKey != null && manager.coordinator.state.value.isConnected()) {
            scope.launch { flushReports() }
        }
    }

    fun handlePunchMessage(message: Map<*, *>, receivedAt: Long) {
        val session = session ?: return
        val requestId = session.requestId
        val punch = session.punchState
        val routeIndex = session.routeIndex
        val route = session.routes.getOrNull(routeIndex) ?: return
        val address = route.address
        val native = session.nativeSession
        if (native == null || session.connected) return
        // Predicted mode needs both the message and the coordinator's current state to name
        // "nat-predict1". A message that names any other strategy is ignored. A message with no
        // strategy runs plain, role-less punching.
        val predicted = message["punchStrategy"] == "nat-predict1" &&
            appState.coordinator.state.value.punchStrategy == "nat-predict1"
        if (message.containsKey("punchStrategy") && !predicted) return
        val localPort = session.localPort
        val role = if (predicted) "client" else null
        // A plan is built only for a public-p2p route with a valid local port. The message's
        // requestId, localAddress and address must match this route, and its localPort must equal
        // ours as a whole number. Any mismatch means the message is for another attempt, and it is
        // dropped.
        val plan = if (route.kind == "public-p2p" &&
            (localPort in 1..65535 && message["requestId"] == requestId) &&
            (message["localAddress"] == route.localAddress && message["address"] == address)
        ) {
            if (JsonValues.isWholeNumber(message["localPort"]) &&
                JsonValues.asNumber(message["localPort"]) == localPort.toDouble()
            ) {
                val mapping = message["mapping"] as? Map<*, *>
                if (mapping != null) {
                    val remote = parsePunchEndpoint(mapping["remote"])
                    if (remote != null) buildPunchPlan(parsePunchEndpoint(mapping["local"]), remote, role) else null
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        if (plan == null) return
        val mode = plan.mode
        val port = plan.port
        val ports = plan.ports
        val startOffset: Int? = if (predicted && message["send"] == true) {
            // The message's age, clock() - receivedAt, is taken into account. An offset that
            // cannot be computed rejects the whole schedule rather than starting at a guessed
            // time.
            punchStartOffset(message["startAt"], message["serverTime"], clock() - receivedAt) ?: run {
                AppLog.log(TAG, "NAT punch schedule rejected: invalid offset")
                return
            }
        } else {
            null
        }
        val mapping = message["mapping"] as? Map<*, *>
        // Remote and local are passed swapped, with role "host", so this is the plan as the host
        // sees it. A non-empty result means the host will punch too, so the receive scope must be
        // opened and the coordinator told we are ready.
        val hostPorts = buildPunchPlan(
            parsePunchEndpoint(mapping?.get("remote")),
            parsePunchEndpoint(mapping?.get("local")),
            if (predicted) "host" else null,
        ).ports
        if (!hostPorts.isEmpty()) {
            var scopeToken = (message["scopeToken"] as? String) ?: return
            val pattern = Pattern.compile("[0-9a-f]{24}")
            // The scope token must be exactly 24 lowercase hex characters, the same shape
            // randomHex produces. Any other value drops the whole message before anything is
            // opened or sent.
            val token = scopeToken.takeIf { pattern.matcher(it).matches() } ?: return
            session.punchScoped = true
            // && binds tighter than ||, so openPort is tried only in predicted mode and only after
            // allowPeer succeeds. Either failure clears the candidates and stops punching, and no
            // ready message is sent.
            if (!native.allowPeer(address, session.pathCounter) || predicted && !native.openPort(port, null)) {
                punch.ports = emptyList()
                stopPunching(session)
                return
            }
            val signingKey = identity.signingKey
            val signed = MessageSigning.sign(
                signingKey,
                mutableMapOf(
                    "type" to "connect-punch-ready",
                    "requestId" to requestId,
                    "side" to "client",
                    "scopeToken" to token,
                    "nonce" to randomHex(),
                    "timestamp" to System.currentTimeMillis(),
                ),
            )
            scope.launch { appState.sendToCoordinator(signed) }
        }
        if (session.punchMode != mode) {
            session.punchMode = mode
            AppLog.log(TAG, "NAT punch mode=$mode, candidates=${ports.size}")
        }
        if (ports.isEmpty() || message["send"] != true) {
            punch.ports = emptyList()
            stopPunching(session)
            return
        }
        val previous = session.punchPorts
        // If the new candidate set drops any port used before, punchPorts is reset rather than
        // kept partly stale.
        if (previous != null && !previous.isEmpty()) {
            if (previous.any { !ports.contains(it) }) session.punchPorts = null
        }
        if (!predicted || native.openPort(port, startOffset)) {
            if (predicted && !hostPorts.isEmpty()) session.doublePunch = true
            val now = clock()
            val startAt = if (predicted) {
                // The start is anchored to receipt time, so age 0 is passed here and processing
                // delay is not counted twice. Example: received at 10 000 with an offset of 600
                // gives startAt 10 600.
                receivedAt + punchStartOffset(message["startAt"], message["serverTime"], 0L)!!
            } else {
                now
            }
            // The start may be at most 1 000 ms ahead and less than 2 400 ms behind. Example: with
            // now 10 000, startAt 11 500 is rejected (1 500 ahead) and startAt 7 500 is rejected
            // (2 500 behind).
            if (!punch.finished && now >= 0L && startAt >= 0L &&
                (startAt <= now || startAt - now <= 1000L) &&
                (now < startAt || now - startAt < 2400L)
            ) {
                val started = punch.startedAt
                // A punch run ends 2 400 ms after its first start, or after 192 attempts once no
                // ports remain. After that, later messages for this attempt do nothing because
                // finished stays set.
                if (started != null && now >= started &&
                    (now - started >= 2400L || punch.attempts >= 192 && punch.ports.isEmpty())
                ) {
                    punch.finished = true
                    punch.ports = emptyList()
                    return
                }
                if (ports.isEmpty()) {
                    punch.ports = emptyList()
                    return
                }
                // Only ports 1024–65535 are used, duplicates are removed, and at most 32 are kept,
                // in the order given.
                val targets = ports.filter { it in 1024..65535 }.distinct().take(32)
                if (!targets.isEmpty()) {
                    punch.ports = targets
                    // The index wraps into the new, possibly shorter, list so the loop resumes at
                    // a valid position.
                    punch.index %= targets.size
                    // startedAt is kept from the first message, so later messages cannot stretch
                    // the 2 400 ms window.
                    if (punch.startedAt == null) {
                        punch.startedAt = startAt
                        punch.nextAt = startAt
                    }
                    if (session.punchJob == null) {
                        // One loop per session. The loop gets the generation it was started with;
                        // stopPunching increments the counter, so after a stop the two no longer
                        // match.
                        val generation = ++session.punchGeneration
                        session.punchJob = scope.launch {
                            runPunchLoop(this@RemoteConnection, session, routeIndex, native, generation, route)
                        }
                    }
                }
            }
        }
    }

    fun handleSessionEnd(message: Map<*, *>) {
        val state = stateFlow.value
        val peerId = state.peerId ?: return
        val status = state.status
        if (status == ConnectionStatus.IDLE || status == ConnectionStatus.FAILED) return
        val replacement = replacement
        val replacementIds: Iterable<String>? =
            if (replacement != null) listOf(replacement.original.requestId) + replacement.requestIds else null
        val candidates = (listOfNotNull(state.requestId) + (replacementIds ?: emptyList())).distinct()
        val ended = candidates.firstOrNull { requestId ->
            val selfId = identity.deviceId
            val now = System.currentTimeMillis()
            val end = message["end"] as? Map<*, *>
            if (end != null) {
                val source = message["source"] as? Map<*, *>
                // A session end is accepted only from our peer, for one of our current or
                // replacement request ids, and addressed to this device. Its timestamp must be
                // within 60 000 ms of our wall clock, and its public key must match the peer id.
                if (source != null && source["id"] == peerId && end["requestId"] == requestId &&
                    end["targetId"] == selfId
                ) {
                    if (abs(now - JsonValues.asNumber(end.getOrDefault("timestamp", NullValue))) < 60000.0) {
                        val publicKey = source["publicKey"] as? String
                        if (publicKey != null && PeerKeys.matches(publicKey, peerId)) {
                            val signedFields = listOf("type", "targetId", "requestId", "nonce", "timestamp")
                            if (!signedFields.all { end.containsKey(it) }) {
                                false
                            } else {
                                // The body holds exactly these five fields in this order, which is
                                // the order sendSessionEnd puts them in. The verified bytes depend
                                // on that order, which LinkedHashMap keeps.
                                val body = LinkedHashMap<String, Any?>()
                                for (field in signedFields) body[field] = end[field]
                                MessageSigning.verify(publicKey, body, end["signature"] as? String)
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        } ?: return
        // includeCurrent=false and the ended id keep us from sending a session-end back for the
        // request the peer already ended.
        finishSession(ConnectionStatus.IDLE, null, "peer_ended", includeCurrent = false, endedRequestId = ended)
    }

    suspend fun sendSessionProbes(
        session: SessionAttempt,
        routeIndex: Int,
        native: NativeSession,
        plan: ProbePlan,
        localPort: Int,
        label: String,
    ) {
        val isCurrent = {
            this.session === session && session.routeIndex == routeIndex && session.nativeSession === native
        }
        // Every suspension point is followed by isCurrent(), because the session, route or native
        // session may have been replaced meanwhile.
        if (!isCurrent()) return
        var next = session.probeSequence
        val sequence: Long? = if (next == -1) {
            null
        } else {
            next++
            session.probeSequence = next
            // The counter is an Int, so it is masked to an unsigned 32-bit value. Example: after
            // wrapping to -2147483648 it is sent as 2147483648. A stored value of -1 means probes
            // are off.
            next.toLong() and 0xffffffffL
        }
        if (sequence == null) return
        val route = session.routes[routeIndex]
        val upnp = settings().upnpEnabled
        val snapshot = portMapping?.currentStatus()?.takeIf { it.localAddress == route.localAddress }
        val mappedPort = PortMapping.mappedPort(upnp, snapshot, localPort, publicAddresses())
        // One observation id is shared by the primary and observer probes so the coordinator can
        // pair the two answers.
        val observation = if (plan.observerPort != null) randomHex() else null
        var lastPort: Int? = null
        for (observerPort in listOf(plan.primaryPort) + listOfNotNull(plan.observerPort)) {
            if (!isCurrent()) return
            val sequenceValue = if (observation != null) sequence else null
            val nonce = randomHex()
            val now = System.currentTimeMillis()
            val probe = mutableMapOf<String, Any?>(
                "type" to "session-probe",
                "token" to plan.token,
                "localAddress" to route.localAddress,
                "localPort" to localPort.toLong(),
            )
            if (mappedPort != null) probe["mappedPort"] = mappedPort.toLong()
            if (observation != null) {
                probe["observation"] = observation
                if (sequenceValue != null) probe["observationSequence"] = sequenceValue
                if (observerPort != null) probe["observerPort"] = observerPort.toLong()
            }
            probe["routeKind"] = route.kind
            probe["nonce"] = nonce
            probe["timestamp"] = now
            val manager = appState
            val endpoint = withContext(manager.ioContext) { manager.sendProbe(observerPort, probe) }
            // lastPort keeps the port of the first answered probe. A later answer on that same
            // port adds nothing and is skipped, and a probe with no answer leaves lastPort unset.
            if (endpoint == null || lastPort != null && lastPort == endpoint.port) continue
            val port = lastPort ?: endpoint.port
            var udpAddress = session.resolvedProbe?.takeIf { it.first == endpoint.host }?.second
            if (udpAddress == null) {
                val relay = session.relayPath
                val relayed = if (relay != null) relay.resolver.resolve(endpoint.host, relay.id, false)?.address else null
                // With a relay path the coordinator host is resolved only through the relay. Plain
                // DNS is used only when no relay is set. Results that are not IPv4 or IPv6
                // literals are discarded.
                val resolved = relayed ?: if (session.relayPath == null) resolveHost(endpoint.host) else null
                udpAddress = if (resolved != null && (IpAddresses.isIpv4(resolved) || IpAddresses.isIpv6(resolved))) {
                    resolved
                } else {
                    null
                }
            }
            val address = udpAddress
            if (address != null) {
                if (!isCurrent()) return
                val relay = session.relayPath
                if (relay != null && !relay.isValid()) return
                session.resolvedProbe = endpoint.host to address
                // native.lock guards the handle, and 0 means closed. Every native call in this
                // class checks the handle under this lock.
                val sent = synchronized(native.lock) {
                    val handle = native.handle
                    handle != 0L && NativeBridge.nativeSendProbe(handle, address, endpoint.port, endpoint.payload)
                }
                AppLog.log(
                    TAG,
                    "route ${routeIndex + 1}/${session.routes.size}: session probe $label " +
                        (if (sent) "sent" else "not sent"),
                )
            } else {
                AppLog.log(
                    TAG,
                    "route ${routeIndex + 1}/${session.routes.size}: no UDP address for the coordinator, no session probe",
                )
            }
            lastPort = port
        }
    }

    fun finishSession(
        status: ConnectionStatus,
        error: String?,
        endedBy: String?,
        includeCurrent: Boolean = true,
        endedRequestId: String? = null,
        final: Boolean = false,
        hint: String? = null,
        explanation: CoordinatorErrorExplanation? = null,
    ) {
        val state = stateFlow.value
        if (final && endedBy == "local") {
            reportCancelled(null, true)
        } else if (status == ConnectionStatus.FAILED) {
            reportCancelled(error ?: "connect_failed", false)
        }
        session?.let { logPunchResult(it, if (status == ConnectionStatus.FAILED) "failed" else "ended") }
        AppLog.log(TAG, "session over: status=$status error=$error ended=$endedBy")
        val controller = session?.streamController
        if (controller != null) {
            val localFinal = endedBy == "local" && final
            val pendingLines = controller.pendingLines
            val planner = controller.planner
            val gate = planner.reportGate
            val collecting = gate.collecting
            // Nothing is posted if reports were not being collected. A local final end before the
            // gate flushed posts the buffered lines; otherwise only the summary is posted.
            val pending = if (!collecting) {
                PendingReports()
            } else if (localFinal && collecting && !gate.flushed) {
                PendingReports(pendingLines.toList())
            } else {
                PendingReports(summary = planner.summary?.report)
            }
            pendingLines.clear()
            if (!pending.lines.isEmpty() || pending.summary != null) postReports(pending)
        }
        var peerId = state.peerId
        val requestId = session?.requestId ?: pendingConnect?.requestId
        if (requestId != null) {
            lastRequestId = requestId
            lastEndedAt = System.currentTimeMillis()
        }
        val replacement = replacement
        val replacementIds: Iterable<String> =
            (if (replacement != null) listOf(replacement.original.requestId) + replacement.requestIds else null)
                ?: emptyList()
        val finalRequestId = replacement?.original?.requestId ?: requestId
        val native = session?.nativeSession
        // Disconnect is sent before teardown closes and releases the native session.
        if (native != null) {
            synchronized(native.lock) {
                val handle = native.handle
                if (handle != 0L) NativeBridge.nativeDisconnect(handle)
            }
        }
        teardown()
        val targets = LinkedHashSet<String>()
        // Targets are deduplicated in insertion order. The request the peer already ended is
        // skipped, and only the original request gets the final flag.
        if (includeCurrent && requestId != null) targets.add(requestId)
        targets.addAll(replacementIds)
        if (endedRequestId != null) targets.remove(endedRequestId)
        if (peerId != null) {
            for (target in targets) {
                sendSessionEnd(peerId, target, final && target == finalRequestId)
            }
        }
        val idle = status == ConnectionStatus.IDLE
        // An idle end clears the peer, while a failure keeps it so the UI can show whom it failed
        // with.
        peerId = if (idle) null else peerId
        stateFlow.value = UiConnectionState(
            status = status,
            peerId = peerId,
            peerName = if (idle) null else state.peerName,
            requestId = if (idle) null else state.requestId,
            error = error,
            explanation = explanation,
            hint = hint,
            endedBy = endedBy,
            audioMuted = state.audioMuted,
            sessionCount = state.sessionCount,
        )
    }

    fun logPunchResult(session: SessionAttempt, result: String) {
        if (session.punchResultLogged) return
        session.punchResultLogged = true
        val elapsed = clock() - session.routeClock.startedAt
        val shown = if (elapsed < 0L) 0L else elapsed
        val mode = session.punchMode ?: "single"
        AppLog.log(
            TAG,
            "NAT punch result=$result, mode=$mode, extraPorts=${session.extraPorts.size}, " +
                "extraAttempts=${session.punchState.attempts}, elapsed=$shown ms",
        )
    }

    fun requestReplacement(replacement: Replacement) {
        if (this.replacement !== replacement) return
        replacement.retryJob?.cancel()
        replacement.retryJob = null
        // At most three replacement requests are made before the session fails as media_link_lost.
        if (replacement.attempts >= 3) {
            giveUpReplacement(replacement, "media_link_lost", null)
            return
        }
        val peerId = replacement.original.peerId
        val manager = appState
        if (!manager.coordinator.state.value.isConnected()) {
            val error = coordinatorError()
            if (error != null) {
                giveUpReplacement(replacement, error, manager.coordinator.state.value.explanation)
                return
            }
        }
        val device = manager.coordinator.state.value.devices.firstOrNull { it.id == peerId }
        if (manager.coordinator.state.value.isConnected() && device != null && device.online) {
            if (manager.networkMonitor.status().refreshing) {
                val now = clock()
                // The wait deadline is remembered across retries, so the total wait stays 2 000
                // ms. Example: a refresh seen at 5 000 keeps retrying until 7 000.
                val waitUntil = replacement.refreshDeadline ?: (2000L + now).also { replacement.refreshDeadline = it }
                if (now < waitUntil) {
                    scheduleReplacementRetry(replacement, minOf(100L, waitUntil - now))
                    return
                }
                AppLog.log(TAG, "network refresh wait elapsed; replacing with the current network registration")
            }
            replacement.refreshDeadline = null
            val requestId = randomHex()
            val network = NetworkSnapshots.current()
            var token = PushTokens.current.value
            if (!manager.coordinator.state.value.sendPushToken) token = null
            val request = OutstandingRequest(requestId, peerId, network.name, token)
            outstandingRequests[requestId] = request
            replacement.attempts++
            replacement.requestId = requestId
            stateFlow.update { it.copy(replacementAttempt = replacement.attempts) }
            AppLog.log(TAG, "replacement ${replacement.attempts}/3 requested")
            val sourcePort = portMapping?.reserve(true) ?: 0
            scope.launch {
                manager.requestReplacementSession(
                    this@RemoteConnection, sourcePort, replacement, requestId, peerId, network, token,
                )
            }
            replacement.retryJob = scope.launch {
                manager.watchReplacementRequest(this@RemoteConnection, replacement, requestId)
            }
            replacement.answerJob?.cancel()
            replacement.answerJob = scope.launch {
                manager.watchReplacementAnswer(this@RemoteConnection, replacement, requestId)
            }
            return
        }
        // Retries every 500 ms while the peer is offline or the coordinator is down without a hard
        // error.
        if (!manager.coordinator.state.value.isConnected()) replacement.refreshDeadline = null
        scheduleReplacementRetry(replacement, 500L)
    }

    fun onPortMappingChanged() {
        val session = session ?: return
        val mapper = portMapping
        val snapshot = mapper?.currentStatus()
        val addresses = publicAddresses()
        val status = PortMapping.status(snapshot, addresses)
        if (status != null && MAPPING_STATUSES.contains(status.state)) session.mappingStatus = status
        var suffix = ""
        if (snapshot != null) {
            val external = snapshot.externalAddress
            if (status?.note == "behind-another-nat") {
                val note = "$external|${snapshot.gateway}|$addresses"
                // The behind-another-NAT notice is logged once per distinct external address,
                // gateway and public address combination.
                if (note != lastMappingNote) {
                    lastMappingNote = note
                    AppLog.log(
                        TAG,
                        "port mapping not advertised: the router's external address " +
                            Redaction.maskAddress(external ?: "") +
                            " is not the public address the coordinator sees, so another NAT is in the path",
                    )
                }
            }
        }
        val routeIndex = session.routeIndex
        val routes = session.routes
        // Extension is considered only while this attempt is current, a route is chosen, media has
        // not connected, the route timer still runs and the local port is known.
        if (this.session !== session || routeIndex < 0 || session.connected) return
        val timeout = session.timeoutJob ?: return
        if (!timeout.isActive || session.localPort <= 0) return
        val upnp = settings().upnpEnabled
        val routeSnapshot = mapper?.currentStatus()?.takeIf {
            it.localAddress == routes.getOrNull(routeIndex)?.localAddress
        }
        val mapped = PortMapping.mappedPort(upnp, routeSnapshot, session.localPort, publicAddresses()) ?: return
        if (mapped == session.mappedPort) return
        session.mappedPort = mapped
        val routeClock = session.routeClock
        val now = clock()
        val hardDeadline = routeClock.hardDeadline
        // A route is extended at most once; tryRoute clears the flag for the next route. The new
        // end never passes hardDeadline and never moves earlier.
        val extension: Long? = if (!routeClock.extended) {
            routeClock.extended = true
            val next = routeIndex + 1
            val total = routeClock.routeCount
            val isLast = next >= total
            val target = if (isLast) {
                hardDeadline
            } else {
                (if (next < total) minOf(7000L, 3000L) else 7000L) + now
            }
            val until = minOf(target, hardDeadline)
            val routeDeadline = routeClock.routeDeadline
            if (until > routeDeadline) {
                // The overall deadline moves forward by the same amount so routes after this one
                // keep their share. The last route has nothing after it, so only its own deadline
                // moves. Example: now 20 000, routeDeadline 21 000, deadline 30 000 gives until 23
                // 000, deadline 32 000, and a 3 000 ms timeout.
                if (!isLast) routeClock.deadline = until - routeDeadline + routeClock.deadline
                routeClock.routeDeadline = until
                val left = until - now
                if (left < 0L) 0L else left
            } else {
                null
            }
        } else {
            null
        }
        if (extension != null) scheduleRouteTimeout(session, routeIndex, extension)
        if (extension != null) suffix = "; route kept $extension ms more"
        AppLog.log(
            TAG,
            "route ${routeIndex + 1}/${routes.size}: session probes carry the mapped port $mapped$suffix",
        )
        // Probes are resent so the coordinator learns the newly mapped port during this route.
        val plan = session.probePlan
        if (plan != null) {
            val native = session.nativeSession
            if (native != null) {
                val localPort = session.localPort
                scope.launch {
                    sendSessionProbes(session, routeIndex, native, plan, localPort, "with the mapped port")
                }
            }
        }
    }

    fun failAttempt(session: SessionAttempt, reason: String) {
        logPunchResult(session, "failed")
        val routeClock = session.routeClock
        val now = clock()
        val total = routeClock.routeCount
        var hint: String? = null
        // untriedFrom counts only when it is below the route total; tryRoute sets it when time ran
        // out before that route.
        val untried = routeClock.untriedFrom?.takeIf { it < total }
        AppLog.log(
            TAG,
            if (untried != null) {
                "connection timeout after ${now - routeClock.startedAt} ms; ${total - untried} of $total " +
                    "routes not tried: $reason"
            } else {
                "all $total routes failed: $reason"
            },
        )
        val replacement = session.replacement
        // A failed replacement attempt goes back to the replacement loop instead of ending the
        // session.
        if (replacement != null && this.replacement === replacement) {
            onReplacementFailed(replacement, reason)
            return
        }
        if (reason == "media_connect_timeout") {
            val routes = session.routes
            // A hint is computed only for a non-replacement timeout where every route actually
            // started and no fallback ran. It also needs a public-p2p route whose address is not
            // our own public address; without one, the failure carries no hint.
            if (session.replacement == null && !session.fallbackStarted && session.routesStarted == routes.size) {
                val addresses = publicAddresses()
                if (!routes.isEmpty()) {
                    val route = routes.firstOrNull { it.kind == "public-p2p" && !addresses.contains(it.address) }
                    if (route == null) {
                        finishSession(ConnectionStatus.FAILED, reason, null, hint = hint)
                        return
                    }
                    // If no non-local interface can be mapped, only the host can help, so
                    // "host-open-port" is used.
                    if (!session.mappingPossible) {
                        hint = "host-open-port"
                    } else {
                        val current = PortMapping.status(portMapping?.currentStatus(), addresses)
                        // While a request is still in flight, the last definite status seen for
                        // this session is used instead.
                        val status = if (current == null || current.state == "requesting") {
                            session.mappingStatus ?: current
                        } else {
                            current
                        }
                        val state = status?.state
                        hint = if (!settings().upnpEnabled) {
                            "upnp-off"
                        } else if (state == "refused") {
                            if (status.reason == "table-full") "router-table-full" else "router-refused"
                        } else if (state != "unavailable" && state != "failed") {
                            if (state == "mapped" && status.note == "behind-another-nat") {
                                "upstream-nat"
                            } else if (state == "mapped" && status.note == null) {
                                "host-side"
                            } else {
                                "open-port"
                            }
                        } else {
                            "no-upnp-router"
                        }
                    }
                }
            }
        }
        finishSession(ConnectionStatus.FAILED, reason, null, hint = hint)
    }

    fun scheduleConnectRetry(delayMs: Long) {
        val request = pendingConnect ?: return
        request.retryJob?.cancel()
        request.retryJob = scope.launch {
            delay(delayMs)
            // A retry is dropped if another connect replaced this request meanwhile.
            if (pendingConnect === request) advanceConnect()
        }
    }

    fun scheduleReplacementRetry(replacement: Replacement, delayMs: Long) {
        replacement.retryJob?.cancel()
        replacement.retryJob = scope.launch {
            delay(delayMs)
            if (this@RemoteConnection.replacement === replacement) requestReplacement(replacement)
        }
    }

    fun sendSessionEnd(targetId: String, requestId: String, final: Boolean) {
        val nonce = randomHex()
        val now = System.currentTimeMillis()
        val signingKey = identity.signingKey
        val message = mutableMapOf<String, Any?>(
            "type" to "session-end",
            "targetId" to targetId,
            "requestId" to requestId,
        )
        if (final) message["final"] = true
        message["nonce"] = nonce
        message["timestamp"] = now
        val signed = MessageSigning.sign(signingKey, message)
        scope.launch { appState.sendToCoordinator(signed) }
    }

    fun setSurface(surface: Surface?) {
        synchronized(stateLock) {
            this.surface = surface
            val native = attachedSession
            if (native != null) {
                synchronized(native.lock) {
                    val handle = native.handle
                    if (handle != 0L) NativeBridge.nativeSetSurface(handle, surface)
                }
            }
        }
    }

    fun connect(device: DeviceEntry, resumed: Boolean) {
        teardown()
        val label = Redaction.displayLabel(device.label, null)
        if (nativeRuntime == null) {
            stateFlow.value = UiConnectionState(
                status = ConnectionStatus.FAILED,
                peerId = device.id,
                peerName = device.name,
                peerLabel = label,
                error = "native_unavailable",
            )
            return
        }
        val now = clock()
        val request = ConnectRequest(randomHex(), device, 20000L + now, now)
        pendingConnect = request
        stateFlow.update {
            UiConnectionState(
                status = ConnectionStatus.CONNECTING,
                peerId = device.id,
                peerName = device.name,
                peerLabel = label,
                requestId = request.id,
                audioMuted = it.audioMuted,
                sessionCount = it.sessionCount,
                resumed = resumed,
            )
        }
        advanceConnect()
    }

    fun startRoute(
        session: SessionAttempt,
        routeIndex: Int,
        pathId: Int,
        timeoutMs: Long,
        relayPath: RelayPath?,
        resolved: RelayResolution?,
    ): Boolean {
        val key = session.sessionKey ?: return false
        val route = session.routes[routeIndex]
        val isReplacement = session.replacement != null
        var controller = session.streamController
        // A replacement keeps the existing controller so stream planning carries over. A fresh
        // attempt builds a new planner and drains its log lines once.
        if (!isReplacement || controller == null) {
            val planner = StreamPlanner(
                settings(), codecSettings(), session.hostName, clock(), session.hostCapabilities,
                session.features.version(),
            )
            val lines = planner.logLines
            val copy = ArrayList(lines)
            lines.clear()
            for (line in copy) AppLog.log(TAG, "stream: $line")
            controller = StreamController(planner)
            session.streamController = controller
            if (inBackground) {
                val now = clock()
                if (controller.pausedAt == 0L) {
                    // pausedAt is at least 1 because 0 means not paused.
                    controller.pausedAt = if (now < 1L) 1L else now
                    controller.pendingUpdate = null
                }
            }
        }
        val planner = controller.planner
        controller.pendingUpdate = null
        val stats = planner.stats
        stats.receivedKbps = 0.0
        stats.sentKbps = 0.0
        stats.lossRate = 0.0
        stats.jitterMs = 0.0
        stats.droppedFrames = 0
        stats.decodedFrames = 0
        planner.resetPending = true
        val streamSettings = controller.settings
        val current = stateFlow.value
        // Only a new session, not a replacement, counts toward sessionCount.
        val sessionCount = if (isReplacement) current.sessionCount else current.sessionCount + 1
        var nativeRef: NativeSession? = null
        val mapper = portMapping
        val sourcePort = if (mapper != null) {
            val recovery = if (isReplacement) {
                // A replacement uses a recovery port except on its first attempt's first route.
                if (routeIndex <= 0) (session.replacement?.attempts ?: 0) > 1 else true
            } else {
                false
            }
            synchronized(mapper) {
                mapper.inUse = true
                mapper.portAllocator.acquire(recovery)
            }
        } else {
            0
        }
        // An IPv6 route works only from the source port it was gathered with. If the allocator
        // hands out a different port, the route is skipped.
        if (route.family == 6 && route.sourcePort != sourcePort) {
            logRouteAbandoned(session, routeIndex, "native source port unavailable")
            return tryRoute(routeIndex + 1)
        }
        val paths = ArrayList<PathSpec>()
        // Extra paths must share this route's nonzero source port, and at most 8 are added. With a
        // relay client, an extra path without a valid relay is skipped.
        val matching = session.extraRoutes.filter { it.sourcePort == sourcePort && sourcePort > 0 }
        for (extra in matching.take(8)) {
            val relay = session.relayPaths[extra]
            if (relayClient != null) {
                if (!(relay != null && relay.isValid())) continue
            }
            val counter = session.pathCounter
            val id: Int? = if (counter < 65535) {
                session.pathCounter = counter + 1
                counter + 1
            } else {
                null
            }
            if (id != null) {
                paths.add(PathSpec(extra.localAddress, extra.address, extra.port, id, relay?.secret ?: 0L))
                session.pathRoutes = session.pathRoutes + (id to extra)
                continue
            }
            return false
        }
        val native: NativeSession? = if (nativeRuntime != null) {
            val keyCopy = key.copyOf()
            val deviceId = identity.deviceId
            val address = route.address
            val port = route.port
            val localAddress = route.localAddress
            val requestId = session.requestId
            val hostVersion = session.hostVersion
            val hostName = session.hostName
            val relaySecret = relayPath?.secret ?: 0L
            val relayAddress = resolved?.address ?: ""
            val candidates: Array<String> = resolved?.candidates
                ?.map { AddressFormat.format(it.address) + "/" + it.prefix }
                ?.toTypedArray()
                ?: emptyArray()
            val features = session.features
            // Bit layout: 1 video.pause, 2 complete manifest, 4 microphone.pcm48-mono10, 8
            // input.gamepad, 16 video.frame-rate. Example: pause plus gamepad gives 9.
            val flags = (if (features.support("video.pause") == 1) 1 else 0) or
                (if (features.isComplete()) 2 else 0) or
                (if (features.support("microphone.pcm48-mono10") == 1) 4 else 0) or
                (if (features.support("input.gamepad") == 1) 8 else 0) or
                (if (features.support("video.frame-rate") == 1) 16 else 0)
            val featureVersion = session.features.version()
            val config = NativeSessionConfig(
                keyCopy, pathId, deviceId, address, port, localAddress, requestId, hostVersion, hostName,
                streamSettings, sourcePort, relaySecret, flags, featureVersion, relayAddress, candidates, paths,
            )
            val onEvent = { event: String ->
                appState.handleNativeEvent(this, session, routeIndex, nativeRef, event)
            }
            val onClosed = { reason: String ->
                appState.handleNativeClosed(session, this, nativeRef, reason)
            }
            val handle: Long
            try {
                val fingerprint = config.fingerprint()
                // These 16 values follow the same order as in applyStreamUpdate; the native side
                // reads them by position.
                val settingsArray = intArrayOf(
                    streamSettings.width, streamSettings.height, streamSettings.frameRate, streamSettings.codec,
                    if (streamSettings.hdr) 1 else 0, streamSettings.keyframeInterval, streamSettings.bitrate,
                    streamSettings.encoderQuality, streamSettings.decoderBuffer, streamSettings.minBitrate,
                    streamSettings.maxBitrate, streamSettings.audioBitrate, streamSettings.audioChannels,
                    if (streamSettings.fec) 1 else 0, if (streamSettings.adaptive) 1 else 0,
                    if (streamSettings.lowLatency) 1 else 0,
                )
                val callbacks = NativeCallbacks(onEvent, onClosed)
                val nativePaths = ArrayList<NativeBridge.NativePath>(paths.size)
                for (path in paths) {
                    nativePaths.add(
                        NativeBridge.NativePath(path.localAddress, path.address, path.port, path.id, path.secret),
                    )
                }
                handle = NativeBridge.nativeCreateSession(
                    keyCopy, pathId, deviceId, address, port, localAddress, sourcePort, requestId, fingerprint,
                    hostName, settingsArray, callbacks, relaySecret, flags, featureVersion, relayAddress, candidates,
                    "", 0, "", 0, 0L, nativePaths.toTypedArray(),
                )
            } finally {
                // This runs even when the native call throws, so the config's key bytes are wiped
                // either way. The session key stays intact for later routes because the config got
                // key.copyOf().
                config.key.fill(0)
            }
            if (handle != 0L) NativeSession(config.pathId, handle) else null
        } else {
            null
        }
        // The callbacks read nativeRef when they run, so they see the created session once it is
        // assigned here.
        nativeRef = native
        if (native == null) {
            logRouteAbandoned(session, routeIndex, "session refused")
            return tryRoute(routeIndex + 1)
        }
        if (session.punchScoped && route.family == 4) {
            // For a scoped punch on an IPv4 route, receive is allowed from the public-p2p address
            // on the same local interface, or from the route's own address if none exists.
            val scopeAddress = if (route.kind != "public-p2p") {
                session.routes.firstOrNull { it.kind == "public-p2p" && it.localAddress == route.localAddress }
                    ?.address ?: route.address
            } else {
                route.address
            }
            if (!native.allowPeer(scopeAddress, pathId)) {
                native.close()
                logRouteAbandoned(session, routeIndex, "receive scope refused")
                return tryRoute(routeIndex + 1)
            }
        }
        // Mute, background pause and surface are applied before nativeStart, so the stream starts
        // in the right state.
        session.nativeSession = native
        val muted = stateFlow.value.audioMuted
        synchronized(native.lock) {
            val handle = native.handle
            if (handle != 0L) NativeBridge.nativeSetAudioMuted(handle, muted)
        }
        if (inBackground) {
            synchronized(native.lock) {
                val handle = native.handle
                if (handle != 0L) NativeBridge.nativeSetVideoPaused(handle, true)
            }
        }
        // The lock order is stateLock then native.lock, as in setSurface. closeNative releases
        // stateLock before calling native.close.
        synchronized(stateLock) {
            attachedSession = native
            features = session.features
            val surface = surface
            if (surface != null) {
                synchronized(native.lock) {
                    val handle = native.handle
                    if (handle != 0L) NativeBridge.nativeSetSurface(handle, surface)
                }
            }
        }
        stateFlow.update { state ->
            val info = RouteInfo(route.localAddress, route.address, route.kind, routeIndex + 1, session.routes.size)
            if (isReplacement) {
                state.copy(route = info)
            } else {
                state.copy(
                    status = ConnectionStatus.NEGOTIATING,
                    error = null,
                    explanation = null,
                    route = info,
                    videoWidth = 0,
                    videoHeight = 0,
                    videoStarted = false,
                    lastFrame = null,
                    inputDevices = emptyList(),
                    selectedDisplay = -1,
                    cursor = CursorStyle.ARROW,
                    layout = VideoLayout.DEFAULT,
                    waitingForVideo = true,
                    notice = null,
                    microphone = MicState(false),
                    sessionCount = sessionCount,
                    streamInfo = planner.streamInfo(),
                )
            }
        }
        updateMicrophone(session)
        val started = synchronized(native.lock) {
            val handle = native.handle
            handle != 0L && NativeBridge.nativeStart(handle)
        }
        if (!started) {
            logRouteAbandoned(session, routeIndex, "no socket")
            return tryRoute(routeIndex + 1)
        }
        // routesStarted counts only routes whose native start succeeded; failAttempt needs it to
        // equal the route count before giving a hint.
        session.routesStarted++
        scheduleRouteTimeout(session, routeIndex, timeoutMs)
        session.statsJob = scope.launch {
            appState.pollStreamStats(this@RemoteConnection, session, routeIndex, controller)
        }
        return true
    }

    fun replaceSession(session: SessionAttempt, reason: String): Boolean {
        if (replacement == null && nativeRuntime != null && session.replacement == null && session.connected &&
            session.streamController != null
        ) {
            if (stateFlow.value.status == ConnectionStatus.CONNECTED) {
                AppLog.log(TAG, "$reason; replacing the session")
                clock()
                val replacement = Replacement(session)
                this.replacement = replacement
                session.timeoutJob?.cancel()
                closeNative(session)
                stateFlow.update { it.copy(replacing = true, replacementAttempt = 0) }
                replacement.watchJob = scope.launch { appState.watchReplacement(this@RemoteConnection, replacement) }
                requestReplacement(replacement)
                return true
            }
        }
        return false
    }

    fun scheduleRouteTimeout(session: SessionAttempt, routeIndex: Int, timeoutMs: Long) {
        session.timeoutJob?.cancel()
        session.timeoutJob = scope.launch {
            delay(timeoutMs)
            if (this@RemoteConnection.session === session && session.routeIndex == routeIndex) {
                logRouteAbandoned(session, routeIndex, "timeout")
                // If the timeout fires while this route is still current, the next route is tried;
                // failure is reported only when none can start.
                if (!tryRoute(routeIndex + 1)) failAttempt(session, "media_connect_timeout")
            }
        }
    }

    fun updatePortMapping(session: SessionAttempt) {
        val mapper = portMapping
        if (mapper != null && this.session === session) {
            val route = session.routes.getOrNull(session.routeIndex)
            // Without mapLocalRoutes, only non-local routes with a probe plan are mapped. Any
            // reason not to map clears existing UPnP mappings.
            if (!settings().upnpEnabled || route == null || session.localPort <= 0 ||
                !mapper.mapLocalRoutes && (session.probePlan == null || LOCAL_ROUTE_KINDS.contains(route.kind)) ||
                !mapper.canMap(route.localAddress)
            ) {
                synchronized(mapper) { mapper.upnp.clear() }
                return
            }
            val localAddress = route.localAddress
            val port = session.localPort
            if (mapper.nativeControlled) {
                val allocator = mapper.portAllocator
                synchronized(allocator) {
                    // A port the native side bound in 1025..65535 replaces the allocator's
                    // reserved socket and becomes its port.
                    if (port in 1025..65535) {
                        allocator.socket?.close()
                        allocator.socket = null
                        allocator.reserved = false
                        allocator.boundByNative = true
                        if (allocator.port != port) {
                            allocator.log(
                                "native controller bound UDP port $port; " +
                                    if (allocator.recoveryCount == 0) {
                                        "retaining it for later sessions"
                                    } else {
                                        "temporary recovery port"
                                    },
                            )
                        }
                        allocator.port = port
                    }
                }
                if (mapper.canMap(localAddress)) {
                    mapper.upnp.map(localAddress, port)
                    return
                }
                mapper.upnp.clear()
                return
            }
        }
    }

    fun reportCancelled(error: String?, userCancelled: Boolean) {
        val currentId = session?.requestId
        val request = pendingConnect
        // Up to two ids are covered: the current session and the last reported request. Nothing is
        // recorded when there is no error and the user did not cancel.
        for (requestId in listOfNotNull(currentId, request?.reportedRequestId).distinct()) {
            var reason = "user_cancelled"
            if (userCancelled) {
                reports.record(requestId, "failure", "user_cancelled", "none")
                continue
            }
            if (error != null) {
                // Known codes pass through except "none". Ban and permission errors become
                // authorization_denied. "cancelled" and "canceled" stay user_cancelled, and
                // anything else becomes unknown.
                if (error == "device_globally_banned") {
                    reason = "authorization_denied"
                } else if (ReportPolicy.errorCodes.contains(error) && error != "none") {
                    reason = error
                } else {
                    val deniedPrefixes = listOf(
                        "group_", "device_banned", "permission_", "authorization_", "not_authorized",
                        "host_refused", "host_rejected",
                    )
                    if (deniedPrefixes.any { error.startsWith(it) }) {
                        reason = "authorization_denied"
                    } else if (error != "cancelled" && error != "canceled") {
                        reason = "unknown"
                    }
                }
                reports.record(requestId, "failure", reason, "none")
            }
        }
        scope.launch { flushReports() }
    }

    fun advanceConnect() {
        val request = pendingConnect ?: return
        val device = request.device
        val deadline = request.deadline
        request.retryJob?.cancel()
        request.retryJob = null
        val now = clock()
        if (now >= deadline) {
            // The timeout reason depends on the stage reached: a request was sent, the coordinator
            // was offline, or the host never answered.
            failConnect(
                if (request.requestId != null) {
                    "connect_request_timeout"
                } else if (request.waitingForCoordinator) {
                    "coordinator_offline"
                } else {
                    "host_media_not_ready"
                },
                null,
            )
            return
        }
        val manager = appState
        val connected = manager.coordinator.state.value.isConnected()
        if (!connected) {
            val error = coordinatorError()
            if (error != null) {
                failConnect(error, manager.coordinator.state.value.explanation)
                return
            }
        }
        val pendingId = request.requestId
        if (pendingId != null) {
            if (connected) {
                scheduleConnectRetry(minOf(100L, deadline - now))
                return
            }
            AppLog.log(
                TAG,
                "coordinator connection lost while the request waited for its answer; asking again once it is back",
            )
            // If the coordinator dropped while we waited for an answer, that request is cancelled
            // and a new one is sent once it returns.
            dropRequest(pendingId)
            rememberCancelled(pendingId, device.id)
            request.requestId = null
            waitForCoordinator(request)
            return
        }
        if (!connected) {
            request.refreshDeadline = null
            waitForCoordinator(request)
            return
        }
        if (manager.networkMonitor.status().refreshing) {
            val waitUntil = request.refreshDeadline
                ?: minOf(deadline, now + 2000L).also { request.refreshDeadline = it }
            if (now < waitUntil) {
                stateFlow.update { it.copy(status = ConnectionStatus.CONNECTING, requestId = null) }
                scheduleConnectRetry(minOf(100L, waitUntil - now))
                return
            }
            AppLog.log(TAG, "network refresh wait elapsed; requesting with the current network registration")
        }
        request.refreshDeadline = null
        request.waitingForCoordinator = false
        val entry = manager.coordinator.state.value.devices.firstOrNull { it.id == device.id }
        if (entry != null && entry.online) {
            // The first attempt reuses the id already shown in state by connect; each retry gets a
            // fresh id.
            val requestId = if (request.attempts++ == 0) request.id else randomHex()
            request.requestId = requestId
            val previous = request.reportedRequestId
            if (previous != null) {
                val previousEntry = reports.entries[previous]
                // A previous attempt's entry that never got a result is dropped, so only the
                // latest attempt is reported.
                if (previousEntry != null && previousEntry.result == null) reports.entries.remove(previous)
            }
            val startedAt = request.startedAt
            val entries = reports.entries
            if (reports.enabled) {
                val pattern = Pattern.compile("^[A-Za-z0-9_-]{1,64}$")
                if (pattern.matcher(requestId).matches()) {
                    reports.prune()
                    // At most 64 entries are kept. The request id must match the pattern, and the
                    // start must be within the last 120 000 ms. Example: startedAt 1 000 gives an
                    // entry that expires at 121 000.
                    if (!entries.containsKey(requestId) && entries.size < 64) {
                        val reportNow = reports.clock()
                        if (startedAt <= reportNow && startedAt >= 0L && reportNow - startedAt < 120000L) {
                            entries[requestId] = ReportEntry(startedAt, 120000L + startedAt)
                        }
                    }
                }
            }
            request.reportedRequestId = requestId
            val network = NetworkSnapshots.current()
            var token = PushTokens.current.value
            if (!manager.coordinator.state.value.sendPushToken) token = null
            outstandingRequests[requestId] = OutstandingRequest(requestId, entry.id, network.name, token)
            stateFlow.update {
                it.copy(status = ConnectionStatus.REQUESTING, peerName = entry.name, requestId = requestId)
            }
            val sourcePort = portMapping?.reserve(false) ?: 0
            scope.launch {
                manager.requestSession(this@RemoteConnection, sourcePort, request, requestId, entry, network, token)
            }
            scheduleConnectRetry(minOf(100L, deadline - clock()))
            return
        }
        scheduleConnectRetry(100L)
    }

    fun tryRoute(index: Int): Boolean {
        val session = session ?: return false
        val routes = session.routes
        if (session.sessionKey == null) return false
        session.timeoutJob?.cancel()
        // The previous native session is closed before the bounds check, so running past the last
        // route still releases it.
        closeNative(session)
        if (index >= routes.size) return false
        val routeClock = session.routeClock
        val now = clock()
        val total = routeClock.routeCount
        val next = index + 1
        var budget = 7000L
        // Routes with more to follow get 3 000 ms, and the last counted route gets 7 000 ms. The
        // total comes from newRouteClock.
        if (next < total) budget = minOf(7000L, 3000L)
        // A route needs at least 1 000 ms of the overall deadline left; otherwise it and all later
        // routes are recorded as untried. Example: deadline 25 000, now 23 500, budget 3 000 gives
        // a 1 500 ms timeout. At now 24 200 only 800 ms remain, so the route is skipped.
        val timeout: Long? = if (routeClock.deadline - now < minOf(1000L, budget)) {
            routeClock.untriedFrom = index
            null
        } else {
            routeClock.untriedFrom = null
            routeClock.probing = false
            routeClock.extended = false
            var left = minOf(budget, routeClock.deadline - now)
            if (left < 0L) left = 0L
            routeClock.routeDeadline = now + left
            left
        }
        if (timeout == null) return false
        val counter = session.pathCounter
        // Path ids run from 1 to 65535 and are never reused within an attempt. Exhaustion ends
        // route trying.
        val pathId: Int? = if (counter < 65535) {
            session.pathCounter = counter + 1
            counter + 1
        } else {
            null
        }
        if (pathId == null) return false
        session.routeIndex = index
        session.connected = false
        session.activePath = null
        session.activePathId = pathId
        session.pathRoutes = emptyMap()
        session.doublePunch = false
        session.mediaFlowing = false
        session.hostContactSeen = false
        session.hostConfirmed = false
        session.localPort = 0
        session.mappedPort = null
        val route = routes[index]
        val relays = relayClient
        if (relays != null) {
            if (session.replacement == null) {
                stateFlow.update {
                    it.copy(
                        status = ConnectionStatus.NEGOTIATING,
                        error = null,
                        route = RouteInfo(route.localAddress, route.address, route.kind, next, routes.size),
                    )
                }
            }
            scheduleRouteTimeout(session, index, timeout)
            val onResolved = { relay: RelayPath?, resolved: RelayResolution? ->
                if (this.session === session && session.routeIndex == index && session.activePathId == pathId) {
                    session.relayPath = relay
                    startRoute(session, index, pathId, session.routeClock.routeDeadline - clock(), relay, resolved)
                }
            }
            session.resolveJob = scope.launch {
                val relay = relays.open(route)
                val resolved = relay?.let { it.resolver.resolve(route.address, it.id, true) }
                onResolved(relay, resolved)
            }
            return true
        }
        return startRoute(session, index, pathId, timeout, null, null)
    }

    fun updateMicrophone(session: SessionAttempt) {
        val disabled = settings().microphoneMode == "disabled"
        var enable = false
        val available = !disabled && microphoneAllowed() &&
            session.features.support("microphone.pcm48-mono10") == 1
        val native = session.nativeSession
        if (native != null) {
            val microphone = stateFlow.value.microphone
            // The microphone is enabled only when allowed, supported by the host, unmuted and in
            // the foreground. Availability is published even without a native session.
            if (available) {
                if (!microphone.muted && !inBackground) enable = true
            }
            synchronized(native.lock) {
                val handle = native.handle
                if (handle != 0L) NativeBridge.nativeSetMicrophone(handle, enable)
            }
        }
        stateFlow.update { it.copy(microphoneAvailable = available) }
    }

    fun waitForCoordinator(request: ConnectRequest) {
        if (!request.waitingForCoordinator) {
            AppLog.log(TAG, "coordinator offline; the connection waits for it")
        }
        request.waitingForCoordinator = true
        stateFlow.update { it.copy(status = ConnectionStatus.CONNECTING, requestId = null) }
        scheduleConnectRetry(100L)
    }

    fun applyStreamUpdate(session: SessionAttempt, update: StreamUpdate) {
        for (line in update.logLines) AppLog.log(TAG, "stream: $line")
        val streamSettings = update.settings
        if (streamSettings != null) {
            val native = session.nativeSession
            if (native != null) {
                synchronized(native.lock) {
                    val handle = native.handle
                    if (handle != 0L) {
                        NativeBridge.nativeUpdateSettings(
                            handle,
                            intArrayOf(
                                streamSettings.width, streamSettings.height, streamSettings.frameRate,
                                streamSettings.codec, if (streamSettings.hdr) 1 else 0,
                                streamSettings.keyframeInterval, streamSettings.bitrate, streamSettings.encoderQuality,
                                streamSettings.decoderBuffer, streamSettings.minBitrate, streamSettings.maxBitrate,
                                streamSettings.audioBitrate, streamSettings.audioChannels,
                                if (streamSettings.fec) 1 else 0, if (streamSettings.adaptive) 1 else 0,
                                if (streamSettings.lowLatency) 1 else 0,
                            ),
                        )
                    }
                }
            }
        }
        if (update.refreshList) {
            session.nativeSession?.sendControl("list", 35)
        }
        val pending = update.reports
        if (!pending.lines.isEmpty() || pending.summary != null) postReports(pending)
        val error = update.error
        if (error != null) {
            finishSession(ConnectionStatus.FAILED, error, null)
            return
        }
        stateFlow.update { current ->
            var next = current
            if (next.streamInfo != update.streamInfo) next = next.copy(streamInfo = update.streamInfo)
            // CONNECTED is reached only from NEGOTIATING; an error ends the session before any
            // state change.
            if (update.connected && next.status == ConnectionStatus.NEGOTIATING) {
                next = next.copy(status = ConnectionStatus.CONNECTED, error = null, explanation = null)
            }
            if (update.recovered) next = next.copy(recoveries = next.recoveries + 1)
            next
        }
        reportSuccess(session)
    }

    fun teardown() {
        session?.let { logPunchResult(it, "ended") }
        replacement?.original?.let { logPunchResult(it, "ended") }
        val request = pendingConnect
        if (request != null) {
            request.retryJob?.cancel()
            val requestId = request.requestId
            if (requestId != null && outstandingRequests.containsKey(requestId)) {
                rememberCancelled(requestId, request.device.id)
            }
        }
        pendingConnect = null
        val replacement = replacement
        if (replacement != null) {
            val original = replacement.original
            replacement.retryJob?.cancel()
            replacement.watchJob?.cancel()
            replacement.answerJob?.cancel()
            val requestId = replacement.requestId
            if (requestId != null) rememberCancelled(requestId, original.peerId)
            original.streamController = null
        }
        this.replacement = null
        for (requestId in outstandingRequests.keys.toList()) dropRequest(requestId)
        val session = session
        if (session != null) {
            session.timeoutJob?.cancel()
            session.statsJob?.cancel()
            session.streamController = null
            closeNative(session)
            session.sessionKey?.fill(0)
            session.sessionKey = null
        }
        this.session = null
        portMapping?.release()
    }

    fun coordinatorError(): String? {
        val state = appState.coordinator.state.value
        val ordinal = state.connection.ordinal
        // Any connection ordinal outside 1..3 yields an error. The coordinator's own error text
        // takes precedence over coordinator_offline.
        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
            return state.error ?: "coordinator_offline"
        }
        return null
    }

    fun newRouteClock(routes: ArrayList<Route>): RouteClock {
        val ipv4Count = routes.count { it.family == 4 }
        // Only IPv4 routes count toward the per-route budgets when any exist. Example: 3 IPv4 and
        // 2 IPv6 routes give a count of 3.
        val total = ipv4Count.takeIf { it > 0 } ?: routes.size
        val now = clock()
        val hasIpv6 = routes.any { it.family == 6 }
        return RouteClock(total, now, hasIpv6)
    }

    fun closeNative(session: SessionAttempt) {
        session.resolveJob?.cancel()
        session.resolveJob = null
        session.relayPath = null
        session.relayPaths = emptyMap()
        if (relayClient != null) session.resolvedProbe = null
        session.statsJob?.cancel()
        session.statsJob = null
        session.probeJob?.cancel()
        session.probeJob = null
        stopPunching(session)
        val native = session.nativeSession
        if (native != null) {
            session.nativeSession = null
            synchronized(stateLock) {
                if (attachedSession === native) {
                    attachedSession = null
                    // The feature manifest is reset only if this session was the one attached.
                    features = FeatureManifest("absent")
                }
            }
            native.close()
            portMapping?.release()
        }
    }

    fun dropRequest(requestId: String) {
        outstandingRequests.remove(requestId)?.peerId = null
    }

    fun setAudioMuted(muted: Boolean) {
        scope.launch {
            stateFlow.update { it.copy(audioMuted = muted) }
            val native = session?.nativeSession
            if (native != null) {
                synchronized(native.lock) {
                    val handle = native.handle
                    if (handle != 0L) NativeBridge.nativeSetAudioMuted(handle, muted)
                }
            }
        }
    }

    fun failConnect(error: String, explanation: CoordinatorErrorExplanation?) {
        reportCancelled(error, false)
        val state = stateFlow.value
        session?.let { logPunchResult(it, "failed") }
        AppLog.log(TAG, "connection failed: $error")
        teardown()
        // The state is captured before teardown so the peer fields survive into the failed state.
        stateFlow.value = state.copy(
            status = ConnectionStatus.FAILED,
            error = error,
            explanation = explanation,
            route = null,
            lastFrame = null,
        )
    }

    fun giveUpReplacement(replacement: Replacement, error: String, explanation: CoordinatorErrorExplanation?) {
        if (this.replacement !== replacement) return
        AppLog.log(TAG, "replacement given up after ${replacement.attempts} attempt(s): $error")
        finishSession(ConnectionStatus.FAILED, error, null, explanation = explanation)
    }

    fun sendInput(event: InputEvent) {
        scope.launch { session?.nativeSession?.sendInput(event) }
    }

    fun onReplacementFailed(replacement: Replacement, reason: String) {
        if (this.replacement !== replacement) return
        val original = replacement.original
        replacement.retryJob?.cancel()
        replacement.retryJob = null
        val peerId = original.peerId
        val requestId = replacement.requestId
        if (requestId != null) {
            replacement.requestId = null
            if (outstandingRequests.containsKey(requestId)) {
                dropRequest(requestId)
                rememberCancelled(requestId, peerId)
            }
            // A session-end is sent only if this id was still tracked, so it goes out once per id.
            if (replacement.requestIds.remove(requestId)) sendSessionEnd(peerId, requestId, false)
        }
        val current = session
        if (current != null && current.replacement === replacement) {
            logPunchResult(current, if (reason == "network changed") "ended" else "failed")
            current.timeoutJob?.cancel()
            closeNative(current)
            current.sessionKey?.fill(0)
            current.sessionKey = null
            current.replacement = null
            // The failed replacement attempt is dropped and the original session becomes current
            // again before the next request.
            session = original
        }
        AppLog.log(TAG, "replacement ${replacement.attempts} failed: $reason")
        requestReplacement(replacement)
    }

    fun publicAddresses(): ArrayList<String> {
        val endpoint = appState.coordinator.state.value.publicEndpoint
        val candidates = listOfNotNull(endpoint?.substringBeforeLast(':', endpoint))
        val addresses = ArrayList<String>()
        for (candidate in candidates) {
            if (IpAddresses.isIpv4(candidate)) addresses.add(candidate)
        }
        return addresses
    }

    fun prepareMappings(session: SessionAttempt) {
        val mapper = portMapping ?: return
        val nonLocal = session.routes.filter { !LOCAL_ROUTE_KINDS.contains(it.kind) }
        val addresses = nonLocal.map { it.localAddress }.distinct()
        val mappable = addresses.filter { mapper.canMap(it) }
        // This is computed even when UPnP is off, because failAttempt uses it to pick the
        // host-open-port hint.
        session.mappingPossible = !mappable.isEmpty()
        if (settings().upnpEnabled && session.probePlan != null) {
            for (address in mappable) {
                if (mapper.canMap(address)) {
                    val upnp = mapper.upnp
                    synchronized(upnp.lock) {}
                    if (!IpAddresses.isIpv4(address)) continue
                    upnp.prepare(address)
                }
            }
        }
    }

    fun reportSuccess(session: SessionAttempt) {
        // Success is recorded only for the current attempt once media flows on an active path and
        // the state is CONNECTED.
        if (this.session !== session || !session.mediaFlowing || !session.connected || session.activePath == null ||
            stateFlow.value.status != ConnectionStatus.CONNECTED
        ) {
            return
        }
        val requestId = session.requestId
        val route = session.routes.getOrNull(session.routeIndex)
        val fallback = "unknown"
        var path: String? = "unknown"
        if (route != null) {
            val kind = route.kind
            val active = session.activePath
            if (active != null) {
                val port = active.port
                val address = active.address
                val relayed = active.relayed
                val punched = active.punched
                val pathId = active.pathId
                val family = active.family
                var matches = true
                // An IPv6 path is classified only when verified and matching a known path's
                // address and port exactly.
                if (family == 6) {
                    val extra = session.pathRoutes[pathId]
                    val target = extra ?: if (session.activePathId != pathId || route.family != 6) null else route
                    path = if (active.verified && target != null && target.nativeIpv6 && target.address == address &&
                        target.port == port
                    ) {
                        "native_ipv6"
                    } else {
                        "unknown"
                    }
                } else if (family == 4 && pathId == session.activePathId) {
                    if (route.address != address || route.port != port) matches = false
                    path = if (kind == "overlay") {
                        if (matches && !punched) "zerotier" else "unknown"
                    } else if (kind == "physical-lan") {
                        if (matches && !punched && !relayed) "lan" else "unknown"
                    } else if (kind == "public-p2p") {
                        // Any punch or relay counts as single_punch; double_punch needs both plus
                        // a confirmed double punch.
                        if (punched || relayed) {
                            if (punched && relayed && session.doublePunch) "double_punch" else "single_punch"
                        } else if (matches) {
                            if (route.upnp) "upnp" else "public_direct"
                        } else {
                            "unknown"
                        }
                    } else {
                        "unknown"
                    }
                }
            }
        }
        // Path kinds the policy does not know become the "unknown" fallback.
        if (!ReportPolicy.pathKinds.contains(path) || path == "none") path = null
        if (reports.record(requestId, "success", "none", path ?: fallback)) {
            scope.launch { flushReports() }
        }
    }

    fun rememberCancelled(requestId: String, peerId: String) {
        val cancelled = recentlyCancelled
        // Removing first moves a repeated id to the newest position. Beyond 32 entries the oldest
        // are evicted.
        cancelled.remove(requestId)
        cancelled[requestId] = peerId
        while (cancelled.size > 32) {
            cancelled.remove(cancelled.keys.first())
        }
    }
}
