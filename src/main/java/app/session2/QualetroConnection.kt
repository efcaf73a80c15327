package app.session2

import android.os.SystemClock
import android.view.Surface
import app.connection.ConnectivityHolder
import app.defaults.DecoderConfig
import app.display.NativeSession
import app.display.SessionFactory
import app.net.AgentState
import app.net.CoordinatorClient
import app.session.DiagnosticsCoroutine
import app.net.collectCandidates
import app.net2.FollowWish
import app.net2.BitrateSetting
import app.net2.ChannelSlot
import app.net2.ConnectAttempt
import app.net2.ConnectionOutcomes
import app.net2.ConnectionTracker
import app.net2.ControllerSettings
import app.net2.CoordinatorError
import app.net2.ChallengeVerifier
import app.net2.CryptoUtils
import app.net2.DeviceEntry
import app.net2.DeviceIdentity
import app.net2.DisplayInfo
import app.net2.FeatureManifest
import app.net2.HostPointer
import app.net2.Ipv6Utils
import app.net2.JsCoercion
import app.net2.ManifestValidator
import app.net2.MicrophoneHostGate
import app.net2.MicrophoneStatus
import app.net2.NetworkUtils
import app.net2.PortMappingPolicy
import app.net2.PortMappingStatus2
import app.net2.PortMappingView
import app.net2.Probe
import app.net2.RefreshRatePolicy
import app.net2.ResolutionRule
import app.net2.SessionFeatures
import app.net2.SessionKeys
import app.net2.Status
import app.net2.StreamRequest
import app.net2.StreamSession
import app.net2.StreamSettingsIssue
import app.net.DispatchLambda
import app.net2.PunchTask
import app.net2.TcpFallbackController
import app.net2.TextNormalizer
import app.net2.TimeoutBudget
import app.net2.UpnpClient
import app.net2.View2
import app.ui2.ActionLambda3
import app.ui2.ConnectTask
import com.qualetro.native_.NativeBridge
import java.net.InetAddress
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
import logging.Logger
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.net2.Route as SessionRoute

/** Twelve random bytes as lowercase hex, used for request ids and nonces. */
internal fun randomHex(): String {
    val bytes = CryptoUtils.randomBytes(12)
    val builder = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        // The 0xff mask comes before the shift because Kotlin bytes are signed; the high nibble is
        // written first, so 12 bytes always give 24 lowercase hex characters.
        builder.append("0123456789abcdef"[(b.toInt() and 0xff) ushr 4])
        builder.append("0123456789abcdef"[b.toInt() and 0xf])
    }
    return builder.toString()
}

/** A copy of the state with the given fields changed; hint and ended are kept. */
fun SessionState.copy(
    status: HandshakeState = this.status,
    peerName: String? = this.peerName,
    peerPlatform: String? = this.peerPlatform,
    requestId: String? = this.requestId,
    error: String? = this.error,
    errorExplanation: CoordinatorError? = this.errorExplanation,
    route: Route? = this.route,
    videoWidth: Int = this.videoWidth,
    videoHeight: Int = this.videoHeight,
    audioConnected: Boolean = this.audioConnected,
    metrics: Metrics? = this.metrics,
    muted: Boolean = this.muted,
    hostDisplays: List<*> = this.hostDisplays,
    selectedDisplay: Int = this.selectedDisplay,
    hostPointer: HostPointer = this.hostPointer,
    microphoneEnabled: Boolean = this.microphoneEnabled,
    microphoneCapturing: Boolean = this.microphoneCapturing,
    microphoneStatus: MicrophoneStatus? = this.microphoneStatus,
    privacyScreen: Status? = this.privacyScreen,
    privacyWish: FollowWish = this.privacyWish,
    microphoneHost: MicrophoneHostGate = this.microphoneHost,
    pasteFailures: Int = this.pasteFailures,
    generation: Int = this.generation,
    stream: View2? = this.stream,
    recovering: Boolean = this.recovering,
    recoveryAttempt: Int = this.recoveryAttempt,
    streamSettingsReverted: Int = this.streamSettingsReverted,
    streamRollbackReason: StreamSettingsIssue? = this.streamRollbackReason,
    features: SessionFeatures = this.features,
    peerFeatureManifest: FeatureManifest? = this.peerFeatureManifest,
    waitingForCoordinator: Boolean = this.waitingForCoordinator,
): SessionState = SessionState.copy(
    this, status, peerName, peerPlatform, requestId, error, errorExplanation, route, videoWidth, videoHeight,
    audioConnected, metrics, muted, hostDisplays, selectedDisplay, cursorKind, hostPointer, microphoneEnabled,
    microphoneCapturing, microphoneStatus, privacyScreen, privacyWish, microphoneHost, pasteFailures, generation,
    stream, recovering, recoveryAttempt, streamSettingsReverted, streamRollbackReason, features, peerFeatureManifest,
    waitingForCoordinator,
    // Keeps cursorKind, hint and ended, which are not parameters here.
    128 or 512 or 262144, 0,
)

/**
 * The connection to one host device: asks the coordinator for a session, tries the routes the
 * host's answer offers with the native engine, keeps the session alive through network changes
 * by asking for a replacement, and ends it. Its state is published as a SessionState flow. All
 * work runs one task at a time on scope, which serialises access to the mutable fields.
 */
class QualetroConnection(
    @JvmField val identity: DeviceIdentity,
    @JvmField val appStore: CoordinatorClient,
    @JvmField val settings: () -> ControllerSettings,
    @JvmField val microphoneAllowed: () -> Boolean,
    @JvmField val encoderProvider: () -> DisplayInfo,
    @JvmField val localAddressSupplier: () -> List<String>,
    /** Receives the stream log lines of a session that ended. */
    @JvmField val postReports: (List<String>) -> Unit,
    @JvmField val networkMonitor: PortMapper?,
    @JvmField val relayManager: ConnectivityHolder?,
    /** The hardware AV1 decoder this device offers, if any. */
    @JvmField val av1Decoder: () -> DecoderConfig?,
    /** Applies a settings transform and saves it, as the settings screen would. */
    @JvmField val dispatcher: (Function1<ControllerSettings, ControllerSettings>) -> Any?,
    /** The local addresses whose traffic a proxy app on this device carries (read when an answer's routes are ordered). */
    @JvmField val deadlineClock: () -> Set<String>,
) {
    /** Monotonic and counting through sleep, so it is used for every deadline. */
    @JvmField
    val clock: () -> Long = { SystemClock.elapsedRealtime() }

    @JvmField
    val resolveHost: suspend (String) -> String? = { host ->
        withContext(Dispatchers.IO) { runCatching { InetAddress.getByName(host).hostAddress }.getOrNull() }
    }

    /**
     * All launched work runs one task at a time on the IO pool; SupervisorJob keeps one failing
     * task from cancelling the others.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO.limitedParallelism(1) +
            CoroutineExceptionHandler { _, e -> Logger.warn(TAG, "connection task failed", e) },
    )

    @JvmField
    val stateFlow: MutableStateFlow<SessionState> = MutableStateFlow(idleState(false, FollowWish.FOLLOW))

    @JvmField
    val state: StateFlow<SessionState> = stateFlow.asStateFlow()

    @JvmField @Volatile var activeAttempt: MappingSession? = null
    @JvmField @Volatile var replacementAttempt: ConnectionState? = null
    @JvmField @Volatile var pendingConnect: MappingTarget? = null

    /** Requests sent and not yet answered, by request id. */
    @JvmField val pendingOffers = HashMap<String, PendingSession>()

    /** Cancelled requests and their peer, newest last; a late answer gets a session-end. */
    @JvmField val recentRequestRoutes = LinkedHashMap<String, String>()

    /** True while the app is in the background: video is paused and the microphone is off. */
    @JvmField @Volatile var restartPending = false

    @JvmField @Volatile var surface: Surface? = null
    @JvmField @Volatile var onStateChanged: Function1<SessionState, Any?>? = null
    @JvmField @Volatile var onConnected: Function0<Any?>? = null
    @JvmField @Volatile var onDisconnected: Function0<Any?>? = null
    @JvmField @Volatile var clipboardListener: Function1<String, Any?>? = null
    @JvmField @Volatile var transferGiveUpListener: Function1<String, Any?>? = null

    /** Receives the file messages of the session (TransferSession). */
    @JvmField @Volatile var receiver: Function1<ByteArray, Any?>? = null

    /**
     * The TCP punch fallback: it signals through the coordinator client, observes the coordinator
     * endpoint ConnectTask kind 3 gives, and handles the coordinator's tcp-punch messages.
     */
    @JvmField @Volatile var tcpFallback: TcpFallbackController? =
        TcpFallbackController(appStore, ConnectTask(this, 3)) { line: Any? -> Logger.log(TAG, line.toString()) }

    /** Outcome reports of the connect attempts, sent while the coordinator asks for them. */
    @JvmField val reports = ConnectionTracker(clock, { randomHex() })

    /** The coordinator the reports go to, from its hello-ack; null until one asks for reports. */
    @JvmField @Volatile var reportKey: String? = null

    /** Guards mediaSession, the native session the surface and the input go to. */
    @JvmField val sessionLock = Any()
    @JvmField var mediaSession: NativeSession? = null
    private val sessionFactory = SessionFactory()

    /** The behind-another-NAT note last logged, so each distinct one is logged once. */
    @JvmField var lastMappingNote: String? = null

    init {
        networkMonitor?.onChange = { onPortMappingChanged() }
        // Every change of the state reaches the controller's callback, and the edges between
        // connected and not connected reach the other two.
        scope.launch {
            var wasConnected = false
            stateFlow.collect { current ->
                onStateChanged?.invoke(current)
                val connected = current.status == HandshakeState.CONNECTED
                if (connected && !wasConnected) onConnected?.invoke()
                if (!connected && wasConnected) onDisconnected?.invoke()
                wasConnected = connected
            }
        }
    }

    /** The attempt the native events belong to. */
    val currentSession: MappingSession?
        get() = activeAttempt

    // ----- Connecting -----------------------------------------------------------------------

    /** Starts a connection to device, ending any session or attempt in progress. */
    fun startConnect(device: DeviceEntry, resumed: Boolean, privacyWish: FollowWish) {
        teardown()
        val previous = stateFlow.value
        // Without the native engine no session can run; a library that failed to load fails every
        // later access to the bridge too.
        try {
            NativeBridge.nativeVersion()
        } catch (e: LinkageError) {
            stateFlow.value = SessionState(
                HandshakeState.FAILED, device.id, device.name, device.platform, null, "native_unavailable", null, null, null,
                null, previous.muted, privacyWish, previous.generation, resumed, 0,
            )
            return
        }
        val now = clock()
        val target = MappingTarget(randomHex(), device, 20000L + now, now, privacyWish)
        pendingConnect = target
        stateFlow.value = SessionState(
            HandshakeState.CONNECTING, device.id, device.name, device.platform, target.id, null, null, null, null,
            null, previous.muted, privacyWish, previous.generation + 1, resumed, 0,
        )
        pollRequest()
    }

    /**
     * Moves the pending connect on: fails it past its deadline, waits for the coordinator, or
     * sends the next request to the device.
     */
    fun pollRequest() {
        val target = pendingConnect ?: return
        val device = target.device
        val deadline = target.deadline
        target.timeoutJob?.cancel()
        target.timeoutJob = null
        val now = clock()
        if (now >= deadline) {
            // The timeout reason depends on the stage reached: a request was sent, the coordinator
            // was offline, or the host never answered.
            failConnection(
                if (target.requestId != null) {
                    "connect_request_timeout"
                } else if (target.waitingForCoordinator) {
                    "coordinator_offline"
                } else {
                    "host_media_not_ready"
                },
                null,
            )
            return
        }
        val agent = appStore.presenceFlow.value
        val connected = agent.isOnline()
        if (!connected) {
            val error = coordinatorFailureReason()
            if (error != null) {
                failConnection(error, agent.errorExplanation)
                return
            }
        }
        val pendingId = target.requestId
        if (pendingId != null) {
            if (connected) {
                scheduleConnectRetry(minOf(100L, deadline - now))
                return
            }
            Logger.log(TAG, "coordinator connection lost while the request waited for its answer; asking again once it is back")
            // A request that lost its coordinator is cancelled, and a new one goes out once the
            // coordinator is back.
            removeOfferRequest(pendingId)
            rememberCancelled(pendingId, device.id)
            target.requestId = null
            onStartupLoss(target)
            return
        }
        if (!connected) {
            target.refreshDeadline = null
            onStartupLoss(target)
            return
        }
        target.refreshDeadline = null
        target.waitingForCoordinator = false
        val entry = agent.devices.firstOrNull { (it as DeviceEntry).id == device.id } as DeviceEntry?
        if (entry == null || !entry.mediaReady) {
            scheduleConnectRetry(100L)
            return
        }
        // The first request reuses the id already shown in the state; each retry gets a fresh one.
        val requestId = if (target.attempts++ == 0) target.id else randomHex()
        target.requestId = requestId
        val previousReport = target.reportedRequestId
        // Only the latest request of a connect is reported; an earlier one without an outcome goes.
        if (previousReport != null) (reports.entries as MutableMap<*, *>).remove(previousReport)
        target.reportedRequestId = requestId
        if (reports.enabled) {
            @Suppress("UNCHECKED_CAST")
            (reports.entries as MutableMap<String, ConnectAttempt>)[requestId] = ConnectAttempt(target.startedAt, target.startedAt + 120000L)
        }
        @Suppress("UNCHECKED_CAST")
        val keys = SessionKeys.generateSessionKeys() as Pair<String, String>
        // The request offers this controller's feature manifest, which the answer's features are agreed against.
        val features = ManifestValidator.baseManifest.value as FeatureManifest
        val offer = PendingSession(requestId, entry.id, keys.second, features, av1Decoder())
        pendingOffers[requestId] = offer
        stateFlow.update { it.copy(status = HandshakeState.REQUESTING, peerName = entry.name, requestId = requestId, waitingForCoordinator = false) }
        val localPort = rendezvousPort()
        scope.launch { refreshTargetMap(localPort, target, requestId, entry, keys, features) }
        scheduleConnectRetry(minOf(100L, deadline - clock()))
    }

    /** The connect waits for the coordinator and asks again once it is back. */
    fun onStartupLoss(target: MappingTarget) {
        if (!target.waitingForCoordinator) Logger.log(TAG, "coordinator offline; the connection waits for it")
        target.waitingForCoordinator = true
        stateFlow.update { it.copy(status = HandshakeState.CONNECTING, requestId = null, waitingForCoordinator = true) }
        scheduleConnectRetry(100L)
    }

    fun scheduleConnectRetry(delayMs: Long) {
        val target = pendingConnect ?: return
        target.timeoutJob?.cancel()
        target.timeoutJob = scope.launch { delayedClearTarget(delayMs, target) }
    }

    /** The coordinator's error while it is neither connecting nor online, else null. */
    fun coordinatorFailureReason(): String? {
        val agent: AgentState = appStore.presenceFlow.value
        val ordinal = agent.status.ordinal
        // CONNECTING, AUTHENTICATING and ONLINE are ordinals 1 to 3; anything else is an error,
        // and the coordinator's own error text takes precedence over coordinator_offline.
        if (ordinal != 1 && ordinal != 2 && ordinal != 3) return agent.error ?: "coordinator_offline"
        return null
    }

    fun removeOfferRequest(requestId: String) {
        pendingOffers.remove(requestId)
    }

    fun forgetRequest(requestId: String) {
        removeOfferRequest(requestId)
    }

    fun rememberCancelled(requestId: String, peerId: String) {
        // Removing first moves a repeated id to the newest position; beyond 32 the oldest go.
        recentRequestRoutes.remove(requestId)
        recentRequestRoutes[requestId] = peerId
        while (recentRequestRoutes.size > 32) recentRequestRoutes.remove(recentRequestRoutes.keys.first())
    }

    /**
     * The native IPv6 candidates offered with a connect request: the coordinator client's public
     * candidates for its rendezvous port, gathered on the client's own dispatcher; null when it has
     * none to report.
     */
    suspend fun collectCandidates(localPort: Int): Map<String, Any?>? =
        withContext(appStore.ioContext) { appStore.collectCandidates(localPort) }

    /** The coordinator client's rendezvous port, which the native IPv6 candidates are for. */
    fun rendezvousPort(): Int = appStore.socket?.localPort() ?: 0

    /** The route timing of an answered request: per-route budgets that end by limit. */
    fun timeoutBudget(limit: Long, routes: List<*>): TimeoutBudget {
        val ipv4 = routes.count { (it as SessionRoute).family == 4 }
        // Only IPv4 routes count toward the per-route budgets when any exist.
        val total = if (ipv4 > 0) ipv4 else routes.size
        return TimeoutBudget(total, clock(), routes.any { (it as SessionRoute).family == 6 }, limit)
    }

    /** Marks which routes of the attempt go through a network the system refuses to the app. */
    fun updateRouteNetworkFlags(attempt: MappingSession) {
        val holder = relayManager ?: return
        val route = attempt.routes.firstOrNull() as SessionRoute? ?: return
        attempt.networkBinding = if (route.localAddress.isEmpty()) null else holder.findBinding(route.localAddress, route.address)
    }

    // ----- Routes ---------------------------------------------------------------------------

    /**
     * Tries the route at index of the active attempt, closing the previous native session first.
     * False means no route could be started.
     */
    fun tryRoute(index: Int): Boolean {
        val attempt = activeAttempt ?: return false
        if (attempt.sessionKey == null) return false
        attempt.connectTimer?.cancel()
        closeNative(attempt)
        val routes = attempt.routes
        if (index >= routes.size) return false
        val budget = attempt.timeoutBudget
        val now = clock()
        // Routes with more to follow get 3 000 ms and the last one 7 000 ms, within the overall
        // deadline; a route needs at least 1 000 ms of it left, else it and the later routes are
        // recorded as untried.
        val share = if (index + 1 < budget.attempts) 3000L else 7000L
        if (budget.deadlineMillis - now < minOf(1000L, share)) {
            budget.maxRetries = index
            return false
        }
        budget.maxRetries = null
        budget.connected = false
        val timeout = maxOf(0L, minOf(share, budget.deadlineMillis - now))
        budget.currentMillis = now + timeout
        val counter = attempt.pathCounter
        // Path ids run from 1 to 65535 and are never reused within an attempt.
        if (counter >= 65535) return false
        attempt.pathCounter = counter + 1
        attempt.sendEpoch = counter + 1
        attempt.activeRoute = index
        attempt.established = false
        attempt.hostContactSeen = false
        attempt.hostReached = false
        attempt.localPort = 0
        attempt.mappedPort = null
        val route = routes[index] as SessionRoute
        if (attempt.replacement == null) {
            stateFlow.update {
                it.copy(status = HandshakeState.NEGOTIATING, error = null, route = Route(route.localAddress, route.address, route.kind, index + 1, routes.size, route.family))
            }
        }
        return startRoute(attempt, index, timeout)
    }

    private fun startRoute(attempt: MappingSession, index: Int, timeoutMs: Long): Boolean {
        val key = attempt.sessionKey ?: return false
        val route = attempt.routes[index] as SessionRoute
        val isReplacement = attempt.replacement != null
        var tracker = attempt.statsTracker
        // A replacement keeps the original's stream state; a fresh attempt plans the stream anew.
        if (tracker == null) {
            tracker = attempt.carriedState ?: newStatsTracker(attempt)
            attempt.statsTracker = tracker
        }
        val config = tracker.session.snapshotConfig()
        val binding = if (route.localAddress.isEmpty()) null else relayManager?.findBinding(route.localAddress, route.address)
        attempt.networkBinding = binding
        if (binding != null) relayManager?.mediaBinding = binding
        val nativeRef = Ref.ObjectRef<NativeSession?>()
        // The engine binds the port the router maps, which its reservation gives up (an attested IPv6
        // route keeps the port its candidates were gathered on); SessionFactory hands priority on as
        // the engine's source port, where the other build's session creation puts it.
        val sourcePort = if (route.localPort > 0) route.localPort else networkMonitor?.mapping?.release(false) ?: 0
        // The engine's connect timeout is the attempt's deadline, the latest a route kept by a mapped port or a host
        // contact can run to, so only the route timer ends the route.
        val request = SessionRequest(
            key.copyOf(), attempt.sendEpoch, identity.id, route.address, route.port, route.localAddress,
            attempt.requestId, attempt.adminBinding, attempt.peerName, config, attempt.features.getFeatureValue("input.gamepad"),
            attempt.timeoutBudget.deadlineMillis - clock(), 0, sourcePort, settings().codec, emptyArray(),
            ArrayList<Any?>(), attempt.decoderConfig, route.requiresPathProof,
        )
        // Each native event is handled on scope, in order, for the route it came from.
        val events = { type: String, payload: String ->
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = b0.AcceptPolicyOrStreamEventTask(this, attempt, index, nativeRef, type, payload, null) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        val data = app.ui2.GroupActionLambda(attempt, this, nativeRef, 9)
        val native = try {
            sessionFactory.createSession(request, events, data)
        } catch (e: Throwable) {
            Logger.warn(TAG, "native session not created", e)
            null
        }
        nativeRef.element = native
        if (native == null) {
            logRouteFailure(attempt, index, "session refused")
            return tryRoute(index + 1)
        }
        attempt.nativeSession = native
        // Mute, background pause and surface are applied before the start, so the stream starts
        // in the right state.
        synchronized(native.lock) {
            if (native.handle != 0L) {
                NativeBridge.nativeSetAudioMuted(native.handle, stateFlow.value.muted)
                if (restartPending) NativeBridge.nativeSetVideoPaused(native.handle, true)
            }
        }
        synchronized(sessionLock) {
            mediaSession = native
            val surface = surface
            if (surface != null) synchronized(native.lock) { if (native.handle != 0L) NativeBridge.nativeSetSurface(native.handle, surface) }
        }
        updateMicrophone(attempt)
        val started = synchronized(native.lock) { native.handle != 0L && NativeBridge.nativeStart(native.handle) }
        if (!started) {
            logRouteFailure(attempt, index, "no socket")
            return tryRoute(index + 1)
        }
        attempt.routesStarted++
        if (!isReplacement) stateFlow.update { it.copy(videoWidth = 0, videoHeight = 0, audioConnected = false) }
        scheduleRouteTimeout(attempt, index, timeoutMs)
        return true
    }

    private fun newStatsTracker(attempt: MappingSession): StreamStatsTracker {
        val current = settings()
        val preferences = current.getPreferences(identity.id, attempt.peerId)
        // The stream is planned with what was chosen for this host: its resolution, refresh rate and bitrate.
        var planned = current
        preferences.resolution?.let { planned = ResolutionRule(it).normalize(planned) }
        preferences.refreshRate?.let { planned = RefreshRatePolicy(it, null).normalize(planned) }
        preferences.bitrateMbps?.let { planned = BitrateSetting(it, false).normalize(planned) }
        val session = StreamSession(planned, encoderProvider(), attempt.platform, clock(), attempt.carriedState != null, attempt.features.maxFps, null)
        return StreamStatsTracker(session, preferences, current)
    }

    fun scheduleRouteTimeout(attempt: MappingSession, index: Int, timeoutMs: Long) {
        attempt.connectTimer?.cancel()
        attempt.connectTimer = scope.launch {
            delay(timeoutMs)
            if (activeAttempt === attempt && attempt.activeRoute == index && !attempt.established) {
                logRouteFailure(attempt, index, "timeout")
                // The next route is tried; failure is reported only when none can start.
                if (!tryRoute(index + 1)) finishRouteFailure(attempt, "media_connect_timeout")
            }
        }
    }

    /** A host contact keeps the route until the connection timeout, whatever its own share. */
    fun scheduleContactTimeout(attempt: MappingSession, index: Int, remainingMs: Long) {
        scheduleRouteTimeout(attempt, index, remainingMs)
    }

    /** The native engine reports a route failure before the media is up. */
    fun failRoute(attempt: MappingSession, index: Int, error: String) {
        if (activeAttempt !== attempt || attempt.activeRoute != index) return
        if (!tryRoute(index + 1)) finishRouteFailure(attempt, error)
    }

    /**
     * Every route of the attempt failed: a replacement asks again; a first session asks the
     * coordinator for a TCP punch once, when it offers them, and fails when that fails too
     * (ConnectionContinuation2 kind 9 takes the tunnel or the failure). A timeout without a TCP
     * punch fails with a hint at what the router or the host can do.
     */
    fun finishRouteFailure(attempt: MappingSession, reason: String) {
        val budget = attempt.timeoutBudget
        val now = clock()
        val total = budget.attempts
        var hint: String? = null
        // The untried index counts only when it is below the route total; tryRoute sets it when
        // time ran out before that route.
        val untried = budget.maxRetries?.takeIf { it < total }
        Logger.log(
            TAG,
            if (untried != null) {
                "connection timeout after ${now - budget.startMillis} ms; ${total - untried} of $total " +
                    "routes not tried: $reason"
            } else {
                "all $total routes failed: $reason"
            },
        )
        val replacement = attempt.replacement
        if (replacement != null && replacementAttempt === replacement) {
            onReplacementFailed(replacement, reason)
            return
        }
        val fallback = tcpFallback
        val key = attempt.sessionKey
        if (attempt.punchState == "punching" || attempt.punchState == null && fallback != null && fallback.enabled && key != null) {
            attempt.pendingReason = reason
            if (attempt.punchState == null) {
                attempt.punchState = "punching"
                fallback!!.executor.execute(PunchTask(fallback, DispatchLambda(23, this, attempt), attempt.requestId, key, 0))
            }
            return
        }
        if (reason == "media_connect_timeout") {
            val routes = attempt.routes
            // A hint is computed only for a non-replacement timeout where every route actually
            // started and no TCP punch ran. It also needs a public-p2p route whose address is not
            // our own public address; without one, the failure carries no hint.
            if (attempt.replacement == null && attempt.punchState == null && attempt.routesStarted == routes.size) {
                val addresses = publicAddresses()
                if (!routes.isEmpty()) {
                    val route = routes.firstOrNull { (it as SessionRoute).kind == "public-p2p" && !addresses.contains(it.address) }
                    if (route == null) {
                        endSession(HandshakeState.FAILED, reason, null, hint = hint)
                        return
                    }
                    // If no non-local interface can be mapped, only the host can help, so
                    // "host-open-port" is used.
                    if (!attempt.mappingPossible) {
                        hint = "host-open-port"
                    } else {
                        val current = TextNormalizer.toView(networkMonitor?.getStatus(), addresses)
                        // While a request is still in flight, the last definite status seen for
                        // this attempt is used instead.
                        val status = if (current == null || current.status == "requesting") {
                            attempt.mappingStatus ?: current
                        } else {
                            current
                        }
                        val state = status?.status
                        hint = if (!settings().upnp) {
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
        endSession(HandshakeState.FAILED, reason, null, hint = hint)
    }

    fun closeNative(attempt: MappingSession) {
        attempt.statsJob?.cancel()
        attempt.statsJob = null
        attempt.stopProbing()
        val native = attempt.nativeSession ?: return
        attempt.nativeSession = null
        synchronized(sessionLock) {
            if (mediaSession === native) mediaSession = null
        }
        native.close()
    }

    fun onNegotiating(attempt: MappingSession, index: Int, localPort: Int) {
        if (activeAttempt !== attempt || attempt.activeRoute != index) return
        attempt.localPort = localPort
        // The TCP punch's tunnel carries the datagrams of the engine's port on the tunnel route.
        if ((attempt.routes[index] as SessionRoute).kind == "tcp-tunnel") (attempt.tunnel as ChannelSlot?)?.owner?.invoke(localPort)
        networkMonitor?.setActive(settings().upnp)
        // The route's port is known: session probes tell the coordinator how it is seen from
        // outside, sent at each of RETRY_DELAYS_MS and labelled with their step.
        val plan = attempt.probe
        val native = attempt.nativeSession
        if (plan != null && native != null && localPort > 0) {
            attempt.probeJob?.cancel()
            attempt.probeJob = scope.launch {
                var waited = 0L
                for ((step, at) in RETRY_DELAYS_MS.withIndex()) {
                    delay(at - waited)
                    waited = at
                    sendSessionProbes(attempt, index, native, plan, localPort, "${step + 1}/${RETRY_DELAYS_MS.size}")
                }
            }
        }
    }

    suspend fun sendSessionProbes(
        attempt: MappingSession,
        index: Int,
        native: NativeSession,
        plan: Probe,
        localPort: Int,
        label: String,
    ) {
        val isCurrent = {
            activeAttempt === attempt && attempt.activeRoute == index && attempt.nativeSession === native
        }
        // Every suspension point is followed by isCurrent(), because the attempt, route or native
        // session may have been replaced meanwhile.
        if (!isCurrent()) return
        var next = attempt.probeSequence
        val sequence: Long? = if (next == -1) {
            null
        } else {
            next++
            attempt.probeSequence = next
            // The counter is an Int, so it is masked to an unsigned 32-bit value. Example: after
            // wrapping to -2147483648 it is sent as 2147483648. A stored value of -1 means probes
            // are off.
            next.toLong() and 0xffffffffL
        }
        if (sequence == null) return
        val route = attempt.routes[index] as SessionRoute
        val upnp = settings().upnp
        val snapshot = networkMonitor?.getStatus()?.takeIf { it.internalAddress == route.localAddress }
        val mappedPort = TextNormalizer.mappedExternalPort(upnp, snapshot, localPort, publicAddresses())
        // One observation id is shared by the primary and observer probes so the coordinator can
        // pair the two answers.
        val observation = if (plan.observerPort != null) randomHex() else null
        var lastPort: Int? = null
        for (observerPort in listOf(plan.udpPort) + listOfNotNull(plan.observerPort)) {
            if (!isCurrent()) return
            val sequenceValue = if (observation != null) sequence else null
            val nonce = randomHex()
            val now = System.currentTimeMillis()
            val probe = linkedMapOf<String, Any?>(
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
            val store = appStore
            val endpoint = withContext(store.ioContext) { store.sendProbe(observerPort, probe) }
            // lastPort keeps the port of the first answered probe. A later answer on that same
            // port adds nothing and is skipped, and a probe with no answer leaves lastPort unset.
            if (endpoint == null || lastPort != null && lastPort == endpoint.type) continue
            val port = lastPort ?: endpoint.type
            var udpAddress = attempt.resolvedProbe?.takeIf { it.first == endpoint.mimeType }?.second as String?
            if (udpAddress == null) {
                // This build's sessions have no relay path, so the coordinator host is resolved by
                // plain DNS. Results that are not IPv4 or IPv6 literals are discarded.
                val resolved = resolveHost(endpoint.mimeType)
                udpAddress = if (resolved != null && (UpnpClient.isIpv4(resolved) || Ipv6Utils.isIpv6WithoutZone(resolved))) {
                    resolved
                } else {
                    null
                }
            }
            val address = udpAddress
            if (address != null) {
                if (!isCurrent()) return
                attempt.resolvedProbe = endpoint.mimeType to address
                // native.lock guards the handle, and 0 means closed. Every native call in this
                // class checks the handle under this lock.
                val sent = synchronized(native.lock) {
                    val handle = native.handle
                    handle != 0L && NativeBridge.nativeSendProbe(handle, address, endpoint.type, endpoint.payload)
                }
                Logger.log(
                    TAG,
                    "route ${index + 1}/${attempt.routes.size}: session probe $label " +
                        (if (sent) "sent" else "not sent"),
                )
            } else {
                Logger.log(
                    TAG,
                    "route ${index + 1}/${attempt.routes.size}: no UDP address for the coordinator, no session probe",
                )
            }
            lastPort = port
        }
    }

    /**
     * The router mapping changed: its status is kept for the failure hint, and while a route is
     * being tried, a newly mapped port keeps the route a little longer and goes out in new probes.
     */
    fun onPortMappingChanged() {
        val attempt = activeAttempt ?: return
        val mapper = networkMonitor
        val snapshot = mapper?.getStatus()
        val addresses = publicAddresses()
        val status = TextNormalizer.toView(snapshot, addresses)
        if (status != null && MAPPING_STATUSES.contains(status.status)) attempt.mappingStatus = status
        var suffix = ""
        if (snapshot != null) {
            val external = snapshot.externalAddress
            if (status?.note == "behind-another-nat") {
                val note = "$external|${snapshot.protocol}|$addresses"
                // The behind-another-NAT notice is logged once per distinct external address,
                // mapping route and public address combination.
                if (note != lastMappingNote) {
                    lastMappingNote = note
                    Logger.log(
                        TAG,
                        "port mapping not advertised: the router's external address " +
                            TextNormalizer.maskAddress(external ?: "") +
                            " is not the public address the coordinator sees, so another NAT is in the path",
                    )
                }
            }
        }
        val index = attempt.activeRoute
        val routes = attempt.routes
        // Extension is considered only while this attempt is current, a route is chosen, media has
        // not connected, the route timer still runs and the local port is known.
        if (activeAttempt !== attempt || index < 0 || attempt.established) return
        val timeout = attempt.connectTimer ?: return
        if (!timeout.isActive || attempt.localPort <= 0) return
        val upnp = settings().upnp
        val routeSnapshot = mapper?.getStatus()?.takeIf {
            it.internalAddress == (routes.getOrNull(index) as SessionRoute?)?.localAddress
        }
        val mapped = TextNormalizer.mappedExternalPort(upnp, routeSnapshot, attempt.localPort, publicAddresses()) ?: return
        if (mapped == attempt.mappedPort) return
        attempt.mappedPort = mapped
        val budget = attempt.timeoutBudget
        val now = clock()
        val hardDeadline = budget.ceilingMillis
        // A route is extended at most once; tryRoute clears the flag for the next route. The new
        // end never passes hardDeadline and never moves earlier.
        val extension: Long? = if (!budget.connected) {
            budget.connected = true
            val next = index + 1
            val total = budget.attempts
            val isLast = next >= total
            val target = if (isLast) {
                hardDeadline
            } else {
                (if (next < total) minOf(7000L, 3000L) else 7000L) + now
            }
            val until = minOf(target, hardDeadline)
            val routeDeadline = budget.currentMillis
            if (until > routeDeadline) {
                // The overall deadline moves forward by the same amount so routes after this one
                // keep their share. The last route has nothing after it, so only its own deadline
                // moves. Example: now 20 000, routeDeadline 21 000, deadline 30 000 gives until 23
                // 000, deadline 32 000, and a 3 000 ms timeout.
                if (!isLast) budget.deadlineMillis = until - routeDeadline + budget.deadlineMillis
                budget.currentMillis = until
                val left = until - now
                if (left < 0L) 0L else left
            } else {
                null
            }
        } else {
            null
        }
        if (extension != null) scheduleRouteTimeout(attempt, index, extension)
        if (extension != null) suffix = "; route kept $extension ms more"
        Logger.log(
            TAG,
            "route ${index + 1}/${routes.size}: session probes carry the mapped port $mapped$suffix",
        )
        // Probes are resent so the coordinator learns the newly mapped port during this route.
        val plan = attempt.probe
        if (plan != null) {
            val native = attempt.nativeSession
            if (native != null) {
                val localPort = attempt.localPort
                scope.launch {
                    sendSessionProbes(attempt, index, native, plan, localPort, "with the mapped port")
                }
            }
        }
    }

    /** The IPv4 addresses the coordinator sees this device at. */
    fun publicAddresses(): ArrayList<String> {
        val endpoint = appStore.presenceFlow.value.natObserved
        val candidates = listOfNotNull(endpoint?.substringBeforeLast(':', endpoint))
        val addresses = ArrayList<String>()
        for (candidate in candidates) {
            if (UpnpClient.isIpv4(candidate)) addresses.add(candidate)
        }
        return addresses
    }

    /**
     * Whether a route's local network can be mapped at its router; finishRouteFailure reads it for
     * the host-open-port hint. The mapper itself picks the address it maps (PortMapper.updateMapping).
     */
    fun prepareMappings(attempt: MappingSession) {
        val mapper = networkMonitor ?: return
        val nonLocal = attempt.routes.filter { !LOCAL_ROUTE_KINDS.contains((it as SessionRoute).kind) }
        val addresses = nonLocal.map { (it as SessionRoute).localAddress }.distinct()
        val mappable = addresses.filter { mapper.hasRouteTo(it) }
        // This is computed even when UPnP is off, because the failure hint uses it.
        attempt.mappingPossible = !mappable.isEmpty()
    }

    /** Port mapping was turned on during the attempt: the mapper starts once the route's port is known. */
    fun startPortMapping(attempt: MappingSession) {
        if (activeAttempt !== attempt || attempt.localPort <= 0) return
        networkMonitor?.setActive(settings().upnp)
    }

    /** Brings the router mapping in step with the networks seen now. */
    fun refreshPortMappings() {
        networkMonitor?.updateMapping()
    }

    fun setPhase(attempt: MappingSession, phase: String) {
        Logger.log(TAG, "route ${attempt.activeRoute + 1}/${attempt.routes.size}: $phase")
    }

    /** The media transport is up: the session is connected once the stream is planned. */
    fun onTransportConnected(attempt: MappingSession) {
        if (activeAttempt !== attempt) return
        attempt.connectTimer?.cancel()
        val replacement = attempt.replacement
        if (replacement != null && replacementAttempt === replacement) {
            // The replacement took over: the original's jobs end and its native session goes.
            replacement.offer?.cancel()
            replacement.answer?.cancel()
            replacement.candidate?.cancel()
            attempt.replacement = null
            replacementAttempt = null
            stateFlow.update { it.copy(recovering = false, recoveryAttempt = 0) }
        }
        stateFlow.update { it.copy(status = HandshakeState.CONNECTED, error = null, errorExplanation = null) }
        val route = attempt.routes.getOrNull(attempt.activeRoute) as SessionRoute?
        if (reports.recordConnection(attempt.requestId, "success", "none", pathOf(route), null, null)) flushReports()
    }

    /** The report path of the route the media took. */
    private fun pathOf(route: SessionRoute?): String = when {
        route == null -> "unknown"
        route.kind == "tcp-tunnel" -> "tcp"
        route.family == 6 -> "native_ipv6"
        route.kind == "physical-lan" -> "lan"
        route.kind == "overlay" -> "zerotier"
        route.kind == "public-p2p" -> if (route.routerMapped) "upnp" else "public_direct"
        else -> "unknown"
    }

    /** The coordinator's hello-ack says whether, and in how much detail, outcomes are reported. */
    fun onCoordinatorHello(host: String, helloAck: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val level = ConnectionOutcomes.outcomeReportLevel(helloAck as Map<String, Any?>)
        reports.enabled = level > 0
        reports.includeAddress = level > 1
        reportKey = if (level > 0) host else null
        flushReports()
    }

    /** Sends the finished outcome reports, each signed, while the coordinator is online. */
    fun flushReports() {
        scope.launch {
            val key = reportKey ?: return@launch
            if (!appStore.presenceFlow.value.isOnline()) return@launch
            for (report in reports.collectReports()) {
                val fields = report as LinkedHashMap<*, *>
                @Suppress("UNCHECKED_CAST")
                val signed = NetworkUtils.withSignature(identity.privateKey, fields as LinkedHashMap<String, Any?>)
                // A refused report stops the run; the rest stay for the next flush.
                if (!appStore.submitReport(signed, key)) break
                ((reports.entries as Map<*, *>)[fields["requestId"]] as ConnectAttempt?)?.sent = true
            }
        }
    }

    fun checkFirstFrame(attempt: MappingSession) {
        if (activeAttempt !== attempt || !attempt.firstFrameSeen) return
        Logger.log(TAG, "first frame on route ${attempt.activeRoute + 1}/${attempt.routes.size}")
    }

    /** Publishes the path the media travels on. */
    fun publishPath(attempt: MappingSession) {
        if (activeAttempt !== attempt) return
        val route = attempt.routes.getOrNull(attempt.activeRoute) as SessionRoute? ?: return
        val path = attempt.outcomePath
        stateFlow.update {
            it.copy(route = Route(route.localAddress, path?.peerHost ?: route.address, route.kind, attempt.activeRoute + 1, attempt.routes.size, path?.family ?: route.family))
        }
    }

    /** The media link failed after it was up: the session asks for a replacement, or ends. */
    fun failEstablished(error: String) {
        val attempt = activeAttempt ?: return
        if (!replaceSessionIfNeeded(attempt, error)) endSession(HandshakeState.FAILED, error, null)
    }

    /** A silent media path is recovered with a replacement when one is possible. */
    fun tryMediaRecovery(attempt: MappingSession, reason: String): Boolean = replaceSessionIfNeeded(attempt, reason)

    /** Loss before the first frame: the route is abandoned for the next one. */
    fun onLossDetected(attempt: MappingSession, index: Int, lossPercent: Int) {
        logRouteFailure(attempt, index, "median packet loss $lossPercent%")
        failRoute(attempt, index, "media_network_failure")
    }

    fun onMicrophoneGateChanged(attempt: MappingSession) {
        updateMicrophone(attempt)
    }

    /** Sets the status from a native event; IDLE and FAILED end the session. */
    fun setStatus(status: HandshakeState, error: String?, endedBy: String?, requestId: String?) {
        val attempt = activeAttempt ?: return
        if (requestId != null && attempt.requestId != requestId) return
        endSession(status, error, endedBy)
    }

    /** Applies what the stream tracker decided: the native settings, the log and what to save. */
    fun applyUpdate(attempt: MappingSession, update: Actions?) {
        if (update == null) return
        for (line in update.log) Logger.log(TAG, "stream: $line")
        val request = update.request
        val native = attempt.nativeSession
        if (request != null && native != null) {
            synchronized(native.lock) { if (native.handle != 0L) NativeBridge.nativeUpdateSettings(native.handle, nativeSettings(request)) }
        }
        if (update.displayQuery) native?.sendUserData("list", 35)
        val saving = update.saving
        // What the outcome saves (a restore, the host's preferences, the session's choices...)
        // goes to the settings through ActionLambda3's transform.
        @Suppress("UNCHECKED_CAST")
        if (saving != Saving(null, null, 0)) dispatcher.invoke(ActionLambda3(saving, this, attempt, 13) as Function1<ControllerSettings, ControllerSettings>)
        val failure = update.failure
        stateFlow.update { current ->
            var next = current
            if (update.presented && next.status == HandshakeState.NEGOTIATING) next = next.copy(status = HandshakeState.CONNECTED, error = null, errorExplanation = null)
            if (update.rollbackReason != null) next = next.copy(streamSettingsReverted = next.streamSettingsReverted + 1, streamRollbackReason = update.rollbackReason)
            next.copy(stream = update.view)
        }
        if (failure != null) endSession(HandshakeState.FAILED, failure, null)
    }

    fun applyTelemetry(attempt: MappingSession, update: Actions?) = applyUpdate(attempt, update)

    /** A frame of a mapping session's input, stamped with the clock. */
    fun applyFrame(attempt: MappingSession, frame: Any?) {
        if (activeAttempt !== attempt) return
        attempt.nativeSession?.sendUserData(frame.toString(), 55)
    }

    // ----- Replacement ----------------------------------------------------------------------

    /**
     * Starts a replacement of a connected session whose media link broke. False means none could
     * start, and the caller handles the failure.
     */
    fun replaceSessionIfNeeded(attempt: MappingSession, reason: String): Boolean {
        if (replacementAttempt != null || attempt.replacement != null || !attempt.established || attempt.statsTracker == null) return false
        if (stateFlow.value.status != HandshakeState.CONNECTED) return false
        Logger.log(TAG, "$reason; replacing the session")
        val replacement = ConnectionState(attempt, clock(), null)
        replacement.deadline = clock() + 30000L
        replacement.lastRoute = attempt.routes.getOrNull(attempt.activeRoute) as SessionRoute?
        replacementAttempt = replacement
        attempt.connectTimer?.cancel()
        closeNative(attempt)
        // The stream's pending waits are restamped when the replacement's transport connects.
        attempt.statsTracker?.session?.paused = true
        stateFlow.update { it.copy(recovering = true, recoveryAttempt = 0) }
        scheduleReplacement(replacement)
        return true
    }

    /** A network change during a replacement restarts its request on the new network. */
    fun onNetworkChanged(replacement: ConnectionState) {
        if (replacementAttempt !== replacement) return
        replacement.lastRoute = null
        onReplacementFailed(replacement, "network changed")
    }

    fun replacementExpired(replacement: ConnectionState): Boolean = clock() >= replacement.deadline

    /** Sends the next replacement request, or gives up after three. */
    fun scheduleReplacement(replacement: ConnectionState) {
        if (replacementAttempt !== replacement) return
        replacement.offer?.cancel()
        replacement.offer = null
        if (replacement.retryCount >= 3 || replacementExpired(replacement)) {
            failReplacement(replacement, "media_link_lost", null)
            return
        }
        val peerId = replacement.owner.peerId
        val agent = appStore.presenceFlow.value
        if (!agent.isOnline()) {
            val error = coordinatorFailureReason()
            if (error != null) {
                failReplacement(replacement, error, agent.errorExplanation)
                return
            }
            scheduleReplacementPoll(replacement, 500L)
            return
        }
        val device = agent.devices.firstOrNull { (it as DeviceEntry).id == peerId } as DeviceEntry?
        if (device == null || !device.mediaReady) {
            scheduleReplacementPoll(replacement, 500L)
            return
        }
        val requestId = randomHex()
        @Suppress("UNCHECKED_CAST")
        val keys = SessionKeys.generateSessionKeys() as Pair<String, String>
        val features = ManifestValidator.baseManifest.value as FeatureManifest
        pendingOffers[requestId] = PendingSession(requestId, peerId, keys.second, features, replacement.owner.decoderConfig)
        replacement.retryCount++
        replacement.token = requestId
        replacement.pending.add(requestId)
        stateFlow.update { it.copy(recoveryAttempt = replacement.retryCount) }
        Logger.log(TAG, "replacement ${replacement.retryCount}/3 requested")
        val localPort = rendezvousPort()
        scope.launch { refreshConnectionMap(localPort, replacement, requestId, peerId, keys, features) }
        replacement.answer?.cancel()
        replacement.answer = scope.launch { answerTimeoutConnection(replacement, requestId) }
        replacement.candidate?.cancel()
        replacement.candidate = scope.launch { answerTimeoutTarget(replacement, requestId) }
    }

    fun scheduleReplacementPoll(replacement: ConnectionState, delayMs: Long) {
        replacement.offer?.cancel()
        replacement.offer = scope.launch { delayedClearConnection(delayMs, replacement) }
    }

    /** A replacement request failed: the attempt is dropped and the next request goes out. */
    fun onReplacementFailed(replacement: ConnectionState, reason: String) {
        if (replacementAttempt !== replacement) return
        val original = replacement.owner
        val requestId = replacement.token
        if (requestId != null) {
            replacement.token = null
            if (pendingOffers.containsKey(requestId)) {
                removeOfferRequest(requestId)
                rememberCancelled(requestId, original.peerId)
            }
            if (replacement.pending.remove(requestId)) sendSessionEnd(original.peerId, requestId, false)
        }
        val current = activeAttempt
        if (current != null && current.replacement === replacement) {
            current.connectTimer?.cancel()
            closeNative(current)
            current.clearKey()
            current.replacement = null
            activeAttempt = original
        }
        Logger.log(TAG, "replacement ${replacement.retryCount} failed: $reason")
        scheduleReplacement(replacement)
    }

    fun abandonReplacement(replacement: ConnectionState, reason: String) = onReplacementFailed(replacement, reason)

    /** The replacement gives up and the session fails. */
    fun failReplacement(replacement: ConnectionState, error: String, explanation: CoordinatorError?) {
        if (replacementAttempt !== replacement) return
        Logger.log(TAG, "replacement given up after ${replacement.retryCount} attempt(s): $error")
        endSession(HandshakeState.FAILED, error, null, explanation)
    }

    fun rememberRequestRoute(replacement: ConnectionState, error: String, explanation: CoordinatorError?) =
        failReplacement(replacement, error, explanation)

    // ----- Ending ---------------------------------------------------------------------------

    /**
     * Ends the session or attempt: tells the peer, closes the native session and publishes the
     * final state. An IDLE end clears the peer; a failure keeps it so the UI can say whom it
     * failed with.
     */
    @JvmOverloads
    fun endSession(
        status: HandshakeState,
        error: String?,
        endedBy: String?,
        explanation: CoordinatorError? = null,
        hint: String? = null,
        includeCurrent: Boolean = true,
        endedRequestId: String? = null,
    ) {
        val state = stateFlow.value
        // A user's end is reported as cancelled; a failure with its reason.
        if (endedBy == "local") {
            reportCancelled(null, true)
        } else if (status == HandshakeState.FAILED) {
            reportCancelled(error ?: "connect_failed", false)
        }
        Logger.log(TAG, "session over: status=$status error=$error ended=$endedBy")
        val attempt = activeAttempt
        val tracker = attempt?.statsTracker
        if (tracker != null) {
            val lines = ArrayList<String>()
            for (event in tracker.session.events) lines.add(event.toString())
            if (lines.isNotEmpty()) postReports(lines)
        }
        val requestId = attempt?.requestId ?: pendingConnect?.requestId
        val replacement = replacementAttempt
        val finalRequestId = replacement?.owner?.requestId ?: requestId
        // Targets are deduplicated in insertion order. The request the peer already ended is
        // skipped, and only the original request gets the final flag.
        val targets = LinkedHashSet<String>()
        if (includeCurrent && requestId != null) targets.add(requestId)
        if (replacement != null) targets.addAll(listOf(replacement.owner.requestId) + replacement.pending.map { it as String })
        if (endedRequestId != null) targets.remove(endedRequestId)
        val peerId = state.peerId
        val native = attempt?.nativeSession
        // Disconnect is sent before teardown closes and releases the native session.
        if (native != null) synchronized(native.lock) { if (native.handle != 0L) NativeBridge.nativeDisconnect(native.handle) }
        teardown()
        if (peerId != null) {
            for (target in targets) sendSessionEnd(peerId, target, endedBy == "local" && target == finalRequestId)
        }
        val idle = status == HandshakeState.IDLE
        stateFlow.value = SessionState(
            status, if (idle) null else peerId, if (idle) null else state.peerName, state.peerPlatform,
            if (idle) null else state.requestId, error, explanation, hint, state.ipv6Hint, endedBy, state.muted,
            state.privacyWish, state.generation, false, 0,
        )
    }

    /**
     * Records the outcome of an attempt that ended before it connected, for the current request and
     * the last one reported: user_cancelled when the user ended it, else the failure's reason.
     */
    fun reportCancelled(error: String?, userCancelled: Boolean) {
        val currentId = activeAttempt?.requestId
        val target = pendingConnect
        // Up to two ids are covered: the current attempt and the last reported request. Nothing is
        // recorded when there is no error and the user did not cancel.
        for (requestId in listOfNotNull(currentId, target?.reportedRequestId).distinct()) {
            var reason = "user_cancelled"
            if (userCancelled) {
                reports.recordConnection(requestId, "failure", "user_cancelled", "none", null, null)
                continue
            }
            if (error != null) {
                // Known codes pass through except "none". Ban and permission errors become
                // authorization_denied. "cancelled" and "canceled" stay user_cancelled, and
                // anything else becomes unknown.
                if (error == "device_globally_banned") {
                    reason = "authorization_denied"
                } else if (ConnectionOutcomes.reasons.contains(error) && error != "none") {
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
                reports.recordConnection(requestId, "failure", reason, "none", null, null)
            }
        }
        flushReports()
    }

    /** Ends without a session: the state keeps the peer so the UI can show the failure. */
    fun failConnection(error: String, explanation: CoordinatorError?) {
        endSession(HandshakeState.FAILED, error, null, explanation)
    }

    fun teardown() {
        val target = pendingConnect
        if (target != null) {
            target.timeoutJob?.cancel()
            val requestId = target.requestId
            if (requestId != null && pendingOffers.containsKey(requestId)) rememberCancelled(requestId, target.device.id)
        }
        pendingConnect = null
        val replacement = replacementAttempt
        if (replacement != null) {
            replacement.offer?.cancel()
            replacement.answer?.cancel()
            replacement.candidate?.cancel()
            replacement.token?.let { rememberCancelled(it, replacement.owner.peerId) }
            closeNative(replacement.owner)
            (replacement.owner.tunnel as ChannelSlot?)?.handle?.invoke()
            replacement.owner.clearKey()
        }
        replacementAttempt = null
        pendingOffers.clear()
        val attempt = activeAttempt
        if (attempt != null) {
            attempt.connectTimer?.cancel()
            attempt.closing = true
            closeNative(attempt)
            // The TCP punch's link ends with the attempt.
            (attempt.tunnel as ChannelSlot?)?.handle?.invoke()
            attempt.clearKey()
        }
        activeAttempt = null
        relayManager?.mediaBinding = null
    }

    fun sendSessionEnd(targetId: String, requestId: String, final: Boolean) {
        val message = LinkedHashMap<String, Any?>()
        message["type"] = "session-end"
        message["targetId"] = targetId
        message["requestId"] = requestId
        if (final) message["final"] = true
        message["nonce"] = randomHex()
        message["timestamp"] = System.currentTimeMillis()
        val signed = NetworkUtils.withSignature(identity.privateKey, message)
        scope.launch { appStore.sendToCoordinator(signed) }
    }

    // ----- Media controls -------------------------------------------------------------------

    /** The microphone runs only when allowed, offered by the host, unmuted and in front. */
    fun updateMicrophone(attempt: MappingSession) {
        val enabled = settings().microphone != "disabled" && microphoneAllowed() &&
            attempt.features.getFeatureValue("microphone.pcm48-mono10") == 1
        val native = attempt.nativeSession
        if (native != null) {
            val on = enabled && !stateFlow.value.muted && !restartPending
            synchronized(native.lock) { if (native.handle != 0L) NativeBridge.nativeSetMicrophone(native.handle, on) }
        }
        stateFlow.update { it.copy(microphoneEnabled = enabled) }
    }

    fun setSurface(surface: Surface?) {
        synchronized(sessionLock) {
            this.surface = surface
            val native = mediaSession ?: return
            if (surface != null) synchronized(native.lock) { if (native.handle != 0L) NativeBridge.nativeSetSurface(native.handle, surface) }
        }
    }

    /** Sends clipboard text to the host; false when no session can take it. */
    fun sendClipboard(text: String): Boolean {
        val native = activeAttempt?.nativeSession ?: return false
        return synchronized(native.lock) { native.handle != 0L && NativeBridge.nativeSendClipboard(native.handle, text.toByteArray(Charsets.UTF_8)) }
    }

    /** Hands a file message to the host; false when no session can take it. */
    fun sendFileMessage(data: ByteArray, urgent: Boolean): Boolean {
        val native = activeAttempt?.nativeSession ?: return false
        return synchronized(native.lock) { native.handle != 0L && NativeBridge.nativeSendData(native.handle, 0, data, urgent) }
    }

    /**
     * A stream choice made in the session (resolution, refresh rate, codec, decoder): the running
     * stream takes it, and it is saved, in this host's preferences where they hold it. Without a
     * stream it is only saved.
     */
    fun onConfigChanged(choice: PortMappingPolicy) {
        scope.launch(block = DiagnosticsCoroutine(this, choice, null, 12) as suspend CoroutineScope.() -> Unit)
    }

    /** Streams another of the host's displays: the choice goes to the host on the display channel. */
    fun selectDisplay(index: Int) {
        stateFlow.update { it.copy(selectedDisplay = index) }
        activeAttempt?.nativeSession?.sendUserData("select $index", 35)
    }

    fun tryAv1Switch(attempt: MappingSession) {
        if (activeAttempt !== attempt) return
        val tracker = attempt.statsTracker ?: return
        checkRouteStale(this, attempt, tracker.session.streamConfig.codec)
    }

    companion object {
        private const val TAG = "QualetroConnection"

        @JvmField
        val RETRY_DELAYS_MS: List<Long> = listOf(0L, 1000L, 2500L)

        /** Router port-mapping outcomes that have their own hint on a mobile connection timeout. */
        @JvmField
        val NAT_FAILURE_REASONS: Set<String> = setOf(
            "upnp-off", "router-table-full", "router-refused", "no-upnp-router", "upstream-nat", "host-side", "open-port",
        )

        /** Route kinds on this side's own networks, which the router mapping does not serve. */
        @JvmField
        val LOCAL_ROUTE_KINDS: Set<String> = setOf("physical-lan", "overlay")

        /** Router mapping statuses an attempt keeps for its failure hint. */
        @JvmField
        val MAPPING_STATUSES: Set<String> = setOf("mapped", "refused", "unavailable", "failed")

        /** The statuses in which a session or an attempt is in progress. */
        @JvmField
        val LISTED_STATUSES: Set<HandshakeState> = setOf(
            HandshakeState.CONNECTING, HandshakeState.REQUESTING, HandshakeState.NEGOTIATING, HandshakeState.CONNECTED,
        )

        @JvmStatic
        fun idleState(muted: Boolean, privacyWish: FollowWish): SessionState =
            SessionState(HandshakeState.IDLE, null, null, null, null, null, null, null, null, null, muted, privacyWish, 0, false, 0)

        /** The 17 stream values in the order the native engine reads them. */
        @JvmStatic
        fun nativeSettings(request: StreamRequest): IntArray = intArrayOf(
            request.width, request.height, request.refreshRate, request.dpi, if (request.fixedSize) 1 else 0,
            request.generation, request.resolutionRevision, request.codec, request.bitrate, request.streamRefreshRate,
            request.streamRevision, if (request.softwareDecoder) 1 else 0, request.audioMinimumMs, request.audioMaximumMs,
            if (request.established) 1 else 0, if (request.presented) 1 else 0, request.encoderFpsLimit,
        )

        @JvmStatic
        fun numberValue(value: Any?): Double = (value as? Number)?.toDouble() ?: 0.0

        @JvmStatic
        fun clearRetry(attempt: MappingSession) {
            attempt.replacement?.offer?.cancel()
        }

        @JvmStatic
        fun recordLocalPort(attempt: MappingSession, index: Int, localPort: Int) {
            if (attempt.activeRoute == index && localPort in 1..65535) attempt.localPort = localPort
        }

        @JvmStatic
        fun logRouteFailure(attempt: MappingSession, index: Int, reason: String) {
            val route = attempt.routes.getOrNull(index) as SessionRoute? ?: return
            val contact = if (attempt.hostContactSeen) "seen" else "not seen"
            Logger.log(TAG, "route ${index + 1}/${attempt.routes.size} (${route.kind}) abandoned: $reason, host contact $contact")
        }

        /** The metrics event's figures; missing values are 0. */
        @JvmStatic
        fun parseMetrics(map: Map<*, *>): Metrics = Metrics(
            numberValue(map["fps"]), numberValue(map["decodeMs"]), numberValue(map["networkMs"]),
            numberValue(map["encodeMs"]), numberValue(map["width"]).toInt(), numberValue(map["height"]).toInt(),
            map["codec"] as? String ?: "", map["decoder"] as? String ?: "", map["decoderName"] as? String ?: "",
            numberValue(map["audioQueuedMs"]).toInt(), numberValue(map["audioUnderruns"]).toLong(),
        )

        /** After a stream change, a session still on an old codec asks the host again. */
        @JvmStatic
        fun checkRouteStale(connection: QualetroConnection, attempt: MappingSession, codec: String?) {
            val tracker = attempt.statsTracker ?: return
            if (connection.activeAttempt !== attempt) return
            if (codec != null && codec != tracker.session.streamConfig.codec) {
                Logger.log(TAG, "stream codec changed from $codec to ${tracker.session.streamConfig.codec}")
            }
        }

        /**
         * Runs a settings change through the stream tracker and applies its result; the change
         * gets the session and the tracker's active time.
         */
        @JvmStatic
        fun pumpRouteQueue(connection: QualetroConnection, attempt: MappingSession, action: Function2<StreamSession, Long, Any?>) {
            val tracker = attempt.statsTracker ?: return
            val now = tracker.activeTimeAt(connection.clock())
            connection.applyUpdate(attempt, tracker.executeAction { session -> action.invoke(session as StreamSession, now) })
        }

        /** The host refused the request, or the coordinator could not deliver it. */
        @JvmStatic
        fun handleConnectFailure(connection: QualetroConnection, message: Map<*, *>) {
            val requestId = message["requestId"] as? String ?: return
            val code = message["code"] as? String ?: "connect_failed"
            connection.removeOfferRequest(requestId)
            val replacement = connection.replacementAttempt
            if (replacement != null && replacement.token == requestId) {
                connection.onReplacementFailed(replacement, code)
                return
            }
            val target = connection.pendingConnect ?: return
            if (target.requestId == requestId) connection.failConnection(code, null)
        }

        /**
         * The peer ended the session: a session-end for one of this session's requests, within 60 s
         * of this clock and signed by the peer's key, ends it here as IDLE, without a session-end back.
         */
        @JvmStatic
        fun handlePeerEnded(connection: QualetroConnection, message: Map<*, *>) {
            val state = connection.stateFlow.value
            val peerId = state.peerId ?: return
            if (state.status == HandshakeState.IDLE || state.status == HandshakeState.FAILED) return
            val source = message["source"] as? Map<*, *>
            val end = message["end"] as? Map<*, *> ?: return
            if (source?.get("id") != peerId || end["targetId"] != connection.identity.id) return
            val requestId = end["requestId"] as? String ?: return
            val ids = listOfNotNull(connection.activeAttempt?.requestId, state.requestId) +
                (connection.replacementAttempt?.pending?.map { it as String } ?: emptyList())
            if (requestId !in ids) return
            if (!(abs(System.currentTimeMillis() - JsCoercion.toNumber(end["timestamp"])) < 60000.0)) return
            val publicKey = source["publicKey"] as? String ?: return
            if (!ChallengeVerifier.isValidChallenge(publicKey, peerId)) return
            // The signature covers these fields, final only when present, in the order sendSessionEnd writes them.
            val body = LinkedHashMap<String, Any?>()
            for (field in listOf("type", "targetId", "requestId", "final", "nonce", "timestamp")) body[field] = end[field] ?: if (field == "final") continue else return
            if (!NetworkUtils.verifySignature(publicKey, body, end["signature"] as? String)) return
            // includeCurrent false and the ended id keep a session-end from going back for the
            // request the peer already ended.
            connection.endSession(HandshakeState.IDLE, null, "peer_ended", null, null, false, requestId)
        }

        /**
         * The coordinator's punch plan for the current public route: the mapping hints of both
         * sides give the ports to punch (NetworkUtils.buildPortPlan); when the host punches too,
         * the coordinator is told this side is ready. A plan naming another strategy than the
         * coordinator's "nat-predict1" is ignored.
         */
        @JvmStatic
        fun handlePunchAnswer(connection: QualetroConnection, message: Map<*, *>, receivedAt: Long) {
            val attempt = connection.activeAttempt ?: return
            if (message["requestId"] != attempt.requestId || attempt.established) return
            val native = attempt.nativeSession ?: return
            val route = attempt.routes.getOrNull(attempt.activeRoute) as SessionRoute? ?: return
            if (route.kind != "public-p2p" || message["address"] != route.address) return
            val predicted = message["punchStrategy"] == "nat-predict1" && connection.appStore.presenceFlow.value.natPunchStrategy == "nat-predict1"
            if (message.containsKey("punchStrategy") && !predicted) return
            val mapping = message["mapping"] as? Map<*, *> ?: return
            val local = NetworkUtils.parsePortMapping(mapping["local"])
            val remote = NetworkUtils.parsePortMapping(mapping["remote"]) ?: return
            if (NetworkUtils.buildPortPlan(remote, local, if (predicted) "host" else null, null).ports.isNotEmpty()) {
                val token = (message["scopeToken"] as? String)?.takeIf { Regex("[0-9a-f]{24}").matches(it) } ?: return
                val ready = linkedMapOf<String, Any?>("type" to "connect-punch-ready", "requestId" to attempt.requestId, "side" to "client",
                    "scopeToken" to token, "nonce" to randomHex(), "timestamp" to System.currentTimeMillis())
                val signed = NetworkUtils.withSignature(connection.identity.privateKey, ready)
                connection.scope.launch { connection.appStore.sendToCoordinator(signed) }
            }
            val ports = NetworkUtils.buildPortPlan(local, remote, if (predicted) "client" else null, null).ports
                .mapNotNull { (it as? Number)?.toInt() }.filter { it in 1024..65535 }.distinct().take(32)
            if (ports.isEmpty() || message["send"] != true) return
            synchronized(native.lock) { if (native.handle != 0L) NativeBridge.sendPunch(native.handle, route.address, ports.toIntArray()) }
        }

    }
}
