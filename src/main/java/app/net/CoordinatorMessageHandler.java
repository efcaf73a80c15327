/*
 * Handles one text message from the coordinator for a CoordinatorClient, as a suspendable
 * two-argument function whose body is chosen by variant. Variant 0 only reports the connection's
 * node as failed, with the message as reason. Any other variant parses the message as a JSON
 * object and dispatches on its "type" field: "hello-ack" finishes the handshake by checking and
 * storing the UDP session id and key, updating node-list, agent and transport state, and starting
 * follow-up work, while the other types feed heartbeat timing, device and group updates,
 * pending-request completion, error handling and transport events. Work only proceeds while the
 * SessionState2 is still the client's current, open, unclosed connection, and that is rechecked
 * after calls that can replace it. AgentState is only changed through compare-and-set retry loops
 * on the client's stateFlow, so concurrent writers are never overwritten.
 */
package app.net;

import android.util.Log;
import app.core.PasswordPolicy;

import app.net2.Announcement;
import app.net2.ClockSync;
import app.net2.ConnectionOutcomes;
import app.net2.CoordinatorError;
import app.net2.CoordinatorErrorMessage;
import app.net2.FeatureNegotiation;
import app.net2.CurrentGroup;
import app.net2.GroupManagement;
import app.net2.GroupPolicy;
import app.net2.GroupResult;
import app.net2.GroupScope;
import app.net2.GroupState;
import app.net2.Invitations;
import app.net2.JsCoercion;
import app.net2.JsonParser;
import app.net2.LocalizedRegion;
import app.net2.ParseError;
import app.net2.TcpFallbackController;
import app.net2.TimeTracker;
import app.net2.ValueParser;
import app.selection.NodeSelector;
import app.tcp.SignalChannel;
import app.session2.PeerConnectCallback;
import app.session2.QualetroConnection;

import java.util.AbstractMap;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.Logger;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One instance carries a single pending message. invoke builds a fresh copy through create, bound
 * to the caller's continuation, and runs it, so the fields here never change after construction.
 */
public final class CoordinatorMessageHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the body that invoke, create and invokeSuspend run. Only 0 is special: any other
     * value behaves like 1, and create passes 1 to the copy it builds.
     */
    public final int variant;

    /**
     * Client whose connection state, stateFlow, pending maps and jobs are read and updated while
     * the message is handled.
     */
    public final CoordinatorClient client;

    /**
     * Raw coordinator text. For variant 0 it is only the failure reason; otherwise it must be
     * exactly one JSON object, or the message is dropped.
     */
    public final String message;

    /**
     * Connection the message arrived on. It is compared with client.currentConnection so that
     * messages from a replaced or closed connection have no effect.
     */
    public final SessionState2 connection;

    public CoordinatorMessageHandler(CoordinatorClient coordinatorClient, SessionState2 sessionState2, String str, Continuation continuation, int variant) {
        // Arity 2 matches the Function2 contract of invoke, which receives a coroutine scope and a
        // continuation.
        super(2, continuation);
        this.variant = variant;
        this.client = coordinatorClient;
        this.connection = sessionState2;
        this.message = str;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical. They build a fresh instance through create, run its body
        // with Unit, and return Unit; invokeSuspend returns Unit on every path, so nothing here
        // waits on a suspension.
        switch (this.variant) {
            case 0:
                CoordinatorMessageHandler coordinatorMessageHandler = (CoordinatorMessageHandler) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coordinatorMessageHandler.invokeSuspend(unit);
                return unit;
            default:
                CoordinatorMessageHandler coordinatorMessageHandler2 = (CoordinatorMessageHandler) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coordinatorMessageHandler2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies client, connection and message into a new instance tied to the given
        // continuation, so each run has its own continuation state.
        switch (this.variant) {
            case 0:
                return new CoordinatorMessageHandler(this.client, this.connection, this.message, continuation, 0);
            default:
                return new CoordinatorMessageHandler(this.client, this.connection, this.message, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                // Rethrows if the value this body was resumed with carries a failure, before any
                // work is done.
                ResultKt.throwOnFailure(obj);
                // Passes null as the middle argument, so only the connection and the message text
                // reach onNodeFailed.
                this.client.onNodeFailed(this.connection, null, this.message);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                CoordinatorClient coordinatorClient = this.client;
                SessionState2 sessionState2 = this.connection;
                String text = this.message;
                // Stale-message guard: if another connection has become current, or this one is
                // closed or not yet open, the message is ignored.
                if (coordinatorClient.currentConnection != sessionState2 || sessionState2.cancelled || !sessionState2.ready) {
                    return Unit.INSTANCE;
                }
                Object parsed;
                // The whole text must be one JSON value with only whitespace around it. For
                // example, an object followed by extra text parses, then fails the trailing check;
                // that failure, like any other ParseError, becomes null and the message is
                // dropped.
                try {
                    JsonParser parser = new JsonParser(text);
                    parser.skipWhitespace();
                    parsed = parser.parseValue(0);
                    parser.skipWhitespace();
                    if (parser.position < text.length()) {
                        parser.fail("Unexpected trailing content");
                        throw null;
                    }
                } catch (ParseError unused) {
                    parsed = null;
                }
                // Only JSON objects are handled. Arrays, strings, numbers and null are dropped
                // without any reply.
                Map map = parsed instanceof Map ? (Map) parsed : null;
                if (map == null) {
                    return Unit.INSTANCE;
                }
                // Any non-error message clears errorReported, and the error branch sets it again,
                // so the flag reflects whether the latest message was an error.
                if (!Intrinsics.areEqual(map.get("type"), "error")) {
                    sessionState2.errorReported = false;
                }
                Object type = map.get("type");
                if (Intrinsics.areEqual(type, "hello-ack")) {
                    // deadlineMs is only set at the end of a successful hello-ack, so a second
                    // hello-ack on the same connection is ignored.
                    if (sessionState2.deadlineMs != null) {
                        return Unit.INSTANCE;
                    }
                    // Session id and key are both optional here. A missing or non-string value
                    // becomes null, and that null then fails the checks below.
                    Object udpSessionIdValue = map.get("udpSessionId");
                    String udpSessionId = udpSessionIdValue instanceof String ? (String) udpSessionIdValue : null;
                    Object udpSessionKeyValue = map.get("udpSessionKey");
                    String udpSessionKeyText = udpSessionKeyValue instanceof String ? (String) udpSessionKeyValue : null;
                    byte[] sessionKey;
                    // A key that is not valid Base64 becomes null instead of throwing, which sends
                    // the handshake into the encryption-required disconnect below.
                    if (udpSessionKeyText == null) {
                        sessionKey = null;
                    } else {
                        try {
                            sessionKey = Base64.getDecoder().decode(StringsKt.trim((CharSequence) udpSessionKeyText).toString());
                        } catch (IllegalArgumentException unused2) {
                            sessionKey = null;
                        }
                    }
                    // Every failed check breaks out of this block to the disconnect below. Only a
                    // fully valid handshake returns from inside it.
                    validSession:
                    {
                        // Three conditions must all hold: udpEncryption is exactly "aes-256-gcm",
                        // and the id is present and exactly 32 characters long.
                        if (Intrinsics.areEqual(map.get("udpEncryption"), "aes-256-gcm") && udpSessionId != null && udpSessionId.length() == 32) {
                            // The session id must consist of hex digits only
                            for (int i2 = 0; i2 < udpSessionId.length(); i2++) {
                                // Maps a character to its hex value. '0' to '9' minus '0' gives 0
                                // to 9, 'a' to 'f' minus 'W' (87) gives 10 to 15, and 'A' to 'F'
                                // minus '7' (55) gives 10 to 15; anything else is -1. For example,
                                // 'c' is 99, and 99 - 87 = 12. The upper bounds ':' and 'g' are
                                // the characters right after '9' and 'f'.
                                int hexValue = udpSessionId.charAt(i2);
                                if (hexValue >= '0' && hexValue < ':') {
                                    hexValue -= '0';
                                } else if (hexValue >= 'a' && hexValue < 'g') {
                                    hexValue -= 'W';
                                } else if (hexValue >= 'A' && hexValue < 'G') {
                                    hexValue -= '7';
                                } else {
                                    hexValue = -1;
                                }
                                if (hexValue < 0) {
                                    break validSession;
                                }
                            }
                            // The decoded key must be exactly 32 bytes, as 44 Base64 characters
                            // with padding give. Any other length, or a missing key, falls through
                            // to the disconnect.
                            if (sessionKey != null && sessionKey.length == 32) {
                                // Before the new key replaces it, any previous secret goes through
                                // the same call a rejected key gets on the failure path.
                                byte[] oldSecret = sessionState2.secret;
                                if (oldSecret != null) {
                                    ArraysKt.fill(oldSecret, (byte) 0, 0, oldSecret.length);
                                }
                                sessionState2.resolvedHost = null;
                                // Lower-casing with Locale.ROOT stores the id in one canonical
                                // form, so 'ABC…' and 'abc…' give the same token on any device
                                // locale.
                                String lowerCase = udpSessionId.toLowerCase(Locale.ROOT);
                                sessionState2.token = lowerCase;
                                sessionState2.secret = sessionKey;
                                // udpPort is used only when it is a Long in the range 1 to 65535.
                                // For example, 0, 70000 or a non-integer value fall back to the
                                // configured endpoint port.
                                Object portValue = map.get("udpPort");
                                Long l = portValue instanceof Long ? (Long) portValue : null;
                                int port;
                                if (l != null) {
                                    int requestedPort = (int) l.longValue();
                                    Integer num = requestedPort;
                                    if (1 > requestedPort || requestedPort >= 65536) {
                                        num = null;
                                    }
                                    if (num != null) {
                                        port = num;
                                    } else {
                                        port = sessionState2.settings.endpoint.port;
                                    }
                                } else {
                                    port = sessionState2.settings.endpoint.port;
                                }
                                // The chosen port is kept in maxAttempts.
                                sessionState2.maxAttempts = port;
                                // Marks the handshake as verified. Standalone "announcement"
                                // messages are only applied once this is true.
                                sessionState2.verified = true;
                                // active becomes true when at least one entry of
                                // featureNegotiation is accepted by FeatureNegotiation.find(1, 1,
                                // entry); a missing or empty list leaves it false. It is copied
                                // into agent state further down.
                                Object featureValue = map.get("featureNegotiation");
                                List list = featureValue instanceof List ? (List) featureValue : null;
                                boolean negotiated = false;
                                if (list != null && !list.isEmpty()) {
                                    for (Object feature : list) {
                                        if (FeatureNegotiation.find(1, 1, feature) != null) {
                                            negotiated = true;
                                            break;
                                        }
                                    }
                                }
                                sessionState2.active = negotiated;
                                sessionState2.dirty = ConnectionOutcomes.INSTANCE.hasOutcomeReports(map);
                                // The type check always passes here, since this branch only runs
                                // for hello-ack. A tags list counts only if it has between 1 and
                                // 16 entries and one of them is numerically 1; a list of 17
                                // entries is ignored even if it contains 1.
                                boolean tagged = false;
                                if (Intrinsics.areEqual(map.get("type"), "hello-ack")) {
                                    Object tagsValue = map.get("groupDeviceTags");
                                    List tags = tagsValue instanceof List ? (List) tagsValue : null;
                                    if (tags != null && tags.size() <= 16 && !tags.isEmpty()) {
                                        for (Object tag : tags) {
                                            if (tag instanceof Number && ((Number) tag).doubleValue() == 1.0) {
                                                tagged = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                sessionState2.notified = tagged;
                                // Stamping deadlineMs from the client clock is what later makes
                                // the duplicate hello-ack guard above take effect.
                                sessionState2.deadlineMs = (Long) coordinatorClient.clock.invoke();
                                // A successful handshake cancels any send job still attached to
                                // this connection.
                                Job sendJob = sessionState2.sendJob;
                                if (sendJob != null) {
                                    sendJob.cancel((CancellationException) null);
                                }
                                // Success resets the client's retry bookkeeping: failure count,
                                // last revision marker and fast-retry mode.
                                coordinatorClient.failureCount = 0;
                                coordinatorClient.lastRevisionAt = null;
                                coordinatorClient.fastRetry = false;
                                // Node-list handling only runs when there is a current
                                // NodeListManager and the target names a node.
                                NodeListManager nodeListManagerCurrentNode = CoordinatorClient.currentNode(coordinatorClient);
                                if (nodeListManagerCurrentNode != null) {
                                    NodeTarget nodeTarget = sessionState2.settings;
                                    String str5 = nodeTarget.nodeId;
                                    if (str5 != null) {
                                        // A "nodeList" in the hello-ack is applied first. An
                                        // "unknown-key" result starts a NodeListRefresh with the
                                        // same payload, and a changed revision runs
                                        // onNodeListChanged.
                                        Object nodeList = map.get("nodeList");
                                        if (nodeList != null) {
                                            int previousRevision = nodeListManagerCurrentNode.getChangeCount();
                                            if (nodeListManagerCurrentNode.applyNodeList(nodeList, "hello-ack").equals("unknown-key")) {
                                                BuildersKt.launch(coordinatorClient.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NodeListRefresh(coordinatorClient, nodeListManagerCurrentNode, nodeList, null));
                                            }
                                            if (nodeListManagerCurrentNode.getChangeCount() != previousRevision) {
                                                coordinatorClient.onNodeListChanged(nodeListManagerCurrentNode);
                                                // onNodeListChanged can replace the current
                                                // connection, so handling stops if this one is no
                                                // longer current.
                                                if (coordinatorClient.currentConnection != sessionState2) {
                                                    return Unit.INSTANCE;
                                                }
                                            }
                                        }
                                        // Resets the selector for the newly reached node and reads
                                        // its previous node id. A switch is only recorded
                                        // between two different real ids: going from "n1" to "n2"
                                        // counts, but going from or to "@seed" does not.
                                        NodeSelector nodeSelector = nodeListManagerCurrentNode.nodeSelector;
                                        nodeSelector.excluded.clear();
                                        nodeSelector.round = 0;
                                        String previousNode = nodeSelector.previous;
                                        if (previousNode == null || previousNode.equals(str5) || previousNode.equals("@seed") || str5.equals("@seed")) {
                                            previousNode = null;
                                        }
                                        nodeSelector.previous = str5;
                                        // The sticky node id is persisted through writeCache only
                                        // when it actually changes and is not the "@seed"
                                        // placeholder.
                                        if (!str5.equals("@seed") && !str5.equals(nodeListManagerCurrentNode.stickyId)) {
                                            nodeListManagerCurrentNode.stickyId = str5;
                                            nodeListManagerCurrentNode.writeCache();
                                        }
                                        LocalizedRegion localizedRegion = nodeTarget.region;
                                        if (previousNode != null) {
                                            Logger.info("ExampleSignal", "switched from coordinator node " + previousNode + " to " + str5);
                                        }
                                        MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                                        Object expected;
                                        AgentState copy;
                                        // Compare-and-set loop: everything is recomputed from the
                                        // latest value on each retry. activeNode is null when no
                                        // nodes are enabled and the target has no pins. A new
                                        // NodeSwitch with the current wall time is built only when
                                        // a real switch happened and the target has a region;
                                        // otherwise the existing record is kept.
                                        do {
                                            expected = stateFlow.getValue();
                                            AgentState agentState = (AgentState) expected;
                                            String activeNode = !nodeListManagerCurrentNode.hasEnabledNodes() && nodeTarget.pins == null ? null : str5;
                                            NodeSwitch nodeSwitch;
                                            if (previousNode != null && localizedRegion != null) {
                                                nodeSwitch = new NodeSwitch(str5, localizedRegion, System.currentTimeMillis());
                                            } else {
                                                nodeSwitch = agentState.nodeSwitch;
                                            }
                                            copy = AgentState.copy(agentState, null, null, null, null, false, false, null,
                                                    false, null, null, 0, null, null, null, false, null,
                                                    null, null, activeNode, null, nodeSwitch, null, 5767167);
                                        } while (!stateFlow.compareAndSet(expected, copy));
                                    }
                                }
                                // Rechecked because the node-list steps above may have closed or
                                // replaced this connection.
                                if (coordinatorClient.currentConnection == sessionState2 && !sessionState2.cancelled) {
                                    // A pending switch is completed only when it was waiting for
                                    // this exact connection. One that belongs to another
                                    // connection is left untouched.
                                    PendingSwitch pendingSwitch = coordinatorClient.pendingSwitch;
                                    if (pendingSwitch != null) {
                                        if (pendingSwitch.connection != sessionState2) {
                                            pendingSwitch = null;
                                        }
                                        if (pendingSwitch != null) {
                                            coordinatorClient.completeSwitch(pendingSwitch, sessionState2);
                                        }
                                    }
                                    // The route is remembered only when both the route and its key
                                    // are known.
                                    if (sessionState2.route != null && sessionState2.routeKey != null) {
                                        coordinatorClient.routeCache.put(sessionState2.routeKey, sessionState2.route);
                                    }
                                    sessionState2.timeSync = ClockSync.parse(map);
                                    long wallNow = ((Number) coordinatorClient.wallClock.invoke()).longValue();
                                    Object serverTime;
                                    Long clockOffset;
                                    // Offsets are only trusted for plausible clocks and are clamped to one minute
                                    if (ClockSync.parse(map) != null && 0L <= wallNow
                                            && wallNow < 9007199254740992L
                                            && (serverTime = map.get("serverTime")) instanceof Number && !(JsCoercion.toNumber(serverTime) < 1.0)) {
                                        clockOffset = RangesKt.coerceIn((long) JsCoercion.toNumber(serverTime) - wallNow, -60000L, 60000L);
                                    } else {
                                        clockOffset = null;
                                    }
                                    sessionState2.expiresAt = clockOffset;
                                    // Heartbeat work starts only after the session fields above
                                    // are set, since it reads this connection's state.
                                    sessionState2.retryJob = BuildersKt.launch(coordinatorClient.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionTask(coordinatorClient, sessionState2, null, 0));
                                    // A separate server time for agent state, where 0 is allowed
                                    // unlike the check above. Non-numeric or negative values
                                    // become null.
                                    Object serverTimeValue = map.get("serverTime");
                                    Number serverTimeMs;
                                    if (serverTimeValue != null) {
                                        if (!(serverTimeValue instanceof Number) || !(JsCoercion.toNumber(serverTimeValue) >= 0.0)) {
                                            serverTimeValue = null;
                                        }
                                        if (serverTimeValue != null) {
                                            serverTimeMs = (long) JsCoercion.toNumber(serverTimeValue);
                                        } else {
                                            serverTimeMs = null;
                                        }
                                    } else {
                                        serverTimeMs = null;
                                    }
                                    MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                                    Object expected;
                                    AgentState agentState;
                                    String trustRole;
                                    Long serverOffset;
                                    boolean featuresNegotiated;
                                    String natPunchStrategy;
                                    // Compare-and-set loop that sets the status to ONLINE.
                                    // trustRole defaults to "member" when absent or not a string.
                                    // serverOffset is the raw difference, for example 5000 - 2000
                                    // = 3000, and is null when the wall time is out of range.
                                    // natPunchStrategy is kept only when it is exactly
                                    // "nat-predict1", and the hello-ack's announcement is parsed
                                    // here.
                                    do {
                                        expected = stateFlow.getValue();
                                        agentState = (AgentState) expected;
                                        Object roleValue = map.get("trustRole");
                                        if (roleValue instanceof String) {
                                            trustRole = (String) roleValue;
                                        } else {
                                            trustRole = null;
                                        }
                                        if (trustRole == null) {
                                            trustRole = "member";
                                        }
                                        if (serverTimeMs != null) {
                                            long serverMs = serverTimeMs.longValue();
                                            serverOffset = 0L <= wallNow && wallNow < 9007199254740992L
                                                    ? Long.valueOf(serverMs - wallNow) : null;
                                        } else {
                                            serverOffset = null;
                                        }
                                        featuresNegotiated = sessionState2.active;
                                        Object strategyValue = map.get("natPunchStrategy");
                                        String strategy = strategyValue instanceof String ? (String) strategyValue : null;
                                        natPunchStrategy = strategy != null && strategy.equals("nat-predict1") ? strategy : null;
                                    } while (!stateFlow.compareAndSet(expected,
                                            AgentState.copy(agentState, null, null, ConnectionState.ONLINE, null, false, false, trustRole, false,
                                            null, null, 0, null, serverOffset, null, featuresNegotiated, null, natPunchStrategy, null, null,
                                            null, null, ValueParser.INSTANCE.parseAnnouncement(map.get("announcement")), 4005703)));
                                    // Time sync runs only when ClockSync accepted the hello-ack.
                                    if (sessionState2.timeSync != null) {
                                        coordinatorClient.startTimeSync(sessionState2);
                                    }
                                    // Rechecked before each stage because the state updates above
                                    // can run code that replaces the connection.
                                    if (coordinatorClient.currentConnection == sessionState2 && !sessionState2.cancelled) {
                                        Function0 serviceRef = coordinatorClient.listener;
                                        if (serviceRef != null) {
                                            // The transport receives the endpoint key (what
                                            // submitReport compares) and the whole hello-ack map.
                                            // This needs a service reference; without one the
                                            // stage is skipped.
                                            String host = sessionState2.settings.endpoint.key;
                                            QualetroConnection transport = (QualetroConnection) serviceRef.invoke();
                                            BuildersKt.launch(transport.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                                                transport.onCoordinatorHello(host, map);
                                                return Unit.INSTANCE;
                                            });
                                        }
                                        if (coordinatorClient.currentConnection == sessionState2 && !sessionState2.cancelled) {
                                            Function0 serviceRef2 = coordinatorClient.listener;
                                            if (serviceRef2 != null) {
                                                QualetroConnection transport = (QualetroConnection) serviceRef2.invoke();
                                                TcpFallbackController tcpFallback = transport.tcpFallback;
                                                boolean punchSupported = false;
                                                // TCP punching is enabled only when "tcpPunch" lists
                                                // between 1 and 8 entries and one of them is
                                                // numerically 1. Otherwise enabled is set to false,
                                                // clearing any earlier value.
                                                if (Intrinsics.areEqual(map.get("type"), "hello-ack")) {
                                                    Object punchValue = map.get("tcpPunch");
                                                    List punchVersions = punchValue instanceof List ? (List) punchValue : null;
                                                    if (punchVersions != null && punchVersions.size() <= 8
                                                            && !punchVersions.isEmpty()) {
                                                        for (Object version : punchVersions) {
                                                            if (version instanceof Number && ((Number) version).doubleValue() == 1.0) {
                                                                punchSupported = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // A connection without its TCP fallback controller takes no punch.
                                                if (tcpFallback != null) {
                                                    tcpFallback.enabled = punchSupported;
                                                }
                                                // Registration is only sent over the fallback
                                                // channel when punching was just enabled.
                                                if (tcpFallback != null && tcpFallback.enabled) {
                                                    SignalChannel channel = tcpFallback.channel;
                                                    Pair[] pairs = new Pair[2];
                                                    pairs[0] = new Pair("type", "tcp-punch-register");
                                                    List supportedVersions = CollectionsKt.listOf(1);
                                                    pairs[1] = new Pair("versions", supportedVersions);
                                                    channel.send(MapsKt.mapOf(pairs));
                                                }
                                            }
                                            // Queued messages are flushed and presence is
                                            // announced only after the state is ONLINE. The
                                            // watchdog, ConnectionTask variant 1, is started last.
                                            if (coordinatorClient.currentConnection == sessionState2 && !sessionState2.cancelled) {
                                                coordinatorClient.flushPending(sessionState2);
                                                coordinatorClient.sendPresence(sessionState2, true);
                                                sessionState2.timeoutJob = BuildersKt.launch(coordinatorClient.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionTask(coordinatorClient, sessionState2, null, 1));
                                            }
                                        }
                                    }
                                }
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    // Failure path for any invalid session id, key or cipher. A decoded but
                    // rejected key goes through the same call as an old secret before the
                    // connection is dropped.
                    if (sessionKey != null) {
                        ArraysKt.fill(sessionKey, (byte) 0, 0, sessionKey.length);
                    }
                    // Disconnects with the encryption-required reason, false for the third
                    // argument and no CoordinatorError.
                    coordinatorClient.disconnect(sessionState2, "coordinator_udp_encryption_required", false, null);
                    return Unit.INSTANCE;
                }
                // Heartbeat acks refresh the clock offset only when time sync is active. Unlike
                // the hello-ack, a missing or invalid timestamp keeps the previous offset instead
                // of clearing it.
                if (Intrinsics.areEqual(type, "heartbeat-ack")) {
                    if (sessionState2.timeSync != null) {
                        long wallNow = ((Number) coordinatorClient.wallClock.invoke()).longValue();
                        Object timestamp;
                        Number offset;
                        // The type test always holds in this branch. The range and value checks
                        // match the hello-ack offset: the wall time must be in 0 to 2^53 and the
                        // timestamp at least 1.
                        if (Intrinsics.areEqual(map.get("type"), "heartbeat-ack") && 0L <= wallNow
                                && wallNow < 9007199254740992L && (timestamp = map.get("timestamp")) instanceof Number
                                && !(JsCoercion.toNumber(timestamp) < 1.0)) {
                            offset = RangesKt.coerceIn((long) JsCoercion.toNumber(timestamp) - wallNow, -60000L, 60000L);
                        } else {
                            offset = null;
                        }
                        if (offset != null) {
                            sessionState2.expiresAt = offset.longValue();
                        }
                    }
                    // RTT is measured only when echoTimestamp equals the pending probe value. A
                    // non-matching echo leaves the probe pending, so a later matching ack can
                    // still complete it.
                    TimeTracker rttProbe = sessionState2.buffer;
                    Object echoTimestamp = map.get("echoTimestamp");
                    if (echoTimestamp instanceof Number && rttProbe.deadline != null) {
                        long echoed = (long) JsCoercion.toNumber(echoTimestamp);
                        Long pendingEcho = rttProbe.deadline;
                        if (pendingEcho != null && echoed == pendingEcho.longValue()) {
                            // Round trip is the probe clock now minus sentAt; for example, sent at
                            // 10000 and now 10120 gives 120. The probe is cleared on any match,
                            // but the value is stored only when it is between 0 and 29999 ms.
                            long roundTrip = ((Number) rttProbe.clock.invoke()).longValue() - rttProbe.elapsed;
                            rttProbe.deadline = null;
                            if (roundTrip >= 0L && roundTrip < 30000L) {
                                rttProbe.firstSeen = roundTrip;
                                MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                                Object value;
                                // Retries until the compare-and-set succeeds; the loop body is
                                // intentionally empty.
                                while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                        AgentState.copy((AgentState) value, null, null, null, null, false, false, null,
                                        false, null, null, 0, null, null, null, false, sessionState2.buffer.firstSeen, null, null,
                                        null, null, null, null, 8323071))) {
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                // Device list, delta and peer-status messages all go to the same client handler.
                if (Intrinsics.areEqual(type, "device-list") || Intrinsics.areEqual(type, "device-delta")
                        || Intrinsics.areEqual(type, "peer-status")) {
                    coordinatorClient.onDeviceUpdate(sessionState2, map);
                } else if (Intrinsics.areEqual(type, "group-snapshot")) {
                    coordinatorClient.onGroupSnapshot(sessionState2, map);
                } else if (Intrinsics.areEqual(type, "group-result")) {
                    // The transition id finds and removes the waiting request; a missing id is
                    // looked up as "". Results for unknown or already completed transitions are
                    // ignored.
                    String transitionKey = JsCoercion.toStringValue(JsCoercion.firstTruthy(map.get("transitionId"), ""));
                    PendingTransition pendingTransition = (PendingTransition) coordinatorClient.pendingTransitions.remove(transitionKey);
                    if (pendingTransition != null) {
                        // These flags from the original request decide which optional fields of
                        // the result are taken.
                        boolean expectsPassword = pendingTransition.expectsPassword;
                        boolean expectsInvitation = pendingTransition.expectsInvitation;
                        boolean expectsInvitationGroup = pendingTransition.expectsInvitationGroup;
                        boolean ok = Intrinsics.areEqual(map.get("ok"), Boolean.TRUE);
                        Object scopeValue = JsCoercion.getProperty(map, "scope");
                        double remaining = JsCoercion.toNumber(JsCoercion.getProperty(map, "remainingAttempts"));
                        Object passwordValue = map.get("password");
                        String password;
                        // A password is kept only when one was expected, the result is ok, and the
                        // value is a string that breaks none of PasswordPolicy's rules.
                        if (!expectsPassword || !ok || !(passwordValue instanceof String) || !PasswordPolicy.findProblems(password = (String) passwordValue).isEmpty()) {
                            password = null;
                        }
                        // Failed results get an error code, "group_request_failed" when absent,
                        // passed to truncate with a limit of 64. Successful results get none.
                        String errorCode = ok ? null
                                : JsCoercion.truncate(JsCoercion.toStringValue(JsCoercion.firstTruthy(JsCoercion.getProperty(map, "code"), "group_request_failed")),
                                64);
                        String transitionId = JsCoercion.toStringValue(JsCoercion.firstTruthy(JsCoercion.getProperty(map, "transitionId"), ""));
                        // Missing or negative revisions become 0, an infinite one becomes
                        // Long.MAX_VALUE, and fractions are truncated, so 7.9 becomes 7.
                        double revisionValue = JsCoercion.max(0.0, JsCoercion.toNumberOrDefault(JsCoercion.getProperty(map, "revision"), 0.0));
                        long revision;
                        if (Double.isInfinite(revisionValue)) {
                            revision = Long.MAX_VALUE;
                        } else {
                            revision = (long) revisionValue;
                        }
                        GroupScope scope;
                        if (scopeValue instanceof Map) {
                            scope = ValueParser.INSTANCE.parseScope(scopeValue);
                        } else {
                            scope = null;
                        }
                        // A finite remaining-attempts value is bounded by 0 and 10 and cast to
                        // int. NaN or an infinite value gives null.
                        Integer remainingAttempts = Double.isFinite(remaining) ? Integer.valueOf((int) RangesKt.coerceIn(remaining, 0.0, 10.0))
                                : null;
                        LinkedHashMap invitation = null;
                        // An invitation is built only for an expected, successful result. It needs
                        // a code that normalizes to non-null, an id that passes
                        // Invitations.ID_PATTERN (a missing id is tested as ""), and a valid
                        // expiry. Any failure leaves the invitation null without failing the
                        // result.
                        if (ok && expectsInvitation) {
                            Object invitationValue = map.get("invitation");
                            Map invitationMap = invitationValue instanceof Map ? (Map) invitationValue : null;
                            if (invitationMap != null) {
                                Object codeValue = invitationMap.get("code");
                                String rawCode = codeValue instanceof String ? (String) codeValue : null;
                                String code = Invitations.normalizeCode(rawCode == null ? "" : rawCode);
                                if (code != null) {
                                    Object idValue = invitationMap.get("id");
                                    String id = idValue instanceof String ? (String) idValue : null;
                                    if (Invitations.ID_PATTERN.matches(id != null ? id : "") && Invitations.isValidExpiry(invitationMap.get("expiresAt"))) {
                                        Pair[] pairs = new Pair[5];
                                        // The code is shown in groups of four characters
                                        String formattedCode = CollectionsKt.joinToString(StringsKt.chunked(code, 4), "-", "", "", -1, "...", null);
                                        // The id and expiry are copied as received. Only the code
                                        // is reformatted, and the link is built from that
                                        // formatted code.
                                        pairs[0] = new Pair("id", invitationMap.get("id"));
                                        pairs[1] = new Pair("code", formattedCode);
                                        String link = "https://sharelink.example/i/" + formattedCode;
                                        pairs[2] = new Pair("link", link);
                                        pairs[3] = new Pair("expiresAt", invitationMap.get("expiresAt"));
                                        // QR rows are stored however Invitations.parseQrRows
                                        // returns them.
                                        List qrRows = Invitations.parseQrRows(invitationMap.get("qrRows"));
                                        pairs[4] = new Pair("qrRows", qrRows);
                                        invitation = MapsKt.linkedMapOf(pairs);
                                    }
                                }
                            }
                        }
                        Map invitationGroup = null;
                        // A group from the invitation is included only for an expected, successful
                        // result, when Invitations.parseGroup accepts it and its expiresAt is
                        // valid.
                        if (ok && expectsInvitationGroup) {
                            Object groupValue = map.get("invitationGroup");
                            CurrentGroup group = Invitations.parseGroup(groupValue);
                            if (group != null) {
                                Map groupMap = groupValue instanceof Map ? (Map) groupValue : null;
                                Object expiresAt = groupMap != null ? groupMap.get("expiresAt") : null;
                                if (Invitations.isValidExpiry(expiresAt)) {
                                    Collection hostOnlyDeviceIds = group.hostOnly;
                                    Pair idPair = new Pair("groupId", group.session);
                                    Pair namePair = new Pair("name", group.name);
                                    Pair[] policyPairs = new Pair[3];
                                    GroupPolicy policy = group.policy;
                                    // The policy map always has mode, version and permissions.
                                    // transitionId is added only when present.
                                    policyPairs[0] = new Pair("mode", policy.mode);
                                    policyPairs[1] = new Pair("version", policy.version);
                                    LinkedHashMap permissions = policy.permissions.toMap();
                                    policyPairs[2] = new Pair("permissions", permissions);
                                    Map policyMap = MapsKt.linkedMapOf(policyPairs);
                                    String policyTransitionId = policy.transitionId;
                                    if (policyTransitionId != null) {
                                        policyMap.put("transitionId", policyTransitionId);
                                    }
                                    AbstractMap groupOut = MapsKt.linkedMapOf(idPair, namePair,
                                            new Pair("policy", policyMap));
                                    // The network id is added only when present, and host-only
                                    // device ids only when the collection is non-empty, so absent
                                    // fields are omitted rather than null.
                                    String zeroTierNetworkId = group.zeroTierNetwork;
                                    if (zeroTierNetworkId != null) {
                                        groupOut.put("zeroTierNetworkId", zeroTierNetworkId);
                                    }
                                    if (!hostOnlyDeviceIds.isEmpty()) {
                                        groupOut.put("hostOnlyDeviceIds", hostOnlyDeviceIds);
                                    }
                                    invitationGroup = MapsKt.plus(groupOut, new Pair("expiresAt", expiresAt));
                                }
                            }
                        }
                        Long retryAfterMs;
                        // Only "group_password_busy" gets a retry delay. A missing or non-numeric
                        // retryAfterMs defaults to 1000, then is bounded by 250 and 5000. This
                        // reads "code" from the map directly, whatever ok says.
                        if (Intrinsics.areEqual(map.get("code"), "group_password_busy")) {
                            Object retryValue = map.get("retryAfterMs");
                            Number retryNumber = retryValue instanceof Number ? (Number) retryValue : null;
                            retryAfterMs = RangesKt.coerceIn(retryNumber != null ? retryNumber.longValue() : 1000L, 250L, 5000L);
                        } else {
                            retryAfterMs = null;
                        }
                        // The coordinator's message is parsed only for failed results.
                        CoordinatorErrorMessage errorMessage = ok ? null : ValueParser.INSTANCE.parseMessage(map.get("message"));
                        GroupResult groupResult = new GroupResult(ok, errorCode, transitionId, revision, scope, remainingAttempts, password, invitation, invitationGroup, retryAfterMs, errorMessage);
                        // After a successful removal, stream choices for the removed device are
                        // forgotten through a settings update. A failure there is logged to
                        // both logs and does not stop the result from being delivered.
                        String removedDeviceId = pendingTransition.removedDeviceId;
                        if (ok && removedDeviceId != null) {
                            try {
                                coordinatorClient.updateSettings.invoke(new DispatchLambda(1, coordinatorClient, removedDeviceId));
                            } catch (Exception e) {
                                Log.e("ExampleSignal",
                                        "could not forget stream choices for a removed member", e);
                                Logger.record('E', "ExampleSignal",
                                        "could not forget stream choices for a removed member", e);
                            }
                        }
                        // The waiter is resumed only after the settings step has run or failed.
                        pendingTransition.deferred.complete(groupResult);
                    }
                } else if (Intrinsics.areEqual(type, "directory-result") || Intrinsics.areEqual(type, "group-lookup-result")) {
                    // A pending request is completed only when its stored type matches this
                    // message's type. A mismatched reply leaves the entry waiting, for example a
                    // "group-lookup-result" for a "directory-result" request.
                    String requestId = JsCoercion.toStringValue(JsCoercion.firstTruthy(JsCoercion.getProperty(map, "requestId"), ""));
                    PendingRequest pendingRequest = (PendingRequest) coordinatorClient.pendingRequests.get(requestId);
                    if (pendingRequest != null) {
                        if (!pendingRequest.type.equals(map.get("type"))) {
                            pendingRequest = null;
                        }
                        if (pendingRequest != null) {
                            coordinatorClient.pendingRequests.remove(requestId);
                            pendingRequest.deferred.complete(map);
                        }
                    }
                } else if (Intrinsics.areEqual(type, "directory-changed")) {
                    // Only the latest known revision changes: a finite, non-negative revision that
                    // differs from the current one replaces it, and the other directory fields are
                    // carried over. Otherwise the same directory is written back unchanged.
                    MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                    Object expected;
                    AgentState agentState;
                    GroupState directory;
                    do {
                        expected = stateFlow.getValue();
                        agentState = (AgentState) expected;
                        directory = agentState.groups;
                        double revisionValue = JsCoercion.toNumber(JsCoercion.getProperty(map, "revision"));
                        if (Double.isFinite(revisionValue) && !(revisionValue < 0.0)) {
                            long revision = (long) revisionValue;
                            if (revision != directory.directoryRevision) {
                                long snapshotRevision = directory.revision;
                                GroupScope scope = directory.scope;
                                CurrentGroup group = directory.currentGroup;
                                GroupManagement details = directory.management;
                                List applications = directory.applications;
                                directory = new GroupState(snapshotRevision, scope, group, details, revision, applications);
                            }
                        }
                    } while (!stateFlow.compareAndSet(expected,
                            AgentState.copy(agentState, null, null, null, null, false, false, null, false, null,
                            null, 0, directory, null, null, false, null, null, null, null, null, null,
                            null, 8384511)));
                } else if (Intrinsics.areEqual(type, "error")) {
                    MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                    // A missing or empty error code becomes "coordinator_error".
                    String code = JsCoercion.toStringValue(JsCoercion.firstTruthy(map.get("code"), ""));
                    if (code.length() == 0) {
                        code = "coordinator_error";
                    }
                    CoordinatorError coordinatorError = ValueParser.INSTANCE.parseError(map.get("message"), code);
                    // Sets the error flag that the first check of this method clears again on the
                    // next non-error message.
                    sessionState2.errorReported = true;
                    if (code.equals("node_busy")) {
                        sessionState2.nodeBusy = true;
                    }
                    // For these codes, the next request starts from the directory's snapshot
                    // revision.
                    if (CoordinatorClient.REVISION_RESET_CODES.contains(code)) {
                        coordinatorClient.lastRevisionAt = ((AgentState) stateFlow.getValue()).groups.revision;
                    }
                    // Codes in fatalErrorCodes end the connection. The third argument is true
                    // only for the banned and administratively disconnected codes. Any other code
                    // is stored in agent state together with the parsed error.
                    if (AgentState.fatalErrorCodes.contains(code)) {
                        coordinatorClient.disconnect(sessionState2, code,
                                code.equals("device_banned")
                                || code.equals("device_administratively_disconnected")
                                || code.equals("device_globally_banned"), coordinatorError);
                    } else {
                        Object expected;
                        AgentState agentState;
                        do {
                            expected = stateFlow.getValue();
                            agentState = (AgentState) expected;
                        } while (!stateFlow.compareAndSet(expected,
                                AgentState.copy(agentState, null, null, null, code, false, false, null, false, null,
                                null, 0, null, null, coordinatorError, false, null, null, null, null, null,
                                null, null, 8372207)));
                    }
                } else if (Intrinsics.areEqual(type, "administrative-terminate")) {
                    // Administrative termination is handed off with the whole message map.
                    coordinatorClient.onAdministrativeTerminate(sessionState2, map);
                } else if (Intrinsics.areEqual(type, "connect-offer")) {
                    // Every incoming connect offer is refused with "device_not_shared". The
                    // requestId is echoed back as received, even when it is missing.
                    Pair[] pairs = new Pair[3];
                    Object requestId = map.get("requestId");
                    pairs[0] = new Pair("type", "connect-error");
                    pairs[1] = new Pair("requestId", requestId);
                    pairs[2] = new Pair("code", "device_not_shared");
                    coordinatorClient.send(sessionState2, MapsKt.linkedMapOf(pairs));
                } else if (Intrinsics.areEqual(type, "connect-ready") || Intrinsics.areEqual(type, "connect-error")
                        || Intrinsics.areEqual(type, "session-ended") || Intrinsics.areEqual(type, "connect-punch-plan")
                        || Intrinsics.areEqual(type, "tcp-punch-prepare")
                        || Intrinsics.areEqual(type, "tcp-punch-start") || Intrinsics.areEqual(type, "tcp-punch-error")) {
                    // Connection and punch events need the transport. The receipt time is read
                    // from the transport clock before the task is scheduled, so the task gets the
                    // arrival time rather than the time it runs.
                    Function0 serviceRef = coordinatorClient.listener;
                    if (serviceRef != null) {
                        QualetroConnection transport = (QualetroConnection) serviceRef.invoke();
                        long receivedAt = ((Number) transport.clock.invoke()).longValue();
                        BuildersKt.launch(transport.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PeerConnectCallback(map, transport, receivedAt, null));
                    }
                } else if (Intrinsics.areEqual(type, "announcement") && sessionState2.verified && map.containsKey("announcement")) {
                    Object announcementValue = map.get("announcement");
                    Announcement announcement;
                    if (announcementValue == null) {
                        announcement = null;
                    } else {
                        announcement = ValueParser.INSTANCE.parseAnnouncement(announcementValue);
                        if (announcement == null) {
                            return Unit.INSTANCE;
                        }
                    }
                    MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                    Object value;
                    while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                            AgentState.copy((AgentState) value, null, null, null, null, false, false, null,
                            false, null, null, 0, null, null, null, false, null, null, null,
                            null, null, null, announcement, 4194303))) {
                    }
                }
                // Messages of any other type are ignored.
                return Unit.INSTANCE;
        }
    }
}
