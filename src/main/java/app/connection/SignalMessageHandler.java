/*
 * Handles one decoded signalling message for a connection, dispatching on its "type" field to
 * "connect-ready", "connect-error", "session-ended" or "connect-punch-plan" and ignoring any other
 * type. For connect-ready it checks the peer's signed accept against the request stored in
 * sentRequests, then builds candidate routes, probe settings and a negotiated feature set into a
 * Ready value. It then derives the session key and either rebuilds the pending replacement session
 * or installs a new active NativePeer, publishes NEGOTIATING state and starts the first route
 * attempt. For connect-error it retries or fails the matching replacement or pending connect
 * according to the error code. All shared state lives on the connection, and its stateFlow is
 * changed only through compare-and-set loops.
 */
package app.connection;

import app.features.FieldSelector;
import app.gamepad.GamepadKt;
import app.platform.PlatformResolver;
import app.replacement.ReplacementSession;
import app.session.AdminRequests;
import app.session.CoordinatorErrorExplanation;
import app.session.CryptoUtils;
import app.session.DeviceEntry;
import app.session.DroppedFeature;
import app.session.EndpointPolicy;
import app.session.FeatureEntry;
import app.session.FeatureManifest;
import app.session.FeatureManifestParser;
import app.session.IpAddressUtils;
import app.session.JsonValues;
import app.session.KeyEncoding;
import app.session.LeaseTimer;
import app.session.ManifestParseResult;
import app.session.PeerTokens;
import app.session.Probe;
import app.session.Ready;
import app.session.Route;
import app.session.SelectedFeature;
import app.session.SessionFeatures;
import app.session.SessionKeys;
import app.signal.AgentState;
import app.signal.DeviceSessionManager;
import app.signal.StringPredicate;
import app.signing.SignatureVerifier;
import app.stream.ui.StreamUtilsKt;

import app.text.Charsets;

import f5.Job;

import h4.Triple;
import h4.Unit;

import i4.EmptyList;
import i4.EmptyMap;

import i5.MutableStateFlow;

import l4.Continuation;

import n4.SuspendLambda;

import u4.Function2;

import v2.StringBuilderUtils;

import v4.Intrinsics;

import app.groups.security.ResultKt;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class SignalMessageHandler extends SuspendLambda implements Function2 {
    /**
     * Receive time of the message; only the "connect-punch-plan" branch reads it, passing it
     * unchanged to handlePunchSchedule.
     */
    public final long $receivedAt;
    /**
     * The decoded message. Fields read straight from it are checked with instanceof, so a field of
     * the wrong type counts as missing instead of throwing a ClassCastException.
     */
    public final Map<String, Object> $signal;
    /**
     * The connection whose request maps, pending connect, replacement session, active session and
     * state flow this handler reads and changes.
     */
    public final QualetroConnection this$0;

    /**
     * Arity 2 given to super matches invoke's two arguments, scope and completion.
     */
    public SignalMessageHandler(Map map, QualetroConnection qualetroConnection, long receivedAt, Continuation completion) {
        super(2, completion);
        this.$signal = map;
        this.this$0 = qualetroConnection;
        this.$receivedAt = receivedAt;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh handler through create and runs its body at once; every return
        // path of invokeSuspend yields Unit.INSTANCE, so invoke returns Unit too.
        SignalMessageHandler handler = (SignalMessageHandler) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Copies the three captured values into a new instance bound to the given continuation, so
        // no run shares fields with another.
        return new SignalMessageHandler(this.$signal, this.this$0, this.$receivedAt, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume argument is only handed to ResultKt.throwOnFailure; the body never reads it
        // for anything else.
        ResultKt.throwOnFailure(obj);
        Map map = this.$signal;
        // A missing or non-string type matches none of the four branches, so the message is
        // dropped and Unit is returned.
        Object type = map.get("type");
        QualetroConnection connection = this.this$0;
        if (Intrinsics.areEqual(type, "connect-ready")) {
            MutableStateFlow stateFlow = connection.stateFlow;
            DeviceSessionManager deviceSessionManager = connection.appState;
            Object requestIdValue = map.get("requestId");
            String requestId = requestIdValue instanceof String ? (String) requestIdValue : null;
            // A connect-ready without a string requestId is ignored completely: no request is
            // forgotten and no state changes.
            if (requestId != null) {
                Attribute attribute = (Attribute) connection.sentRequests.get(requestId);
                // No outgoing request is stored under this id. If recentPeers still holds a peer
                // for it, that entry is removed and sendSessionEnd is called for the peer with
                // flag false; otherwise the message is dropped.
                if (attribute == null) {
                    String peer = (String) connection.recentPeers.remove(requestId);
                    if (peer != null) {
                        connection.sendSessionEnd(peer, requestId, false);
                    }
                } else {
                    // This device's id. The accept must name it as sourceId, and it is an input to
                    // the session key derivation.
                    String id = connection.identity.deviceId;
                    String natObserved = ((AgentState) deviceSessionManager.stateAccess.state.getValue()).natObserved;
                    String observedHost = natObserved != null ? d5.h_2.Y0(natObserved, ':', natObserved) : null;
                    String expectedPeerId = attribute.deviceId;
                    // List from serverSettings. Its set form gates which route local addresses are
                    // accepted, and its first element is the local address for a legacy endpoint.
                    List localAddresses = (List) connection.serverSettings.a();
                    FeatureManifest localManifest = attribute.featureManifest;
                    Map localNetwork = attribute.localNetwork;
                    Ready ready;
                    // Two labelled blocks: "break invalid" and falling off the end of any failed
                    // check both reach ready = null, while only a fully built Ready leaves by
                    // "break validation", skipping that assignment.
                    validation: {
                        invalid: {
                            if (Intrinsics.areEqual(map.get("requestId"), requestId)) {
                                Object peerValue = map.get("peer");
                                Map peer = peerValue instanceof Map ? (Map) peerValue : null;
                                // Missing peer or accept objects become empty maps, so the checks
                                // below fail through their normal paths instead of on null.
                                Map emptyMap = EmptyMap.INSTANCE;
                                if (peer == null) {
                                    peer = emptyMap;
                                }
                                Object acceptValue = map.get("accept");
                                Map accept = acceptValue instanceof Map ? (Map) acceptValue : null;
                                if (accept == null) {
                                    accept = emptyMap;
                                }
                                Object peerIdValue = peer.get("id");
                                Object publicKeyValue = peer.get("publicKey");
                                String publicKey = publicKeyValue instanceof String ? (String) publicKeyValue : null;
                                // The peer must present a publicKey string and an id equal to the
                                // deviceId stored with the outgoing request; a reply naming any
                                // other device ends with ready = null.
                                if (publicKey != null && (peerIdValue instanceof String && peerIdValue.equals(expectedPeerId))) {
                                    String peerId = (String) peerIdValue;
                                    // The key must also pass PeerTokens.keyMatchesId for that id,
                                    // which binds the signing key to the expected device before
                                    // the signature is checked.
                                    if (PeerTokens.keyMatchesId(publicKey, peerId)) {
                                        // These seven fields are both required and signed. Their
                                        // order here fixes the order of entries in signedPayload.
                                        List signedFields = i4.n_2.b0(new String[]{"type", "requestId", "sourceId", "targetId",
                                                "ephemeralPublicKey", "nonce", "timestamp"});
                                        // every signed field has to be present in the accept message
                                        for (Object field : signedFields) {
                                            // A single missing key rejects the whole accept.
                                            // containsKey is used, so a key that is present with a
                                            // null value still passes this check.
                                            if (!accept.containsKey((String) field)) {
                                                break invalid;
                                            }
                                        }
                                        // The accept must echo our requestId, name this device as
                                        // sourceId and the expected peer as targetId. A message
                                        // signed for another request or another pair of devices
                                        // fails here.
                                        if (Intrinsics.areEqual(accept.get("requestId"), requestId)
                                                && Intrinsics.areEqual(accept.get("sourceId"), id)
                                                && Intrinsics.areEqual(accept.get("targetId"), peerIdValue)) {
                                            Object ephemeralValue = accept.get("ephemeralPublicKey");
                                            String ephemeralKey = ephemeralValue instanceof String ? (String) ephemeralValue : null;
                                            if (ephemeralKey != null) {
                                                byte[] ephemeralBytes = null;
                                                try {
                                                    ephemeralBytes = Base64.getDecoder().decode(d5.h_2.a1(ephemeralKey).toString());
                                                } catch (IllegalArgumentException ignored) {
                                                    // malformed base64 leaves ephemeralBytes null
                                                }
                                                // The key must decode from base64 and be accepted by
                                                // KeyEncoding.tryParse as EPHEMERAL_KEY_TYPE. Only
                                                // the original string goes into Ready; the decoded
                                                // bytes are used only for this check.
                                                if (ephemeralBytes != null
                                                        && KeyEncoding.tryParse(KeyEncoding.EPHEMERAL_KEY_TYPE, ephemeralBytes) != null) {
                                                    // Rebuilds exactly what the signature covers: the
                                                    // seven required fields in list order, kept in order
                                                    // by LinkedHashMap. Other accept fields, including
                                                    // signature itself, are left out.
                                                    LinkedHashMap signedPayload = new LinkedHashMap<>();
                                                    for (String field : (List<String>) signedFields) {
                                                        signedPayload.put(field, accept.get(field));
                                                    }
                                                    // replaces and features are covered only when their
                                                    // keys are present. An accept without them is
                                                    // verified against a payload that lacks those keys,
                                                    // not one that holds null for them.
                                                    for (String field : (List<String>) i4.n_2.b0(new String[]{"replaces",
                                                            "features"})) {
                                                        if (accept.containsKey(field)) {
                                                            signedPayload.put(field, accept.get(field));
                                                        }
                                                    }
                                                    Object signature = accept.get("signature");
                                                    // verify gets null when signature is not a string.
                                                    // Only a true result leads on to route building;
                                                    // false ends with ready = null.
                                                    if (SignatureVerifier.verify(publicKey, signedPayload,
                                                            signature instanceof String ? (String) signature : null)) {
                                                        // Port that the local side advertised with this
                                                        // request. Native IPv6 routes must name the same
                                                        // port, and the port must lie in 1..65535.
                                                        int localPort = (int) JsonValues.toDouble(
                                                                localNetwork != null ? localNetwork.get("localPort") : null);
                                                        Object candidatesValue = localNetwork != null ? localNetwork.get("candidates") : null;
                                                        Iterable candidates = candidatesValue instanceof List ? (List) candidatesValue : null;
                                                        Iterable emptyList = EmptyList.INSTANCE;
                                                        // Normalized candidate addresses from the local
                                                        // network description. Entries without a string
                                                        // address, or whose address normalizes to null, are
                                                        // skipped. Only the native IPv6 test reads the
                                                        // resulting set.
                                                        ArrayList candidateAddresses = new ArrayList<>();
                                                        for (Object candidate : candidates == null ? emptyList : candidates) {
                                                            Object address = JsonValues.field(candidate, "address");
                                                            String addressText = address instanceof String ? (String) address : null;
                                                            String normalized = addressText != null ? IpAddressUtils.normalize(addressText) : null;
                                                            if (normalized != null) {
                                                                candidateAddresses.add(normalized);
                                                            }
                                                        }
                                                        Set localCandidates = i4.m_2.N0(candidateAddresses);
                                                        Set localAddressSet = i4.m_2.N0(localAddresses);
                                                        // Keys of the form localAddress|endpointAddress|port
                                                        // record routes already accepted, so a route
                                                        // repeated in the peer's list is added once and the
                                                        // first copy wins.
                                                        HashSet seenRoutes = new HashSet<>();
                                                        ArrayList routes = new ArrayList<>();
                                                        Object routesValue = JsonValues.field(peer, "routes");
                                                        Iterable peerRoutes = routesValue instanceof List ? (List) routesValue : null;
                                                        Iterator iterator = i4.m_2.F0(peerRoutes == null ? emptyList : peerRoutes,
                                                                16).iterator();
                                                        while (iterator.hasNext()) {
                                                            // Reset for each route, so a rejected kind on one
                                                            // route never carries over to the next.
                                                            String kind = "unknown";
                                                            Object route = iterator.next();
                                                            String localAddress = JsonValues.asString(
                                                                    JsonValues.orDefault(JsonValues.field(route, "localAddress"), ""));
                                                            Object endpoint = JsonValues.field(route, "endpoint");
                                                            String endpointAddress = JsonValues.asString(
                                                                    JsonValues.orDefault(JsonValues.field(endpoint, "address"), ""));
                                                            double port = JsonValues.toDouble(JsonValues.field(endpoint, "port"));
                                                            // A route counts as native IPv6 only if all of these
                                                            // hold: our localPort is in 1..65535, the route is
                                                            // family 6, it requires path proof, it names the
                                                            // same localPort, its local address has a network
                                                            // prefix equal to the endpoint's, that address is
                                                            // one of our candidates, and its kind is native-ipv6
                                                            // or native-ipv6-lan. For example, with localPort
                                                            // 50000 and matching prefixes, a route with
                                                            // localPort 50001 is not native.
                                                            boolean nativeIpv6 = 1 <= localPort && localPort < 65536
                                                                    && JsonValues.toDouble(JsonValues.field(route, "family")) == 6.0
                                                                    && Intrinsics.areEqual(JsonValues.field(route, "requiresPathProof"),
                                                                    Boolean.TRUE)
                                                                    && JsonValues.toDouble(JsonValues.field(route, "localPort")) == localPort
                                                                    && IpAddressUtils.networkPrefix(localAddress) != null
                                                                    && Intrinsics.areEqual(IpAddressUtils.networkPrefix(localAddress),
                                                                    IpAddressUtils.networkPrefix(endpointAddress))
                                                                    && i4.m_2.o0((Iterable) localCandidates, IpAddressUtils.normalize(localAddress))
                                                                    && i4.m_2.o0((Iterable) i4.a0_2.Z(new String[]{"native-ipv6",
                                                                    "native-ipv6-lan"}), JsonValues.field(route, "kind"));
                                                            // A route with an empty local address is accepted
                                                            // only when there are no local addresses and its
                                                            // kind is public-p2p.
                                                            boolean publicFallback = localAddressSet.isEmpty() && localAddress.length() == 0
                                                                    && Intrinsics.areEqual(JsonValues.field(route, "kind"), "public-p2p");
                                                            // Acceptance rules. A family 6 route must be native.
                                                            // The local address must be known, or the route
                                                            // native, or the public fallback must apply. The
                                                            // endpoint must pass EndpointPolicy.isAllowed unless
                                                            // the route is native. The port must be whole and in
                                                            // 1..65535. For example, family 4 with a known local
                                                            // address, an allowed endpoint and port 7000.0
                                                            // passes, while port 7000.5 or 70000 fails.
                                                            if ((JsonValues.toDouble(JsonValues.field(route, "family")) != 6.0 || nativeIpv6)
                                                                    && (nativeIpv6 || localAddressSet.contains(localAddress) || publicFallback)
                                                                    && (nativeIpv6 || EndpointPolicy.isAllowed(endpointAddress))
                                                                    && JsonValues.isWhole(port) && !(port < 1.0) && !(port > 65535.0)) {
                                                                int portNumber = (int) port;
                                                                // The key uses the int port, so 7000 and 7000.0
                                                                // count as the same route; a second copy is skipped
                                                                // without error.
                                                                if (seenRoutes.add(localAddress + "|" + endpointAddress + "|" + portNumber)) {
                                                                    Object kindValue = JsonValues.field(route, "kind");
                                                                    // A kind that is not a string, or not in
                                                                    // PeerTokens.allowedPaths, stays "unknown". Native
                                                                    // routes keep their kind, which was already limited
                                                                    // to the two native values.
                                                                    if (kindValue instanceof String
                                                                            && (PeerTokens.allowedPaths.contains(kindValue) || nativeIpv6)) {
                                                                        kind = (String) kindValue;
                                                                    }
                                                                    boolean fallback = Intrinsics.areEqual(JsonValues.field(route, "fallback"),
                                                                            Boolean.TRUE);
                                                                    // Every non-native route is recorded as family 4
                                                                    // with local port 0. Native routes keep family 6 and
                                                                    // our advertised localPort.
                                                                    int family = nativeIpv6 ? 6 : 4;
                                                                    int routeLocalPort = nativeIpv6 ? localPort : 0;
                                                                    // The peer's routerMapped flag is kept only for
                                                                    // non-native routes; native routes always record
                                                                    // false.
                                                                    boolean routerMapped = !nativeIpv6
                                                                            && Intrinsics.areEqual(JsonValues.field(route, "routerMapped"),
                                                                            Boolean.TRUE);
                                                                    routes.add(new Route(localAddress, endpointAddress, portNumber, kind,
                                                                            fallback, family, routeLocalPort, nativeIpv6, routerMapped));
                                                                }
                                                            }
                                                        }
                                                        if (routes.isEmpty()) {
                                                            // single legacy endpoint, bound to the first local address
                                                            Object legacyEndpoint = JsonValues.field(peer, "endpoint");
                                                            Object legacyAddress = JsonValues.field(legacyEndpoint, "address");
                                                            double legacyPort = JsonValues.toDouble(JsonValues.field(legacyEndpoint, "port"));
                                                            String firstLocal = (String) i4.m_2.t0(localAddresses);
                                                            // The legacy endpoint needs a string address, a
                                                            // whole port in 1..65535, an address that passes
                                                            // EndpointPolicy.isAllowed and at least one local
                                                            // address. For example, port 443.5 or an empty local
                                                            // list adds nothing.
                                                            if (JsonValues.isString(legacyAddress) && legacyPort > 0.0 && firstLocal != null
                                                                    && JsonValues.isWhole(legacyPort) && legacyPort <= 65535.0
                                                                    && EndpointPolicy.isAllowed(JsonValues.asString(legacyAddress))) {
                                                                String legacyAddressText = JsonValues.asString(legacyAddress);
                                                                // The legacy route carries no kind information and
                                                                // is recorded as family 4, no fallback, local port
                                                                // 0, not native and not router-mapped.
                                                                routes.add(new Route(firstLocal, legacyAddressText, (int) legacyPort,
                                                                        "unknown", false, 4, 0, false, false));
                                                            }
                                                        }
                                                        // The predicate is built from observedHost, which
                                                        // comes from natObserved, or from an empty string
                                                        // when no natObserved value is known.
                                                        StringPredicate observedMatch = new StringPredicate(
                                                                observedHost == null ? "" : observedHost, 15);
                                                        // routes the predicate rejects come first, the others after them
                                                        ArrayList preferredRoutes = new ArrayList<>();
                                                        // Each group is built in its own pass, so routes
                                                        // keep their original relative order inside each
                                                        // group. The predicate is called twice for every
                                                        // route.
                                                        for (Object route : routes) {
                                                            if (!(Boolean) observedMatch.invoke(route)) {
                                                                preferredRoutes.add(route);
                                                            }
                                                        }
                                                        ArrayList deferredRoutes = new ArrayList<>();
                                                        for (Object route : routes) {
                                                            if ((Boolean) observedMatch.invoke(route)) {
                                                                deferredRoutes.add(route);
                                                            }
                                                        }
                                                        ArrayList orderedRoutes = i4.m_2.B0(preferredRoutes, deferredRoutes);
                                                        // With no usable route the accept is rejected:
                                                        // control falls through to ready = null, the same as
                                                        // for a bad signature.
                                                        if (!orderedRoutes.isEmpty()) {
                                                            Object nameValue = peer.get("name");
                                                            String name = nameValue instanceof String ? (String) nameValue : null;
                                                            // A missing or non-string name becomes the empty
                                                            // string and a missing platform becomes "unknown".
                                                            // Both may be replaced later by the device list or
                                                            // PlatformResolver.
                                                            String peerName = name == null ? "" : name;
                                                            Object platformValue = peer.get("platform");
                                                            String platformText = platformValue instanceof String ? (String) platformValue : null;
                                                            String peerPlatform = platformText == null ? "unknown" : platformText;
                                                            Object probeValue = map.get("probe");
                                                            Object tokenValue = JsonValues.field(probeValue, "token");
                                                            String token = tokenValue instanceof String ? (String) tokenValue : null;
                                                            Probe probe;
                                                            // A probe exists only when probe.token is a string
                                                            // that passes the PeerTokens.TOKEN_PATTERN check.
                                                            // Otherwise probe is null, while the route list
                                                            // still stands.
                                                            if (token == null || !PeerTokens.TOKEN_PATTERN.d(token)) {
                                                                probe = null;
                                                            } else {
                                                                Object udpPortValue = JsonValues.field(probeValue, "udpPort");
                                                                Integer udpPort;
                                                                // A numeric udpPort in 1..65535 is kept and
                                                                // truncated by the int cast, so 5000.7 becomes 5000.
                                                                // Non-numbers and values outside the range become
                                                                // null.
                                                                if (JsonValues.isNumber(udpPortValue)) {
                                                                    double value = JsonValues.toDouble(udpPortValue);
                                                                    if (1.0 <= value && value <= 65535.0) {
                                                                        udpPort = (int) JsonValues.toDouble(udpPortValue);
                                                                    } else {
                                                                        udpPort = null;
                                                                    }
                                                                } else {
                                                                    udpPort = null;
                                                                }
                                                                Object observerPortValue = JsonValues.field(probeValue, "observerPort");
                                                                Integer observerPort;
                                                                if (JsonValues.isNumber(observerPortValue)) {
                                                                    double value = JsonValues.toDouble(observerPortValue);
                                                                    if (1.0 <= value && value <= 65535.0) {
                                                                        int observer = (int) JsonValues.toDouble(observerPortValue);
                                                                        observerPort = observer;
                                                                        // An observerPort equal to udpPort is dropped. For
                                                                        // example, udpPort 4000 with observerPort 4000 gives
                                                                        // a probe with observerPort null.
                                                                        if (udpPort != null && observer == udpPort.intValue()) {
                                                                            observerPort = null;
                                                                        }
                                                                    } else {
                                                                        observerPort = null;
                                                                    }
                                                                } else {
                                                                    observerPort = null;
                                                                }
                                                                probe = new Probe(token, udpPort, observerPort);
                                                            }
                                                            LinkedHashMap localFeatures = localManifest != null ? localManifest.toMap() : null;
                                                            Object hostFeatures = accept.get("features");
                                                            SessionFeatures sessionFeatures;
                                                            // Negotiation runs only when both the local manifest
                                                            // and the accept's features are present. If either
                                                            // is missing the status is "absent", not "invalid".
                                                            if (localFeatures != null && hostFeatures != null) {
                                                                ManifestParseResult controllerResult = FeatureManifestParser.parse(localFeatures);
                                                                String controllerError = controllerResult.error;
                                                                // A parse error on our own manifest is reported with
                                                                // the prefix "controller_" and a host error with
                                                                // "host_". The first error found wins, and a failed
                                                                // negotiation still lets the Ready be built.
                                                                if (controllerError != null) {
                                                                    String error = "controller_".concat(controllerError);
                                                                    sessionFeatures = new SessionFeatures("invalid", null, null, null, error, 14);
                                                                } else {
                                                                    ManifestParseResult hostResult = FeatureManifestParser.parse(hostFeatures);
                                                                    String hostError = hostResult.error;
                                                                    if (hostError != null) {
                                                                        String error = "host_".concat(hostError);
                                                                        sessionFeatures = new SessionFeatures("invalid", null, null, null, error,
                                                                                14);
                                                                    } else {
                                                                        // After a parse with no error the manifest must be
                                                                        // non-null. A null here throws IllegalStateException
                                                                        // out of invokeSuspend.
                                                                        FeatureManifest controllerManifest = controllerResult.manifest;
                                                                        if (controllerManifest == null) {
                                                                            throw new IllegalStateException("Required value was null.");
                                                                        }
                                                                        FeatureManifest hostManifest = hostResult.manifest;
                                                                        if (hostManifest == null) {
                                                                            throw new IllegalStateException("Required value was null.");
                                                                        }
                                                                        LinkedHashMap selected = new LinkedHashMap<>();
                                                                        // Two passes: in the "controller" role our initiate
                                                                        // entries are matched against the host's accept
                                                                        // entries, and in the "host" role the host's
                                                                        // initiate entries against our accept entries.
                                                                        for (Triple side : (List<Triple>) i4.n_2.b0(new Triple[]{new Triple("controller",
                                                                                controllerManifest, hostManifest), new Triple("host", hostManifest,
                                                                                controllerManifest)})) {
                                                                            String role = (String) side.first;
                                                                            FeatureManifest initiator = (FeatureManifest) side.second;
                                                                            Iterable acceptorEntries = ((FeatureManifest) side.third).entries;
                                                                            ArrayList acceptedEntries = new ArrayList<>();
                                                                            for (Object entry : acceptorEntries) {
                                                                                // Only entries whose direction is exactly "accept"
                                                                                // count. If two entries share an id, the later one's
                                                                                // versions replace the earlier in acceptedVersions.
                                                                                if (((FeatureEntry) entry).direction.equals("accept")) {
                                                                                    acceptedEntries.add(entry);
                                                                                }
                                                                            }
                                                                            int capacity = i4.y_2.k0(i4.o_2.h0(acceptedEntries));
                                                                            if (capacity < 16) {
                                                                                capacity = 16;
                                                                            }
                                                                            // Map from feature id to the versions the other side
                                                                            // accepts, sized to at least 16.
                                                                            LinkedHashMap acceptedVersions = new LinkedHashMap<>(capacity);
                                                                            for (Object item : acceptedEntries) {
                                                                                FeatureEntry entry = (FeatureEntry) item;
                                                                                acceptedVersions.put(entry.id, entry.versions);
                                                                            }
                                                                            Iterable initiatorEntries = initiator.entries;
                                                                            ArrayList initiatedEntries = new ArrayList<>();
                                                                            for (Object entry : initiatorEntries) {
                                                                                if (((FeatureEntry) entry).direction.equals("initiate")) {
                                                                                    initiatedEntries.add(entry);
                                                                                }
                                                                            }
                                                                            // An initiated feature the other side does not
                                                                            // accept at all is skipped silently. It appears
                                                                            // neither in selected nor in dropped.
                                                                            for (Object item : initiatedEntries) {
                                                                                FeatureEntry entry = (FeatureEntry) item;
                                                                                String featureId = entry.id;
                                                                                List accepted = (List) acceptedVersions.get(featureId);
                                                                                if (accepted != null) {
                                                                                    // last offered version that the other side accepts
                                                                                    List versions = entry.versions;
                                                                                    // Walks the offered versions from the end. For
                                                                                    // example, offered [1, 2, 3] and accepted [1, 2]
                                                                                    // selects 2, while offered [3] and accepted [1]
                                                                                    // selects nothing.
                                                                                    ListIterator versionIterator = versions.listIterator(versions.size());
                                                                                    Object match;
                                                                                    do {
                                                                                        if (!versionIterator.hasPrevious()) {
                                                                                            match = null;
                                                                                            break;
                                                                                        }
                                                                                        match = versionIterator.previous();
                                                                                    } while (!accepted.contains(((Number) match)
                                                                                            .intValue()));
                                                                                    Integer version = (Integer) match;
                                                                                    if (version != null) {
                                                                                        int versionNumber = version;
                                                                                        // Keyed by role and feature id, so the same feature
                                                                                        // can be selected once per role. A repeated initiate
                                                                                        // entry for one id overwrites the earlier choice.
                                                                                        selected.put(StringBuilderUtils.concat(role, "|", featureId),
                                                                                                new SelectedFeature(versionNumber, featureId, role));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        ArrayList dropped = new ArrayList<>();
                                                                        for (Map.Entry entry : (Set<Map.Entry>) i4.y_2.q0(selected)
                                                                                .entrySet()) {
                                                                            String key = (String) entry.getKey();
                                                                            SelectedFeature value = (SelectedFeature) entry.getValue();
                                                                            // file.bulk-quic version 1 is kept only when the
                                                                            // same role also selected file.oddf at version 4.
                                                                            // For example, controller bulk-quic 1 with
                                                                            // controller oddf 3 is removed and recorded as a
                                                                            // DroppedFeature, while the host side is judged on
                                                                            // its own.
                                                                            if (value.featureId.equals("file.bulk-quic")
                                                                                    && value.version == 1) {
                                                                                SelectedFeature oddf = (SelectedFeature) selected.get(value.role + "|file.oddf");
                                                                                if (oddf != null && oddf.version == 4) {
                                                                                    continue;
                                                                                }
                                                                                selected.remove(key);
                                                                                dropped.add(new DroppedFeature(value));
                                                                            }
                                                                        }
                                                                        // Only limit keys present in both manifests appear,
                                                                        // each set to the smaller value. For example,
                                                                        // controller {a: 10, b: 5} and host {a: 4} give {a:
                                                                        // 4}.
                                                                        Map limits = new LinkedHashMap<>();
                                                                        Map controllerLimits = controllerManifest.limits;
                                                                        Map controllerLimitMap = controllerLimits == null ? emptyMap : controllerLimits;
                                                                        // Iterating through a TreeMap visits keys in sorted
                                                                        // order, so limits is filled in key order whatever
                                                                        // the order in the controller's map.
                                                                        for (Iterator limitIterator = new TreeMap<>(controllerLimitMap)
                                                                                .entrySet().iterator(); limitIterator.hasNext();) {
                                                                            Map.Entry entry = (Map.Entry) limitIterator.next();
                                                                            String key = (String) entry.getKey();
                                                                            Integer value = (Integer) entry.getValue();
                                                                            Map hostLimits = hostManifest.limits;
                                                                            if (hostLimits != null) {
                                                                                Integer hostLimit = (Integer) hostLimits.get(key);
                                                                                if (hostLimit != null) {
                                                                                    int hostValue = hostLimit;
                                                                                    // A controller limit whose key matches a host limit
                                                                                    // must have a non-null value; a null here throws.
                                                                                    Intrinsics.checkNotNull(value);
                                                                                    limits.put(key,
                                                                                            Math.min(value.intValue(), hostValue));
                                                                                }
                                                                            }
                                                                        }
                                                                        Collection selectedValues = selected.values();
                                                                        // Selected features are ordered by
                                                                        // FeatureManifestParser.SELECTED_ORDER and dropped
                                                                        // ones by the pair of FieldSelectors. Both lists and
                                                                        // the limits map are exposed as unmodifiable views.
                                                                        List selectedList = Collections.unmodifiableList(i4.m_2.E0((Iterable) selectedValues,
                                                                                FeatureManifestParser.SELECTED_ORDER));
                                                                        List droppedList = Collections.unmodifiableList(i4.m_2.E0(dropped,
                                                                                w5.c_2.M(new FieldSelector(18), new FieldSelector(19))));
                                                                        Map limitMap = Collections.unmodifiableMap(limits);
                                                                        sessionFeatures = new SessionFeatures("ready", selectedList, droppedList,
                                                                                limitMap, null, 16);
                                                                    }
                                                                }
                                                            } else {
                                                                sessionFeatures = new SessionFeatures("absent", null, null, null, null, 30);
                                                            }
                                                            // Parsed again from the raw accept features, apart
                                                            // from the negotiation above, so it is set whatever
                                                            // the status of the local manifest.
                                                            FeatureManifest peerManifest = FeatureManifestParser.parse(accept.get("features")).manifest;
                                                            ready = new Ready(requestId, peerId, peerName, peerPlatform, ephemeralKey,
                                                                    orderedRoutes, probe, sessionFeatures, peerManifest);
                                                            break validation;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached by every failed check above. It leads to the
                        // invalid_connect_accept handling further down.
                        ready = null;
                    }
                    // keyMaterial is read from the request record before forgetRequest runs. The
                    // request is forgotten whether or not the accept was valid.
                    String keyMaterial = attribute.keyMaterial;
                    connection.forgetRequest(requestId);
                    ReplacementSession replacement = connection.replacementSession;
                    // A replacement session counts only when its requestId equals this one;
                    // otherwise this reply is handled as a normal connect.
                    if (replacement == null || !Intrinsics.areEqual(replacement.requestId, requestId)) {
                        replacement = null;
                    }
                    String sessionKey;
                    // A key is derived only from a valid Ready plus stored key material. An
                    // IllegalArgumentException from deriveToken gives a null key, which is then
                    // treated like an invalid accept.
                    if (ready != null && keyMaterial != null) {
                        try {
                            sessionKey = SessionKeys.deriveToken(keyMaterial, ready.ephemeralPublicKey, requestId, id, ready.peerId);
                        } catch (IllegalArgumentException unused) {
                            sessionKey = null;
                        }
                    } else {
                        sessionKey = null;
                    }
                    if (ready != null) {
                        String peerId = ready.peerId;
                        SessionFeatures sessionFeatures = ready.features;
                        ArrayList routes = ready.routes;
                        if (sessionKey != null) {
                            String adminBinding;
                            // The admin binding is computed only when the requestId matches
                            // AdminRequests.REQUEST_ID_PATTERN and the session key passes
                            // isHexOfLength with 32. Otherwise it is the empty string.
                            if (AdminRequests.REQUEST_ID_PATTERN.d(requestId) && StreamUtilsKt.isHexOfLength(sessionKey, 32)) {
                                byte[] keyBytes = StreamUtilsKt.hexToBytes(sessionKey);
                                try {
                                    // HMAC input is the fixed label, a NUL byte and the requestId,
                                    // encoded as UTF-8, so every request gets a different binding
                                    // under the same key.
                                    byte[] bindingInput = "OpenDirect native admin binding v1\0".concat(requestId)
                                            .getBytes(Charsets.UTF_8);
                                    byte[] mac = CryptoUtils.hmac(keyBytes, bindingInput);
                                    StringBuilder builder = new StringBuilder(mac.length * 2);
                                    // Lowercase hex, two characters per byte, high nibble first.
                                    // For example, byte -89 masks to 167, 167 >>> 4 is 10 giving
                                    // 'a', and 167 & 0xf is 7, so the output is "a7".
                                    for (byte b : mac) {
                                        builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
                                        builder.append("0123456789abcdef".charAt(b & 0xf));
                                    }
                                    adminBinding = builder.toString();
                                } finally {
                                    // wipe the key copy
                                    i4.l_2.F0(0, 6, keyBytes);
                                }
                            } else {
                                adminBinding = "";
                            }
                            byte[] hexToBytes = StreamUtilsKt.hexToBytes(sessionKey);
                            // Replacement path: the request is marked handled and the
                            // replacement's timeout job, if any, is cancelled and cleared. Then a
                            // new NativePeer keeps the old session's peer id, name, platform and
                            // encoder flag, but takes the new key, binding, routes, probe, route
                            // schedule and features.
                            if (replacement != null) {
                                ((LinkedHashSet) replacement.handledRequestIds).add(requestId);
                                Job timeoutJob = (f5.l1_2) replacement.timeoutJob;
                                if (timeoutJob != null) {
                                    timeoutJob.cancel(null);
                                }
                                replacement.timeoutJob = null;
                                NativePeer nativePeer = (NativePeer) replacement.session;
                                NativePeer session2 = new NativePeer(requestId, nativePeer.peerId, nativePeer.peerName,
                                        nativePeer.platform, nativePeer.noHardwareEncoder, hexToBytes, adminBinding, routes,
                                        ready.probe, connection.createRouteSchedule(routes), sessionFeatures, ready.featureManifest);
                                // State is carried over from the old session only when the frame
                                // rate of the negotiated features is unchanged; otherwise the new
                                // session starts without it.
                                if (sessionFeatures.getFrameRate() == nativePeer.features.getFrameRate()) {
                                    session2.reusedState = nativePeer.reusedState;
                                }
                                // The new session is linked to the replacement, the replacement
                                // records the new requestId, and the session is made active before
                                // local addresses are prepared and routes are tried.
                                session2.replacement = replacement;
                                replacement.requestId = requestId;
                                connection.activeSession = session2;
                                connection.prepareLocalAddresses(session2);
                                // tryNextRoute(0) returning false means no route could be started,
                                // so the replacement fails with "no route". The stateFlow is not
                                // changed on this path.
                                if (!connection.tryNextRoute(0)) {
                                    connection.failReplacement(replacement, "no route");
                                }
                                return Unit.INSTANCE;
                            }
                            // Normal connect path: the pending connect's timeout is cancelled and
                            // the pending connect is cleared, because this accept answers it.
                            SessionRequest pendingConnect = connection.pendingConnect;
                            if (pendingConnect != null) {
                                Job timeoutJob = pendingConnect.timeoutJob;
                                if (timeoutJob != null) {
                                    timeoutJob.cancel(null);
                                }
                            }
                            connection.pendingConnect = null;
                            // Takes the first device in the agent state whose id equals the peer
                            // id; when none matches, device is null.
                            Iterator it = ((AgentState) deviceSessionManager.stateAccess.state.getValue()).devices.iterator();
                            Object found;
                            do {
                                if (!it.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = it.next();
                            } while (!((DeviceEntry) found).id.equals(peerId));
                            DeviceEntry device = (DeviceEntry) found;
                            List retryDelays = QualetroConnection.retryDelays;
                            // The platform comes from PlatformResolver using the state's
                            // targetPlatform and the platform the peer reported. A known device
                            // supplies the name and encoder status; otherwise the name from the
                            // accept is used.
                            String platform = PlatformResolver.resolve(((SessionState2) stateFlow.getValue()).targetPlatform,
                                    ready.platform);
                            String peerName = device != null ? device.name : ready.peerName;
                            String encoderStatus = device != null ? device.encoderStatus : null;
                            // noHardwareEncoder is set only for a win32 platform whose device
                            // entry reports "no_hardware_encoder"; an unknown device always gives
                            // false.
                            boolean noHardwareEncoder = platform.equals("win32")
                                    && Intrinsics.areEqual(encoderStatus, "no_hardware_encoder");
                            Probe probe = ready.probe;
                            LeaseTimer leaseTimer = connection.createRouteSchedule(routes);
                            FeatureManifest featureManifest = ready.featureManifest;
                            connection.activeSession = new NativePeer(requestId, peerId, peerName, platform, noHardwareEncoder,
                                    hexToBytes, adminBinding, routes, probe, leaseTimer, sessionFeatures, featureManifest);
                            Object snapshot;
                            SessionState2 newValue;
                            // Each attempt copies the latest snapshot and retries until
                            // compareAndSet wins, so concurrent updates to other state fields are
                            // not overwritten. The new state is NEGOTIATING with the active
                            // session's name and platform, this requestId and the negotiated
                            // features.
                            do {
                                snapshot = stateFlow.getValue();
                                NativePeer session = connection.activeSession;
                                Intrinsics.checkNotNull(session);
                                String activeName = session.peerName;
                                NativePeer session3 = connection.activeSession;
                                Intrinsics.checkNotNull(session3);
                                String activePlatform = session3.platform;
                                FeatureManifest peerFeatureManifest = ready.featureManifest;
                                newValue = SessionState2.copy((SessionState2) snapshot, ConnectionStatus.NEGOTIATING, activeName,
                                        activePlatform, requestId, null, null, null, 0, 0, false, null, false, null, 0, null, null,
                                        false, false, null, null, 0, 0, null, false, 0, 0, sessionFeatures, peerFeatureManifest,
                                        1073741794);
                            } while (!stateFlow.compareAndSet(snapshot, newValue));
                            NativePeer session4 = connection.activeSession;
                            Intrinsics.checkNotNull(session4);
                            connection.prepareLocalAddresses(session4);
                            // If no route can be started, the whole session finishes as FAILED
                            // with reason media_network_failure.
                            if (!connection.tryNextRoute(0)) {
                                QualetroConnection.finishSession(connection, ConnectionStatus.FAILED, "media_network_failure", null,
                                        null, false, null, null, 184);
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached with no valid Ready or no session key. A matching replacement is
                    // given up, otherwise the connection fails; both use the code
                    // invalid_connect_accept.
                    if (replacement != null) {
                        connection.giveUpReplacement(replacement, "invalid_connect_accept", null);
                    } else {
                        connection.failConnection("invalid_connect_accept", null);
                    }
                }
            }
        } else if (Intrinsics.areEqual(type, "connect-error")) {
            HashMap sentRequests = connection.sentRequests;
            MutableStateFlow flow = connection.stateFlow;
            Object requestIdValue = map.get("requestId");
            String requestId = requestIdValue instanceof String ? (String) requestIdValue : null;
            // The error is handled when the id is a sent request, or when recentPeers holds no
            // entry for it. The remove runs only when the id is not in sentRequests, and it takes
            // out a recentPeers entry if there is one.
            if (requestId != null && (sentRequests.containsKey(requestId) || connection.recentPeers.remove(requestId) == null)) {
                ReplacementSession replacement = connection.replacementSession;
                if (replacement == null || !Intrinsics.areEqual(replacement.requestId, requestId)) {
                    replacement = null;
                }
                // Default code when the message carries no string code; a supplied code is
                // shortened through d5.h_2.Z0 with 64 before it is used.
                String code = "connect_failed";
                if (replacement != null) {
                    // For a replacement the request is forgotten, its requestId is cleared and its
                    // timeout is cancelled before the code decides whether to retry or give up.
                    connection.forgetRequest(requestId);
                    replacement.requestId = null;
                    Job timeoutJob = (f5.l1_2) replacement.timeoutJob;
                    if (timeoutJob != null) {
                        timeoutJob.cancel(null);
                    }
                    Object codeValue = map.get("code");
                    String rawCode = codeValue instanceof String ? (String) codeValue : null;
                    if (rawCode != null) {
                        code = d5.h_2.Z0(rawCode, 64);
                    }
                    Long retryDelay;
                    // Transient codes get a retry delay: 500 ms for host_media_not_ready,
                    // coordinator_offline and peer_rendezvous_not_ready, and 1000 ms for
                    // device_offline and host_media_unavailable. Any other code gives up the
                    // replacement, passing the wrapped message.
                    switch (code) {
                        case "host_media_not_ready":
                        case "coordinator_offline":
                        case "peer_rendezvous_not_ready":
                            retryDelay = 500L;
                            break;
                        case "device_offline":
                        case "host_media_unavailable":
                            retryDelay = 1000L;
                            break;
                        default:
                            retryDelay = null;
                            break;
                    }
                    if (retryDelay == null) {
                        Set<String> terminalCodes = CoordinatorErrorExplanation.TERMINAL_CODES;
                        connection.giveUpReplacement(replacement, code, GamepadKt.wrapLabeledValue(map.get("message"), code));
                    } else {
                        // Before a retry, attempts drops by one but never below zero, so 3 becomes
                        // 2 and 0 stays 0. The new count is published to the state before the poll
                        // is scheduled.
                        replacement.attempts = Math.max(0, replacement.attempts - 1);
                        Object snapshot;
                        while (!flow.compareAndSet(snapshot = flow.getValue(),
                                SessionState2.copy((SessionState2) snapshot, null, null, null, null, null, null, null, 0, 0, false,
                                        null, false, null, 0, null, null, false, false, null, null, 0, 0, null, false,
                                        replacement.attempts, 0, null, null, -134217729))) {
                            // retry until the state update wins
                        }
                        connection.scheduleReplacementPoll(replacement, retryDelay.longValue());
                    }
                } else {
                    // Without a replacement, the error is acted on only if the id matches the
                    // pending connect, a sent request or the requestId in the current state;
                    // otherwise it is ignored.
                    SessionRequest pendingConnect = connection.pendingConnect;
                    boolean pendingMatches = Intrinsics.areEqual(pendingConnect != null ? pendingConnect.requestId : null, requestId);
                    if (pendingMatches || sentRequests.containsKey(requestId)
                            || Intrinsics.areEqual(((SessionState2) flow.getValue()).requestId, requestId)) {
                        connection.forgetRequest(requestId);
                        Object codeValue = map.get("code");
                        String rawCode = codeValue instanceof String ? (String) codeValue : null;
                        if (rawCode != null) {
                            code = d5.h_2.Z0(rawCode, 64);
                        }
                        // host_media_not_ready on the pending connect is retried while the clock
                        // is before its deadline. For example, with deadline 10000 and now 9000
                        // the request id is cleared, the state goes back to CONNECTING and a poll
                        // is scheduled in 250 ms. At 10000 or later the connection fails.
                        if (pendingMatches && code.equals("host_media_not_ready")) {
                            long now = ((Number) connection.clock.a()).longValue();
                            Intrinsics.checkNotNull(pendingConnect);
                            if (now < pendingConnect.deadline) {
                                pendingConnect.requestId = null;
                                Object snapshot;
                                while (!flow.compareAndSet(snapshot = flow.getValue(),
                                        SessionState2.copy((SessionState2) snapshot, ConnectionStatus.CONNECTING, null, null, null,
                                                null, null, null, 0, 0, false, null, false, null, 0, null, null, false, false, null,
                                                null, 0, 0, null, false, 0, 0, null, null, -2))) {
                                    // retry until the state update wins
                                }
                                connection.scheduleConnectPoll(250L);
                            } else {
                                Set<String> terminalCodes = CoordinatorErrorExplanation.TERMINAL_CODES;
                                connection.failConnection(code, GamepadKt.wrapLabeledValue(map.get("message"), code));
                            }
                        } else {
                            Set<String> terminalCodes = CoordinatorErrorExplanation.TERMINAL_CODES;
                            // Every other code fails the connection with the code and the message
                            // wrapped by GamepadKt.wrapLabeledValue.
                            connection.failConnection(code, GamepadKt.wrapLabeledValue(map.get("message"), code));
                        }
                    }
                }
            }
        } else if (Intrinsics.areEqual(type, "session-ended")) {
            // Peer-ended sessions are handled entirely by handlePeerEnd with the raw message.
            QualetroConnection.handlePeerEnd(connection, map);
        } else if (Intrinsics.areEqual(type, "connect-punch-plan")) {
            // Punch plans need the receive time along with the message, which is why the handler
            // captures $receivedAt.
            QualetroConnection.handlePunchSchedule(connection, map, this.$receivedAt);
        }
        return Unit.INSTANCE;
    }
}
