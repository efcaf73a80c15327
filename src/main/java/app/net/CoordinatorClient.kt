/*
 * The controller's link to the coordinator: it picks a node (the configured endpoint, or the best
 * node of the signed node list), opens one WebSocket per attempt through the transport factory,
 * sends the signed hello once the upgrade's headers check out, and keeps the connection alive
 * with heartbeats and a watchdog after the hello-ack. Every coordinator message is handled by
 * CoordinatorMessageHandler on this client's scope, which runs one task at a time, so the fields
 * below are only touched from that scope. AgentState in stateFlow is what the UI sees.
 */
package app.net

import android.os.SystemClock
import app.channel.ActiveSession
import app.connection.CodecDescriptor
import app.net2.AddressUtils
import app.net2.NetworkUtils
import app.net2.ControllerSettings
import app.net2.CoordinatorEndpoint
import app.net2.CoordinatorError
import app.net2.CryptoUtils
import app.net2.DeviceEntry
import app.net2.DeviceIdentity
import app.net2.DirectoryResult
import app.net2.GroupLookupResult
import app.net2.SearchQuery
import app.net2.ValueParser
import app.net2.GroupResult
import app.net2.GroupState
import app.net2.Invitations
import app.net2.Payload
import app.net2.PresenceMessages
import app.net2.RendezvousPacket
import app.net2.toJsonString
import app.session.DiagnosticsCoroutine
import app.session2.EncodedFrame
import app.tcp.SignalChannel
import app.transport.SignalSocket
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger
import storage.CoordinatorTrustStore
import java.net.InetSocketAddress
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class CoordinatorClient(
    @JvmField val identity: DeviceIdentity,
    @JvmField val settingsFlow: StateFlow<ControllerSettings>,
    @JvmField val trustStore: CoordinatorTrustStore,
    /** The app's version name, sent with the hello. */
    @JvmField val appVersion: () -> String,
    @JvmField val transportFactory: ConnectionFactory,
    /** The addresses of this device's networks, for the candidates sent to the coordinator. */
    @JvmField val addresses: () -> List<Any?>,
    @JvmField val nodeLists: NodeListManager,
    /** The stored proof hash of a group, by group id, or null. */
    @JvmField val nodeTimeSource: (String) -> String?,
    /** Applies a change to the saved controller settings. */
    @JvmField val updateSettings: (Function1<ControllerSettings, ControllerSettings>) -> Any?,
) : SignalChannel {
    @JvmField val clock: () -> Long = { SystemClock.elapsedRealtime() }
    @JvmField val wallClock: () -> Long = { System.currentTimeMillis() }
    @JvmField val randomSource: (Throwable) -> Unit = { Logger.warn(TAG, "coordinator task failed", it) }

    /** One task at a time: every handler below reads and writes this client's fields unlocked. */
    @JvmField val ioContext: CoroutineContext = Dispatchers.IO.limitedParallelism(1)
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + ioContext + LoggingExceptionHandler(this))

    @JvmField val stateFlow: MutableStateFlow<AgentState>
    @JvmField val presenceFlow: StateFlow<AgentState>

    /** Set while the client may keep a coordinator link; stopped blocks it until a retry. */
    @JvmField @Volatile var connected = false
    @JvmField @Volatile var stopped = false
    @JvmField @Volatile var currentConnection: SessionState2? = null
    @JvmField var pendingChoice: SessionState? = null
    @JvmField var pendingSwitch: PendingSwitch? = null
    @JvmField var failureCount = 0
    @JvmField var fastRetry = false
    @JvmField var lastRevisionAt: Long? = null
    @JvmField var lastIdleMoveAt: Long? = null
    @JvmField var helloJob: Job? = null
    @JvmField var reconnectJob: Job? = null
    @JvmField var connectJob: Job? = null
    @JvmField var pendingJob: Job? = null
    @JvmField var pendingTarget: RetryTarget? = null
    @JvmField var pendingNodeAttempt: StateHolder? = null
    @JvmField var activeSession: ActiveSession? = null
    @JvmField var socket: SignalSocket? = null
    @JvmField val backoffState = Backoff()
    @JvmField val pendingRequests = ConcurrentHashMap<String, PendingRequest>()
    @JvmField val pendingTransitions = ConcurrentHashMap<String, PendingTransition>()
    /** The node each coordinator key was last reached through. */
    @JvmField val routeCache = ConcurrentHashMap<String, String>()
    @JvmField val deviceStore = Payload()
    @JvmField val peerCandidateState = CodecDescriptor().apply { second = ArrayList<Any?>() }

    /** Set by the controller once it is built; gives the handlers the host connection. */
    @JvmField var listener: (() -> Any?)? = null

    /** A link that hears nothing for 45 s is dropped (MonitorLoop sends presence every 5 s). */
    @JvmField val heartbeatTimeoutMillis = 45_000L

    init {
        val settings = settingsFlow.value
        stateFlow = MutableStateFlow(createAgentState(identity.id, settings.deviceName, settings.toEndpoint()?.key))
        presenceFlow = stateFlow.asStateFlow()
        updateNodeList(settings)
        // The first pick ranks the nodes by a probe round; the node list's keys and website copies
        // are refreshed hourly from then on.
        scope.launch {
            probeNodeLatency(this@CoordinatorClient, null)
            start()
        }
        scope.launch { nodeLists.refreshNodeLoop(this@CoordinatorClient) }
    }

    /** Starts the link, or restarts it after a block once the user retries; the retry ends an administrative disconnect. */
    fun start() {
        connected = true
        stopped = false
        failureCount = 0
        stateFlow.update {
            AgentState.copy(it, null, null, null, null, false, false, null, false, null, null, 0, null, null, null, false,
                null, null, null, null, null, null, null, 8388542)
        }
        connectCurrentNode()
    }

    fun stop() {
        connected = false
        resetToOffline("stopped")
    }

    /** The node-list manager when the settings name the official coordinator, else null. */
    fun findCoordinatorNode(settings: ControllerSettings): NodeListManager? =
        if (settings.coordinatorHost == OFFICIAL_HOST && settings.coordinatorPort == OFFICIAL_PORT) nodeLists else null

    /** Publishes the enabled nodes and the pinned one for the settings screen. */
    fun updateNodeList(settings: ControllerSettings) {
        val nodes = findCoordinatorNode(settings)
        val choices = nodes?.enabledNodes()?.map { CoordinatorNodeChoice(it.id, it.region) } ?: emptyList()
        stateFlow.update {
            AgentState.copy(it, null, null, null, null, false, false, null, false, null, null, 0, null, null, null, false,
                null, null, choices, null, settings.getCoordinatorNode(), null, null, 7077887)
        }
    }

    fun onNodeListChanged(nodes: NodeListManager) {
        updateNodeList(settingsFlow.value)
    }

    /** Opens a link to the node the settings and the node list call for, unless one is open. */
    fun connectCurrentNode() {
        if (!connected || stopped || currentConnection != null || pendingChoice != null) return
        reconnectJob?.cancel()
        reconnectJob = null
        val settings = settingsFlow.value
        val endpoint = settings.toEndpoint()
        if (endpoint == null) {
            setStatus(ConnectionState.UNCONFIGURED, null, null)
            return
        }
        setStatus(ConnectionState.CONNECTING, null, null)
        val nodes = findCoordinatorNode(settings)
        if (nodes == null || !nodes.hasEnabledNodes()) {
            open(NodeTarget(if (nodes != null) "@seed" else null, endpoint, null, null))
            return
        }
        val pinned = settings.getCoordinatorNode()?.let(nodes::findNode)
        val ids = if (pinned != null) listOf(pinned.id) else {
            val first = nodes.selectNode(null).nodeId
            val second = nodes.selectNode(first).nodeId
            listOf(first, second).distinct()
        }
        val targets = ArrayList<NodeTarget>()
        for (id in ids) {
            val node = nodes.findNode(id) ?: continue
            val nodeEndpoint = CoordinatorEndpoint(node.host, node.port, endpoint.key, "wss://" + node.host + ":" + node.port + SIGNAL_PATH)
            targets.add(NodeTarget(node.id, nodeEndpoint, ArrayList(node.spkiSha256), node.region))
        }
        if (targets.isEmpty()) {
            open(NodeTarget("@seed", endpoint, null, null))
            return
        }
        val choice = SessionState(nodes, endpoint, settings, clock() + CHOICE_TIMEOUT_MS, targets)
        pendingChoice = choice
        for (target in targets) {
            val connection = SessionState2(this, target, endpoint.key, openOptions(target))
            choice.pendingPeers.add(connection)
            connection.connect()
        }
        choice.pendingRead = scope.launch {
            delay(CHOICE_TIMEOUT_MS)
            if (pendingChoice === choice) chooseCoordinator(choice)
        }
    }

    private fun open(target: NodeTarget) {
        val connection = SessionState2(this, target, target.endpoint.key, openOptions(target))
        currentConnection = connection
        connection.startedAt = clock()
        connection.connect()
    }

    private fun openOptions(target: NodeTarget) =
        SignalOpenOptions(target.nodeId, target.pins?.map { it as String }?.toSet() ?: emptySet<String>(), true, OPENING_TIMEOUT_MS)

    /** The choice still stands for this connection while it is pending and the settings are unchanged. */
    fun isSameChoice(choice: SessionState, connection: SessionState2): Boolean =
        pendingChoice === choice && !choice.closed && choice.settings == settingsFlow.value &&
            choice.pendingPeers.contains(connection)

    /**
     * Takes the first node (in ranking order) whose upgrade checked out, says hello on it and
     * drops the others. With none ready, it waits for the next one until the choice times out.
     */
    fun chooseCoordinator(choice: SessionState) {
        if (pendingChoice !== choice || choice.closed) return
        val ready = choice.pendingPeers.firstOrNull { it in choice.pendingKeys && !it.cancelled }
        val timedOut = clock() >= choice.timeoutMs
        if (ready == null) {
            if (!timedOut && choice.pendingPeers.any { !it.cancelled }) return
            pendingChoice = null
            choice.closed = true
            choice.pendingRead?.cancel()
            for (peer in choice.pendingPeers) peer.connection?.cancel()
            choice.owner.nodeSelector.excluded.addAll(choice.pendingPeers.mapNotNull { it.settings.nodeId })
            scheduleReconnect(choice.pendingPeers.firstNotNullOfOrNull { it.lastError } ?: "coordinator_offline")
            return
        }
        pendingChoice = null
        choice.closed = true
        choice.handshake = ready
        choice.pendingRead?.cancel()
        for (peer in choice.pendingPeers) {
            if (peer !== ready) {
                peer.reset()
                peer.connection?.cancel()
            }
        }
        currentConnection = ready
        ready.startedAt = clock()
        sendHello(ready)
    }

    fun completeSwitch(pendingSwitch: PendingSwitch, connection: SessionState2) {
        this.pendingSwitch = null
        pendingSwitch.deferred.complete(connection.settings.nodeId)
    }

    /** Sends the signed hello; the coordinator answers with hello-ack or an error. */
    fun sendHello(connection: SessionState2) {
        val hello = LinkedHashMap<String, Any?>()
        hello["type"] = "hello"
        hello["protocolVersion"] = PROTOCOL_VERSION
        hello["role"] = "controller"
        hello["platform"] = "android"
        hello["deviceId"] = identity.id
        hello["deviceName"] = settingsFlow.value.deviceName
        hello["publicKey"] = identity.publicKey
        hello["appVersion"] = appVersion()
        val challenge = connection.label
        if (challenge != null) {
            hello["binding"] = "spki-sha256-v1"
            hello["challenge"] = challenge
            hello["keyHash"] = connection.status
        }
        hello["nonce"] = hex(CryptoUtils.randomBytes(12))
        hello["timestamp"] = wallClock()
        connection.ready = true
        setStatus(ConnectionState.AUTHENTICATING, null, null)
        if (!send(connection, NetworkUtils.withSignature(identity.privateKey, hello))) {
            onNodeFailed(connection, null, "signal_connection_failed")
            return
        }
        connection.sendJob = scope.launch { onHelloTimeout(connection) }
    }

    fun send(connection: SessionState2, message: Map<*, *>): Boolean = sendMessage(connection, message)

    /** The TCP fallback's messages go out on the current verified link. */
    override fun send(message: Map<*, *>): Boolean = DiagnosticsCoroutine(this, message, null, 1).invokeSuspend(Unit) as Boolean

    fun sendMessage(connection: SessionState2, message: Map<*, *>): Boolean {
        val socket = connection.connection ?: return false
        if (connection.cancelled) return false
        return try {
            socket.send(toJsonString(message))
        } catch (e: Exception) {
            false
        }
    }

    /** Sends a message on the current verified link; false when there is none. */
    suspend fun sendToCoordinator(message: Map<*, *>): Boolean =
        withContext(ioContext, DiagnosticsCoroutine(this, message, null, 1) as suspend CoroutineScope.() -> Boolean)

    /** Sends a connection-outcome report when the coordinator of that key asked for them. */
    suspend fun submitReport(message: LinkedHashMap<*, *>, key: String): Boolean = withContext(ioContext) {
        ConnectionContinuation2(this@CoordinatorClient, message, key, null, 2).invokeSuspend(Unit) as Boolean
    }

    /** The rendezvous frame for a session probe on the current link, or null when there is no verified link. */
    suspend fun sendProbe(observerPort: Int?, probe: LinkedHashMap<*, *>): EncodedFrame? = withContext(ioContext) {
        ConnectionContinuation2(this@CoordinatorClient, observerPort, probe, null, 1).invokeSuspend(Unit) as EncodedFrame?
    }

    /** Presence goes out right after the hello-ack and with every heartbeat. */
    fun sendPresence(connection: SessionState2, initial: Boolean) {
        val now = wallClock()
        val nodeId = connection.settings.nodeId?.takeIf { it != "@seed" }
        val message = try {
            PresenceMessages.nodePresence(identity, nodeId, now, connection.expiresAt)
        } catch (e: IllegalArgumentException) {
            PresenceMessages.heartbeat(now)
        }
        val probe = connection.buffer
        probe.deadline = message["timestamp"] as? Long
        probe.elapsed = clock()
        if (!sendMessage(connection, message) && !initial) {
            onNodeFailed(connection, null, "signal_connection_failed")
        }
    }

    /**
     * Requests that waited for the link go out once it is online, and the rendezvous registration
     * starts.
     */
    fun flushPending(connection: SessionState2) {
        val waiting = connection.pending
        connection.pending = emptyList<Any?>()
        for (message in waiting) sendMessage(connection, message as Map<*, *>)
        refreshDevices()
        sendUdpRegister(connection)
        sendNetworkCandidates(connection, true)
        scope.launch { monitorUdpLoop(connection) }
    }

    fun refreshDevices() {
        send(PresenceMessages.refreshDevices())
    }

    fun startTimeSync(connection: SessionState2) {
        val offset = connection.expiresAt
        stateFlow.update {
            AgentState.copy(it, null, null, null, null, false, false, null, false, null, null, 0, null, offset, null, false,
                null, null, null, null, null, null, null, 8380415)
        }
    }

    /** Drops a link that stays silent longer than the heartbeat timeout. */
    suspend fun runWatchdog(connection: SessionState2) {
        val tracker = connection.buffer
        tracker.lastSeen = clock()
        while (currentConnection === connection && !connection.cancelled) {
            delay(heartbeatTimeoutMillis / 3)
            val lastSeen = tracker.lastSeen ?: continue
            if (clock() - lastSeen >= heartbeatTimeoutMillis && currentConnection === connection && !connection.cancelled) {
                Logger.log(TAG, "coordinator link silent for " + (clock() - lastSeen) + " ms")
                onNodeFailed(connection, null, "coordinator_offline")
                connection.connection?.cancel()
                return
            }
        }
    }

    /** Every message from the coordinator counts as a sign of life for the watchdog. */
    fun onMessage(connection: SessionState2, text: String) {
        connection.buffer.lastSeen = clock()
        scope.launch { CoordinatorMessageHandler(this@CoordinatorClient, connection, text, null, 1).invokeSuspend(Unit) }
    }

    /**
     * A failed attempt or a dropped link: the node is excluded from the next pick and a retry is
     * scheduled with a growing delay. code is a WebSocket close code, reason a failure code.
     */
    fun onNodeFailed(connection: SessionState2, code: Int?, reason: String?) {
        val choice = pendingChoice
        if (choice != null && choice.pendingPeers.contains(connection)) {
            connection.lastError = reason ?: closeReason(code)
            connection.reset()
            chooseCoordinator(choice)
            return
        }
        if (currentConnection !== connection || connection.cancelled) return
        val failure = reason ?: closeReason(code)
        Logger.log(TAG, "coordinator node " + connection.settings.endpoint.host + " failed: " + failure)
        connection.lastError = failure
        connection.settings.nodeId?.let { findCoordinatorNode(settingsFlow.value)?.nodeSelector?.excluded?.add(it) }
        dropConnection(connection)
        // A changed coordinator key blocks the link until the user trusts the new key (the reset).
        val keyChanged = failure == "coordinator_key_changed"
        if (failure in AgentState.fatalErrorCodes || keyChanged) {
            stopped = true
            stateFlow.update {
                AgentState.copy(it, null, null, ConnectionState.BLOCKED, failure, keyChanged, false, null, false, null, null, 0, null, null, null, false,
                    null, null, null, null, null, null, null, 8372167)
            }
            return
        }
        scheduleReconnect(failure)
    }

    /** Ends the link for an error code; blocking codes stop the client until the user retries. */
    fun disconnect(connection: SessionState2, code: String, blocking: Boolean, error: CoordinatorError?) {
        if (currentConnection !== connection) return
        Logger.log(TAG, "coordinator closed the link: $code")
        dropConnection(connection)
        connection.connection?.close(1000, code)
        if (blocking || code in AgentState.fatalErrorCodes) {
            stopped = true
            stateFlow.update {
                AgentState.copy(it, null, null, ConnectionState.BLOCKED, code, false, blocking, null, false, null, null, 0, null, null, error, false,
                    null, null, null, null, null, null, null, 8372135)
            }
            return
        }
        stateFlow.update {
            AgentState.copy(it, null, null, ConnectionState.OFFLINE, code, false, false, null, false, null, null, 0, null, null, error, false,
                null, null, null, null, null, null, null, 8372199)
        }
        scheduleReconnect(code)
    }

    fun onAdministrativeTerminate(connection: SessionState2, message: Map<*, *>) {
        val code = message["code"] as? String ?: "device_administratively_disconnected"
        disconnect(connection, code, true, null)
    }

    /** The devices as the coordinator last described them, which deltas and peer-status patch. */
    private val deviceMaps = ArrayList<Map<*, *>>()

    /** Takes device-list, device-delta and peer-status messages into the device list (DeviceEntry). */
    fun onDeviceUpdate(connection: SessionState2, message: Map<*, *>) {
        val devices = deviceMaps
        when (message["type"]) {
            "device-list" -> {
                devices.clear()
                (message["devices"] as? List<*>)?.let { list -> devices.addAll(list.filterIsInstance<Map<*, *>>()) }
            }
            "device-delta" -> {
                val removed = (message["removed"] as? List<*>)?.toSet() ?: emptySet<Any?>()
                devices.removeAll { (it as Map<*, *>)["id"] in removed }
                for (device in (message["devices"] as? List<*>).orEmpty()) {
                    val entry = device as? Map<*, *> ?: continue
                    val index = devices.indexOfFirst { (it as Map<*, *>)["id"] == entry["id"] }
                    if (index >= 0) devices[index] = entry else devices.add(entry)
                }
            }
            else -> {
                val id = message["deviceId"] ?: return
                val index = devices.indexOfFirst { (it as Map<*, *>)["id"] == id }
                if (index < 0) return
                val entry = LinkedHashMap(devices[index] as Map<*, *>)
                for ((key, value) in message) if (key != "type" && key != "deviceId") entry[key] = value
                devices[index] = entry
            }
        }
        val entries = ArrayList<Any?>(devices.mapNotNull { DeviceEntry.parse(it) })
        stateFlow.update {
            AgentState.copy(it, null, null, null, null, false, false, null, false, null, entries, it.deviceLists + 1, null, null, null, false,
                null, null, null, null, null, null, null, 8385535)
        }
    }

    /** A newer group snapshot replaces the group state (scope, group, management, applications); older ones are ignored. */
    fun onGroupSnapshot(connection: SessionState2, message: Map<*, *>) {
        val revision = (message["revision"] as? Number)?.toLong() ?: return
        val group = Invitations.parseGroup(message["currentGroup"])
        val applications = ValueParser.takeMaps(Int.MAX_VALUE, message["applications"])
        stateFlow.update {
            val groups = it.groups
            if (revision <= groups.revision) return
            val directoryRevision = maxOf(groups.directoryRevision, (message["directoryRevision"] as? Number)?.toLong() ?: 0L)
            AgentState.copy(it, null, null, null, null, false, false, null, false, null, null, 0,
                GroupState(revision, ValueParser.parseScope(message["scope"]), group, ValueParser.parseManagement(message["management"], group),
                    directoryRevision, applications), null, null, false,
                null, null, null, null, null, null, null, 8384511)
        }
    }

    /** Closes the link and publishes OFFLINE; the client stays started. */
    fun resetToOffline(reason: String) {
        val choice = pendingChoice
        if (choice != null) {
            pendingChoice = null
            choice.closed = true
            choice.pendingRead?.cancel()
            for (peer in choice.pendingPeers) {
                peer.reset()
                peer.connection?.cancel()
            }
        }
        val connection = currentConnection
        if (connection != null) {
            Logger.log(TAG, "coordinator link reset: $reason")
            dropConnection(connection)
            connection.connection?.close(1000, reason)
        }
        reconnectJob?.cancel()
        reconnectJob = null
        closeSocket()
        val endpoint = settingsFlow.value.toEndpoint()
        setStatus(if (endpoint == null) ConnectionState.UNCONFIGURED else ConnectionState.OFFLINE, null, null)
    }

    fun cancelPendingRetry(resetFailures: Boolean) {
        reconnectJob?.cancel()
        reconnectJob = null
        pendingJob?.cancel()
        pendingJob = null
        pendingTarget = null
        if (resetFailures) failureCount = 0
    }

    fun clearSoftDegradation() {
        if (fastRetry) return
        fastRetry = true
        if (connected && !stopped && currentConnection == null && pendingChoice == null) connectCurrentNode()
    }

    fun clearPendingState() {
        lastRevisionAt = null
    }

    private fun dropConnection(connection: SessionState2) {
        connection.reset()
        if (currentConnection === connection) currentConnection = null
        for (pending in pendingRequests.values) pending.deferred.complete(null)
        pendingRequests.clear()
        stateFlow.update {
            AgentState.copy(it, null, null, ConnectionState.OFFLINE, null, false, false, null, false, null, null, 0, null, null, null, false,
                null, null, null, null, null, null, null, 8388343)
        }
    }

    /** Retries after 1, 2, 4 ... 60 s; a soft-degradation clear retries after 1 s. */
    private fun scheduleReconnect(reason: String) {
        failureCount += 1
        if (!connected || stopped) return
        setStatus(ConnectionState.OFFLINE, reason, null)
        val delayMs = if (fastRetry) 1_000L else minOf(60_000L, 1_000L shl minOf(failureCount - 1, 6))
        fastRetry = false
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            delay(delayMs)
            probeNodeLatency(this@CoordinatorClient, null)
            reconnectJob = null
            connectCurrentNode()
        }
    }

    /** The failure code for a WebSocket close code; 1008 is the coordinator's refusal of this device. */
    private fun closeReason(code: Int?): String = when (code) {
        1008 -> "protocol_incompatible"
        1013 -> "node_busy"
        else -> "coordinator_offline"
    }

    private fun setStatus(status: ConnectionState, error: String?, explanation: CoordinatorError?) {
        stateFlow.update {
            AgentState.copy(it, null, null, status, error, false, false, null, false, null, null, 0, null, null, explanation, false,
                null, null, null, null, null, null, null, 8372199)
        }
    }

    /** Registers a request under a fresh id and waits up to 15 s for the reply of that type. */
    suspend fun requestWithTimeout(type: String, build: Function1<String, Map<*, *>>): Map<*, *>? {
        val connection = withContext(ioContext) { currentConnection?.takeIf { it.verified } } ?: return null
        val requestId = hex(CryptoUtils.randomBytes(16))
        val pending = PendingRequest(type, CompletableDeferred<Map<*, *>?>())
        pendingRequests[requestId] = pending
        try {
            if (!withContext(ioContext) { sendMessage(connection, build.invoke(requestId)) }) return null
            return withTimeoutOrNull(REQUEST_TIMEOUT_MS) { pending.deferred.await() as Map<*, *>? }
        } finally {
            pendingRequests.remove(requestId, pending)
        }
    }

    /** One page of the public group directory. */
    suspend fun fetchDirectory(query: String, cursor: String?): Map<*, *>? =
        requestWithTimeout("directory-result", DispatchLambda(2, query, cursor) as Function1<String, Map<*, *>>)

    /** One page of the public group directory; offline or unanswered gives coordinator_offline. */
    suspend fun searchGroups(query: SearchQuery): DirectoryResult {
        val reply = try {
            fetchDirectory(query.query, query.cursor)
        } catch (e: IllegalArgumentException) {
            return DirectoryResult(false, "invalid_directory_query", 0L, emptyList<Any?>(), null, null)
        } ?: return DirectoryResult(false, "coordinator_offline", 0L, emptyList<Any?>(), null, null)
        if (reply["ok"] != true) return DirectoryResult(false, reply["code"] as? String ?: "directory_failed", 0L, emptyList<Any?>(), null, null)
        val groups = (reply["groups"] as? List<*>).orEmpty().mapNotNull { NetworkUtils.parseGroup(it) }
        return DirectoryResult(true, null, (reply["revision"] as? Number)?.toLong() ?: 0L, groups, reply["nextCursor"] as? String, null)
    }

    /** A public group by id, as the coordinator's group-lookup-result describes it. */
    suspend fun lookupGroup(groupId: String): GroupLookupResult {
        val reply = requestWithTimeout("group-lookup-result", LookupAction(groupId, 1) as Function1<String, Map<*, *>>)
            ?: return GroupLookupResult(false, "coordinator_offline", null, null)
        if (reply["ok"] != true) return GroupLookupResult(false, reply["code"] as? String ?: "group_lookup_failed", null, null)
        val group = NetworkUtils.parseGroup(reply["group"]) ?: return GroupLookupResult(false, "group_lookup_failed", null, null)
        return GroupLookupResult(true, null, group, null)
    }

    /** Sends a signed group transition built by the caller and waits for its group-result. */
    suspend fun requestWithRetry(refreshFirst: Boolean, blocksVpn: Boolean, builder: Function2<DeviceIdentity, Function1<String, String?>, Map<String, Any?>>): GroupResult {
        val checked = Ref.BooleanRef()
        val supplied = Ref.BooleanRef()
        @Suppress("UNCHECKED_CAST")
        val message = BridgeFunction(builder as Function2<*, *, *>, checked, this, supplied) as Function2<DeviceIdentity, SessionState2?, Map<String, Any?>>
        return withContext(ioContext) { handleTransition(refreshFirst, { identity, session -> message.invoke(identity, session) }, blocksVpn) }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun sendRequest(builder: Function1<DeviceIdentity, Map<String, Any?>>): GroupResult =
        requestWithRetry(false, false, SwitchFunction(1, builder) as Function2<DeviceIdentity, Function1<String, String?>, Map<String, Any?>>)

    /** Retries a transition once the directory reaches the revision it was refused for. */
    @Suppress("UNCHECKED_CAST")
    suspend fun retryStaleRevision(timeoutMs: Long): Boolean {
        val wanted = lastRevisionAt ?: return true
        return withTimeoutOrNull(timeoutMs) {
            presenceFlow.first(ConnectionStateCoroutine(wanted, null, 0) as suspend (AgentState) -> Boolean)
            true
        } ?: false
    }

    fun scheduleSync() {
        send(linkedMapOf("type" to "group-sync", "timestamp" to wallClock()))
    }

    /** Opens the UDP socket the rendezvous packets use, if it is not open. */
    fun ensureSocket() {
        val current = socket
        if (current != null && !current.isClosed()) return
        // After three failed opens the socket waits for the next network change.
        if (backoffState.failures >= 3) return
        socket = try {
            transportFactory.resolve(IncomingBytesHandler(this, 0L, Long.MAX_VALUE))
        } catch (e: Exception) {
            backoffState.failures += 1
            Logger.warn(TAG, "rendezvous socket not opened", e)
            null
        }
    }

    /** Failed opens of the rendezvous socket since the last network change. */
    class Backoff {
        @JvmField var failures = 0

        fun reset() {
            failures = 0
        }
    }

    fun closeSocket() {
        socket?.close()
        socket = null
    }

    /** Registers this device's UDP address with the coordinator's rendezvous port. */
    fun sendUdpRegister(connection: SessionState2) {
        if (!connection.verified) return
        ensureSocket()
        val socket = socket ?: return
        connection.localPort = socket.localPort()
        connection.candidates = try {
            AddressUtils.candidatesFor(connection.localPort, addresses())
        } catch (e: Exception) {
            emptyList<Any?>()
        }
        val frame = ConnectionContinuation2(this, null, linkedMapOf<String, Any?>("type" to "udp-register", "deviceId" to identity.id), null, 1)
            .invokeSuspend(Unit) as EncodedFrame? ?: return
        try {
            // The packet goes to the machine the WebSocket reached, when that is known.
            val address = GroupActionTask(socket, connection.connection, frame.mimeType, 1).invoke() as java.net.InetAddress?
            socket.send(frame.payload, if (address != null) InetSocketAddress(address, frame.type) else InetSocketAddress(frame.mimeType, frame.type))
        } catch (e: Exception) {
            Logger.warn(TAG, "rendezvous packet not sent", e)
        }
    }

    /** Reports this device's public candidates for the rendezvous port. */
    fun sendNetworkCandidates(connection: SessionState2, force: Boolean) {
        val socket = socket ?: return
        scope.launch {
            val report = collectCandidates(socket.localPort()) ?: return@launch
            val message = LinkedHashMap<String, Any?>(report)
            message["type"] = "network-candidates"
            if (force || message != peerCandidateState.third) {
                peerCandidateState.third = message
                sendMessage(connection, message)
            }
        }
    }

    /** The decoded reply of the rendezvous port: the address this device is seen from. */
    fun onUdpReply(bytes: ByteArray) {
        val connection = currentConnection ?: return
        val key = connection.secret ?: return
        val decoded = try {
            RendezvousPacket.decodePacket(bytes, key)
        } catch (e: Exception) {
            null
        } as? Map<*, *> ?: return
        GroupActionTask(connection, decoded, this, 0).invoke()
    }

    fun selectNodeIfReady(attempt: StateHolder): String? =
        if (attempt.ready) findCoordinatorNode(settingsFlow.value)?.selectNode(currentConnection?.settings?.nodeId)?.nodeId else null

    /** One presence message: the heartbeat of the link. */
    fun refreshSession(session: SessionState2) {
        sendPresence(session, false)
    }

    fun sendNodeMessage(nodes: NodeListManager, message: Any?, source: String) {
        val previous = nodes.changeCount
        if (nodes.applyNodeList(message, source) == "unknown-key") {
            scope.launch(block = NodeListRefresh(this, nodes, message, null) as suspend CoroutineScope.() -> Unit)
        }
        if (nodes.changeCount != previous) onNodeListChanged(nodes)
    }

    suspend fun refreshKeys(nodes: NodeListManager) {
        if (nodes.refreshWebsiteNodeLists(wallClock())) withContext(ioContext) { onNodeListChanged(nodes) }
    }

    fun stateOf(target: RetryTarget): TargetState = if (currentConnection == null) TargetState.IDLE else TargetState.ACTIVE

    companion object {
        private const val TAG = "QualetroSignal"
        const val OFFICIAL_HOST = "coordinator.example"
        const val OFFICIAL_PORT = 7800
        const val SIGNAL_PATH = "/v1/signal"
        const val PROTOCOL_VERSION = 1L
        const val OPENING_TIMEOUT_MS = 10_000L
        const val CHOICE_TIMEOUT_MS = 12_000L
        const val REQUEST_TIMEOUT_MS = 15_000L

        /** Codes after which the next transition starts from the directory's snapshot revision. */
        @JvmField val REVISION_RESET_CODES: Set<String> = setOf("group_revision_stale", "group_revision_conflict")

        /** The shape of the address cookie the rendezvous port hands out. */
        @JvmField val TOKEN_PATTERN = Regex("^[A-Za-z0-9_-]{16,128}$")

        @JvmStatic fun currentNode(client: CoordinatorClient): NodeListManager? = client.findCoordinatorNode(client.settingsFlow.value)

        @JvmStatic fun createAgentState(id: String, name: String, endpointKey: String?): AgentState =
            AgentState(id, name, endpointKey, if (endpointKey == null) ConnectionState.UNCONFIGURED else ConnectionState.OFFLINE, null, false, false, null,
                false, null, emptyList<Any?>(), 0, GroupState.EMPTY, null, null, false, null, null, emptyList<Any?>(), null, null, null, null)

        /** With no link, a pending node attempt waits for the network; true means nothing more to do now. */
        @JvmStatic fun scheduleAttempt(client: CoordinatorClient): Boolean {
            if (client.pendingChoice != null) return true
            val attempt = client.pendingNodeAttempt ?: return false
            return !attempt.ready
        }

        /** A node list that changed under a settings reset starts a fresh selection round. */
        @JvmStatic fun onNodeChanged(client: CoordinatorClient, nodes: NodeListManager) {
            nodes.nodeSelector.excluded.clear()
            client.updateNodeList(client.settingsFlow.value)
        }

        /** Probes the enabled nodes when a probe round is due. */
        @JvmStatic suspend fun probeNodeLatency(client: CoordinatorClient, nodes: NodeListManager?) {
            val manager = nodes ?: currentNode(client) ?: return
            if (manager.isRefreshDue(client.clock())) manager.refreshNodeNames(client.clock)
        }

        private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
