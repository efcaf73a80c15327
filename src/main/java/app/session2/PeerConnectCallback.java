package app.session2;

import app.connection.ConnectivityHolder;
import app.connection.UdpNetworkBinding;
import app.defaults.DecoderConfig;
import logging.Logger;
import app.net.AgentState;
import app.net.CoordinatorClient;
import app.net.LookupAction;
import app.net2.AddressUtils;
import app.net2.ChallengeVerifier;
import app.net2.CryptoUtils;
import app.net2.DeviceEntry;
import app.net2.DroppedFeature;
import app.net2.FeatureDeclaration;
import app.net2.FeatureManifest;
import app.net2.Ipv6Utils;
import app.net2.JsCoercion;
import app.net2.KeyVerifier;
import app.net2.ManifestValidator;
import app.net2.NetworkUtils;
import app.net2.PortEntry;
import app.net2.PresenceMessages;
import app.net2.Probe;
import app.net2.Ready;
import app.net2.Route;
import app.net2.SessionFeatures;
import app.net2.SessionKeys;
import app.net2.SessionUtilsKt;
import app.net2.TcpFallbackController;
import app.net2.Validation;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class PeerConnectCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map message;
    public final QualetroConnection session;
    public final long startTime;

    public PeerConnectCallback(Map map, QualetroConnection qualetroConnection, long j, Continuation continuation) {
        super(2, continuation);
        this.message = map;
        this.session = qualetroConnection;
        this.startTime = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PeerConnectCallback callback = (PeerConnectCallback) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        callback.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PeerConnectCallback(this.message, this.session, this.startTime, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Map message = this.message;
        Object value = message.get("type");
        QualetroConnection session = this.session;
        if (Intrinsics.areEqual(value, "connect-ready")) {
            MutableStateFlow _state = session.stateFlow;
            CoordinatorClient store = session.appStore;
            Object requestIdValue = message.get("requestId");
            String requestId = requestIdValue instanceof String ? (String) requestIdValue : null;
            if (requestId != null) {
                PendingSession pendingSession = (PendingSession) session.pendingOffers.get(requestId);
                if (pendingSession == null) {
                    String peerId = (String) session.recentRequestRoutes.remove(requestId);
                    if (peerId != null) {
                        session.sendSessionEnd(peerId, requestId, false);
                    }
                } else {
                    String localId = session.identity.id;
                    StateFlow presenceFlow = store.presenceFlow;
                    String natObserved = ((AgentState) presenceFlow.getValue()).natObserved;
                    String observedHost = natObserved != null ? StringsKt.substringBeforeLast(natObserved, ':', natObserved) : null;
                    Set proxySources;
                    try {
                        proxySources = (Set) session.deadlineClock.invoke();
                    } catch (RuntimeException e) {
                        proxySources = SetsKt.emptySet();
                    }
                    String expectedPeerId = pendingSession.id;
                    List localAddresses = (List) session.localAddressSupplier.invoke();
                    FeatureManifest sourceManifest = pendingSession.source;
                    Map extras = pendingSession.overrides;
                    Ready ready = null;
                    if (Intrinsics.areEqual(message.get("requestId"), requestId)) {
                        Object peerValue = message.get("peer");
                        Map peer = peerValue instanceof Map ? (Map) peerValue : null;
                        Map emptyMap = MapsKt.emptyMap();
                        if (peer == null) {
                            peer = emptyMap;
                        }
                        Object acceptValue = message.get("accept");
                        Map accept = acceptValue instanceof Map ? (Map) acceptValue : null;
                        if (accept == null) {
                            accept = emptyMap;
                        }
                        Object peerIdValue = peer.get("id");
                        Object publicKeyValue = peer.get("publicKey");
                        String publicKey = publicKeyValue instanceof String ? (String) publicKeyValue : null;
                        if (publicKey != null && peerIdValue instanceof String && peerIdValue.equals(expectedPeerId)) {
                            String peerDeviceId = (String) peerIdValue;
                            if (ChallengeVerifier.isValidChallenge(publicKey, peerDeviceId)) {
                                List requiredFields = CollectionsKt.listOf(new String[]{"type", "requestId", "sourceId", "targetId",
                                        "ephemeralPublicKey", "nonce", "timestamp"});
                                boolean allPresent = true;
                                if (!requiredFields.isEmpty()) {
                                    for (Object field : requiredFields) {
                                        if (!accept.containsKey((String) field)) {
                                            allPresent = false;
                                            break;
                                        }
                                    }
                                }
                                if (allPresent
                                        && Intrinsics.areEqual(accept.get("requestId"), requestId)
                                        && Intrinsics.areEqual(accept.get("sourceId"), localId)
                                        && Intrinsics.areEqual(accept.get("targetId"), peerIdValue)) {
                                    Object ephemeralValue = accept.get("ephemeralPublicKey");
                                    String ephemeralKey = ephemeralValue instanceof String ? (String) ephemeralValue : null;
                                    if (ephemeralKey != null) {
                                        byte[] keyBytes = null;
                                        try {
                                            keyBytes = Base64.getDecoder().decode(StringsKt.trim(ephemeralKey).toString());
                                        } catch (IllegalArgumentException ignored) {
                                        }
                                        if (keyBytes != null && KeyVerifier.unwrapKey(KeyVerifier.PUBLIC_KEY_TYPE, keyBytes) != null) {
                                            // The signature covers the required fields and the optional ones that are present.
                                            LinkedHashMap signedPayload = new LinkedHashMap<>();
                                            for (String key : (List<String>) requiredFields) {
                                                signedPayload.put(key, accept.get(key));
                                            }
                                            for (String optionalKey : (List<String>) CollectionsKt.listOf(new String[]{"replaces", "features"})) {
                                                if (accept.containsKey(optionalKey)) {
                                                    signedPayload.put(optionalKey, accept.get(optionalKey));
                                                }
                                            }
                                            Object signature = accept.get("signature");
                                            if (NetworkUtils.verifySignature(publicKey, signedPayload, signature instanceof String ? (String) signature : null)) {
                                                int localPort = (int) JsCoercion.toNumber(extras != null ? extras.get("localPort") : null);
                                                Object candidatesValue = extras != null ? extras.get("candidates") : null;
                                                Iterable candidates = candidatesValue instanceof List ? (List) candidatesValue : null;
                                                Iterable emptyList = CollectionsKt.emptyList();
                                                if (candidates == null) {
                                                    candidates = emptyList;
                                                }
                                                ArrayList addresses = new ArrayList<>();
                                                for (Object candidate : candidates) {
                                                    Object addressValue = JsCoercion.getProperty(candidate, "address");
                                                    String candidateAddress = addressValue instanceof String ? (String) addressValue : null;
                                                    String normalized = candidateAddress != null ? Ipv6Utils.compress(candidateAddress) : null;
                                                    if (normalized != null) {
                                                        addresses.add(normalized);
                                                    }
                                                }
                                                Set candidateAddresses = CollectionsKt.toSet(addresses);
                                                Set carrierAddresses = CollectionsKt.toSet(localAddresses);
                                                HashSet seenRoutes = new HashSet<>();
                                                List filteredRoutes = new ArrayList<>();
                                                Object peerRoutesValue = JsCoercion.getProperty(peer, "routes");
                                                List peerRoutes = peerRoutesValue instanceof List ? (List) peerRoutesValue : null;
                                                Iterator routeIterator = CollectionsKt.take(peerRoutes == null ? emptyList : peerRoutes, 16).iterator();
                                                while (routeIterator.hasNext()) {
                                                    Object entry = routeIterator.next();
                                                    String localAddress = JsCoercion.toStringValue(JsCoercion.firstTruthy(JsCoercion.getProperty(entry, "localAddress"), ""));
                                                    Object endpoint = JsCoercion.getProperty(entry, "endpoint");
                                                    String address = JsCoercion.toStringValue(JsCoercion.firstTruthy(JsCoercion.getProperty(endpoint, "address"), ""));
                                                    double port = JsCoercion.toNumber(JsCoercion.getProperty(endpoint, "port"));
                                                    boolean isAttestedIlnaRoute = 1 <= localPort && localPort < 65536
                                                            && JsCoercion.toNumber(JsCoercion.getProperty(entry, "family")) == 6.0
                                                            && Intrinsics.areEqual(JsCoercion.getProperty(entry, "requiresPathProof"), Boolean.TRUE)
                                                            && JsCoercion.toNumber(JsCoercion.getProperty(entry, "localPort")) == localPort;
                                                    if (isAttestedIlnaRoute) {
                                                        isAttestedIlnaRoute = AddressUtils.parse(localAddress) != null
                                                                && Intrinsics.areEqual(AddressUtils.parse(localAddress), AddressUtils.parse(address))
                                                                && CollectionsKt.contains((Iterable) candidateAddresses, Ipv6Utils.compress(localAddress))
                                                                && CollectionsKt.contains((Iterable) SetsKt.setOf(new String[]{"native-ipv6", "native-ipv6-lan"}), JsCoercion.getProperty(entry, "kind"));
                                                    }
                                                    boolean publicP2pFallback = carrierAddresses.isEmpty() && localAddress.length() == 0
                                                            && Intrinsics.areEqual(JsCoercion.getProperty(entry, "kind"), "public-p2p");
                                                    if ((JsCoercion.toNumber(JsCoercion.getProperty(entry, "family")) != 6.0 || isAttestedIlnaRoute)
                                                            && (isAttestedIlnaRoute || carrierAddresses.contains(localAddress) || publicP2pFallback)
                                                            && (isAttestedIlnaRoute || Ipv6Utils.isValidIpv4(address)) && JsCoercion.isIntegerValue(port)
                                                            && !(port < 1.0) && !(port > 65535.0)) {
                                                        int intPort = (int) port;
                                                        if (seenRoutes.add(localAddress + "|" + address + "|" + intPort)) {
                                                            String kind = "unknown";
                                                            Object kindValue = JsCoercion.getProperty(entry, "kind");
                                                            if (kindValue instanceof String
                                                                    && (ChallengeVerifier.allowedNetworkTypes.contains(kindValue) || isAttestedIlnaRoute)) {
                                                                kind = (String) kindValue;
                                                            }
                                                            boolean fallback = Intrinsics.areEqual(JsCoercion.getProperty(entry, "fallback"), Boolean.TRUE);
                                                            int family = isAttestedIlnaRoute ? 6 : 4;
                                                            int attestedPort = isAttestedIlnaRoute ? localPort : 0;
                                                            boolean routerMapped = !isAttestedIlnaRoute
                                                                    && Intrinsics.areEqual(JsCoercion.getProperty(entry, "routerMapped"), Boolean.TRUE);
                                                            filteredRoutes.add(new Route(localAddress, address, intPort, kind, fallback, family, attestedPort,
                                                                    isAttestedIlnaRoute, routerMapped));
                                                        }
                                                    }
                                                }
                                                if (filteredRoutes.isEmpty()) {
                                                    Object peerEndpoint = JsCoercion.getProperty(peer, "endpoint");
                                                    Object endpointAddress = JsCoercion.getProperty(peerEndpoint, "address");
                                                    double endpointPort = JsCoercion.toNumber(JsCoercion.getProperty(peerEndpoint, "port"));
                                                    String fallbackLocalAddress = (String) CollectionsKt.firstOrNull(localAddresses);
                                                    if (JsCoercion.toBoolean(endpointAddress) && endpointPort > 0.0 && fallbackLocalAddress != null
                                                            && JsCoercion.isIntegerValue(endpointPort) && endpointPort <= 65535.0
                                                            && Ipv6Utils.isValidIpv4(JsCoercion.toStringValue(endpointAddress))) {
                                                        String endpointAddressText = JsCoercion.toStringValue(endpointAddress);
                                                        filteredRoutes.add(new Route(fallbackLocalAddress, endpointAddressText, (int) endpointPort, "unknown", false,
                                                                4, 0, false, false));
                                                    }
                                                }
                                                if (!proxySources.isEmpty()) {
                                                    ArrayList publicP2PRoutes = new ArrayList<>();
                                                    for (Object route : filteredRoutes) {
                                                        if (Intrinsics.areEqual(((Route) route).kind, "public-p2p")) {
                                                            publicP2PRoutes.add(route);
                                                        }
                                                    }
                                                    ArrayList preferred = new ArrayList<>();
                                                    for (Object route : publicP2PRoutes) {
                                                        if (proxySources.contains(((Route) route).localAddress)) {
                                                            preferred.add(route);
                                                        }
                                                    }
                                                    ArrayList fallback2 = new ArrayList<>();
                                                    for (Object route : publicP2PRoutes) {
                                                        if (!proxySources.contains(((Route) route).localAddress)) {
                                                            fallback2.add(route);
                                                        }
                                                    }
                                                    List bulkRoutes = CollectionsKt.plus(preferred, fallback2);
                                                    ArrayDeque bulkRouteQueue = new ArrayDeque(bulkRoutes);
                                                    // Public routes keep their slots but take the proxy-preferred order.
                                                    ArrayList reorderedRoutes = new ArrayList<>();
                                                    for (Object item : filteredRoutes) {
                                                        Route route = (Route) item;
                                                        if (Intrinsics.areEqual(route.kind, "public-p2p")) {
                                                            reorderedRoutes.add(bulkRouteQueue.removeFirst());
                                                            continue;
                                                        }
                                                        if (!proxySources.contains(route.localAddress)) {
                                                            reorderedRoutes.add(route);
                                                        }
                                                    }
                                                    ArrayList nonPublicPreferred = new ArrayList<>();
                                                    for (Object item : filteredRoutes) {
                                                        Route route = (Route) item;
                                                        if (!Intrinsics.areEqual(route.kind, "public-p2p") && proxySources.contains(route.localAddress)) {
                                                            nonPublicPreferred.add(item);
                                                        }
                                                    }
                                                    filteredRoutes = CollectionsKt.plus(reorderedRoutes, nonPublicPreferred);
                                                }
                                                String lookupHost = observedHost == null ? "" : observedHost;
                                                LookupAction lookup = new LookupAction(lookupHost, 25);
                                                ArrayList withoutTestAddr = new ArrayList<>();
                                                for (Object route : filteredRoutes) {
                                                    if (!(Boolean) lookup.invoke(route)) {
                                                        withoutTestAddr.add(route);
                                                    }
                                                }
                                                ArrayList testAddrOnly = new ArrayList<>();
                                                for (Object route : filteredRoutes) {
                                                    if ((Boolean) lookup.invoke(route)) {
                                                        testAddrOnly.add(route);
                                                    }
                                                }
                                                List orderedRoutes = CollectionsKt.plus(withoutTestAddr, testAddrOnly);
                                                if (!orderedRoutes.isEmpty()) {
                                                    Object nameValue = peer.get("name");
                                                    String peerName = nameValue instanceof String ? (String) nameValue : null;
                                                    if (peerName == null) {
                                                        peerName = "";
                                                    }
                                                    Object platformValue = peer.get("platform");
                                                    String platformName = platformValue instanceof String ? (String) platformValue : null;
                                                    String platform = platformName == null ? "unknown" : platformName;
                                                    Object probeValue = message.get("probe");
                                                    Object tokenValue = JsCoercion.getProperty(probeValue, "token");
                                                    String token = tokenValue instanceof String ? (String) tokenValue : null;
                                                    Probe probe;
                                                    if (token == null || !ChallengeVerifier.hexKeyPattern.matches(token)) {
                                                        probe = null;
                                                    } else {
                                                        Object udpPortValue = JsCoercion.getProperty(probeValue, "udpPort");
                                                        Integer udpPort;
                                                        if (udpPortValue instanceof Number) {
                                                            double number = JsCoercion.toNumber(udpPortValue);
                                                            if (1.0 <= number && number <= 65535.0) {
                                                                udpPort = (int) JsCoercion.toNumber(udpPortValue);
                                                            } else {
                                                                udpPort = null;
                                                            }
                                                        } else {
                                                            udpPort = null;
                                                        }
                                                        Object observerPortValue = JsCoercion.getProperty(probeValue, "observerPort");
                                                        Integer observerPort;
                                                        if (observerPortValue instanceof Number) {
                                                            double number = JsCoercion.toNumber(observerPortValue);
                                                            if (1.0 <= number && number <= 65535.0) {
                                                                int observer = (int) JsCoercion.toNumber(observerPortValue);
                                                                observerPort = observer;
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
                                                    LinkedHashMap sourceFeatures = sourceManifest != null ? sourceManifest.toMap() : null;
                                                    Object hostFeaturesValue = accept.get("features");
                                                    SessionFeatures sessionFeatures;
                                                    if (sourceFeatures != null && hostFeaturesValue != null) {
                                                        Validation controllerValidation = ManifestValidator.parse(sourceFeatures);
                                                        String controllerError = controllerValidation.error;
                                                        if (controllerError != null) {
                                                            sessionFeatures = new SessionFeatures("invalid", null, null, null, "controller_".concat(controllerError), 14);
                                                        } else {
                                                            Validation hostValidation = ManifestValidator.parse(hostFeaturesValue);
                                                            String hostError = hostValidation.error;
                                                            if (hostError != null) {
                                                                sessionFeatures = new SessionFeatures("invalid", null, null, null, "host_".concat(hostError), 14);
                                                            } else {
                                                                FeatureManifest cm = controllerValidation.manifest;
                                                                if (cm == null) {
                                                                    throw new IllegalStateException("Required value was null.");
                                                                }
                                                                FeatureManifest hm = hostValidation.manifest;
                                                                if (hm == null) {
                                                                    throw new IllegalStateException("Required value was null.");
                                                                }
                                                                // For each side, pick the highest version it initiates that the other side accepts.
                                                                LinkedHashMap agreed = new LinkedHashMap<>();
                                                                for (Triple triple : (List<Triple>) CollectionsKt.listOf(new Triple[]{new Triple("controller", cm, hm),
                                                                        new Triple("host", hm, cm)})) {
                                                                    String side = (String) triple.getFirst();
                                                                    FeatureManifest initiator = (FeatureManifest) triple.getSecond();
                                                                    Iterable acceptorFeatures = ((FeatureManifest) triple.getThird()).features;
                                                                    ArrayList accepted = new ArrayList<>();
                                                                    for (Object declaration : acceptorFeatures) {
                                                                        if (((FeatureDeclaration) declaration).role.equals("accept")) {
                                                                            accepted.add(declaration);
                                                                        }
                                                                    }
                                                                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(accepted, 10));
                                                                    if (capacity < 16) {
                                                                        capacity = 16;
                                                                    }
                                                                    LinkedHashMap acceptedVersions = new LinkedHashMap<>(capacity);
                                                                    for (Object item : accepted) {
                                                                        FeatureDeclaration declaration = (FeatureDeclaration) item;
                                                                        acceptedVersions.put(declaration.name, declaration.versions);
                                                                    }
                                                                    Iterable initiatorFeatures = initiator.features;
                                                                    ArrayList initiating = new ArrayList<>();
                                                                    for (Object declaration : initiatorFeatures) {
                                                                        if (((FeatureDeclaration) declaration).role.equals("initiate")) {
                                                                            initiating.add(declaration);
                                                                        }
                                                                    }
                                                                    for (Object item : initiating) {
                                                                        FeatureDeclaration declaration = (FeatureDeclaration) item;
                                                                        String featureName = declaration.name;
                                                                        List acceptedList = (List) acceptedVersions.get(featureName);
                                                                        if (acceptedList != null) {
                                                                            List versions = declaration.versions;
                                                                            ListIterator versionIterator = versions.listIterator(versions.size());
                                                                            Object version = null;
                                                                            while (versionIterator.hasPrevious()) {
                                                                                Object candidate = versionIterator.previous();
                                                                                if (acceptedList.contains(((Number) candidate).intValue())) {
                                                                                    version = candidate;
                                                                                    break;
                                                                                }
                                                                            }
                                                                            Integer highest = (Integer) version;
                                                                            if (highest != null) {
                                                                                int intValue = highest;
                                                                                agreed.put(side + "|" + featureName,
                                                                                        new PortEntry(intValue, featureName, side));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Bulk QUIC v1 needs file.oddf v4 on the same side; otherwise it is dropped.
                                                                ArrayList dropped = new ArrayList<>();
                                                                for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(agreed).entrySet()) {
                                                                    String key = (String) entry.getKey();
                                                                    PortEntry portEntry = (PortEntry) entry.getValue();
                                                                    if (portEntry.name.equals("file.bulk-quic") && portEntry.version == 1) {
                                                                        PortEntry oddf = (PortEntry) agreed.get(portEntry.side + "|file.oddf");
                                                                        if (oddf != null && oddf.version == 4) {
                                                                            continue;
                                                                        }
                                                                        agreed.remove(key);
                                                                        dropped.add(new DroppedFeature(portEntry));
                                                                    }
                                                                }
                                                                Map limits = new LinkedHashMap<>();
                                                                Map controllerLimits = cm.limits;
                                                                Map limitSource = controllerLimits == null ? emptyMap : controllerLimits;
                                                                for (Iterator limitIterator = new TreeMap<>(limitSource).entrySet().iterator(); limitIterator.hasNext();) {
                                                                    Map.Entry entry = (Map.Entry) limitIterator.next();
                                                                    String key = (String) entry.getKey();
                                                                    Integer limit = (Integer) entry.getValue();
                                                                    Map hostLimits = hm.limits;
                                                                    if (hostLimits != null) {
                                                                        Integer hostLimit = (Integer) hostLimits.get(key);
                                                                        if (hostLimit != null) {
                                                                            int intValue = hostLimit;
                                                                            limits.put(key, Math.min(limit.intValue(), intValue));
                                                                        }
                                                                    }
                                                                }
                                                                Collection agreedValues = agreed.values();
                                                                List deduped = Collections.unmodifiableList(CollectionsKt.sortedWith((Iterable) agreedValues, ManifestValidator.PORT_ENTRY_ORDER));
                                                                List sortedDropped = Collections.unmodifiableList(CollectionsKt.sortedWith(dropped, ComparisonsKt.compareBy(new Function1[]{item -> ((DroppedFeature) item).feature.side, item -> ((DroppedFeature) item).feature.name})));
                                                                Map unmodConfig = Collections.unmodifiableMap(limits);
                                                                sessionFeatures = new SessionFeatures("ready", deduped, sortedDropped, unmodConfig, null, 16);
                                                            }
                                                        }
                                                    } else {
                                                        sessionFeatures = new SessionFeatures("absent", null, null, null, null, 30);
                                                    }
                                                    FeatureManifest acceptFeatures = ManifestValidator.parse(accept.get("features")).manifest;
                                                    ready = new Ready(requestId, peerDeviceId, peerName, platform, ephemeralKey, new ArrayList(orderedRoutes), probe,
                                                            sessionFeatures, acceptFeatures);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String localCarrierRouteLabel = pendingSession.label;
                    session.forgetRequest(requestId);
                    ConnectionState replacementAttempt = session.replacementAttempt;
                    if (replacementAttempt == null || !Intrinsics.areEqual(replacementAttempt.token, requestId)) {
                        replacementAttempt = null;
                    }
                    String sessionKey;
                    if (ready != null && localCarrierRouteLabel != null) {
                        try {
                            sessionKey = SessionKeys.deriveSessionKey(localCarrierRouteLabel, ready.acceptPublicKey, requestId, localId, ready.peerId);
                        } catch (IllegalArgumentException e) {
                            sessionKey = null;
                        }
                    } else {
                        sessionKey = null;
                    }
                    if (ready != null) {
                        String peerDeviceId = ready.peerId;
                        SessionFeatures features = ready.features;
                        ArrayList routes = ready.routes;
                        if (sessionKey != null) {
                            String adminBinding;
                            if (PresenceMessages.ZERO_ID.matches(requestId) && SessionUtilsKt.isHexOfLength(sessionKey, 32)) {
                                byte[] keyBytes = SessionUtilsKt.decodeHex(sessionKey);
                                try {
                                    byte[] bytes = ("OpenDirect native admin binding v1\u0000" + requestId).getBytes(Charsets.UTF_8);
                                    byte[] mac = CryptoUtils.hmacSha256(keyBytes, bytes);
                                    StringBuilder builder = new StringBuilder(mac.length * 2);
                                    for (byte b : mac) {
                                        builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
                                        builder.append("0123456789abcdef".charAt(b & 0xf));
                                    }
                                    adminBinding = builder.toString();
                                } finally {
                                    ArraysKt.fill(keyBytes, (byte) 0, 0, keyBytes.length);
                                }
                            } else {
                                adminBinding = "";
                            }
                            byte[] sessionKeyBytes = SessionUtilsKt.decodeHex(sessionKey);
                            ConnectivityHolder relayManager = session.relayManager;
                            List usableRoutes;
                            if (relayManager == null) {
                                usableRoutes = routes;
                            } else {
                                // Leave out IPv4 routes whose network the system refuses to this app.
                                ArrayList kept = new ArrayList<>();
                                for (Object item : routes) {
                                    Route route = (Route) item;
                                    String routeLocalAddress = route.localAddress;
                                    UdpNetworkBinding binding;
                                    if (route.family != 4 || Intrinsics.areEqual(route.kind, "tcp-tunnel") || routeLocalAddress.length() == 0
                                            || (binding = relayManager.findBinding(routeLocalAddress, route.address)) == null
                                            || !(Boolean) binding.lazyState.getValue()) {
                                        kept.add(item);
                                    }
                                }
                                boolean keepsIpv4Route = false;
                                if (kept.size() != routes.size() && !kept.isEmpty()) {
                                    for (Object item : kept) {
                                        if (((Route) item).family == 4) {
                                            keepsIpv4Route = true;
                                            break;
                                        }
                                    }
                                }
                                if (keepsIpv4Route) {
                                    Logger.log("QualetroConnection",
                                            routes.size() - kept.size() + " of " + routes.size()
                                            + " routes left out: the system refuses their network to Qualetro (a VPN on this device lets no app go around it)");
                                    usableRoutes = kept;
                                } else {
                                    usableRoutes = routes;
                                }
                            }
                            DecoderConfig decoderConfig = pendingSession.listener;
                            if (features.getFeatureValue("video.av1-hw") != 1) {
                                decoderConfig = null;
                            }
                            if (replacementAttempt != null) {
                                Collection triedRequests = replacementAttempt.pending;
                                Route lastRoute = replacementAttempt.lastRoute;
                                triedRequests.add(requestId);
                                long now = ((Number) session.clock.invoke()).longValue();
                                long deadline = replacementAttempt.deadline;
                                if (now >= deadline) {
                                    ArraysKt.fill(sessionKeyBytes, (byte) 0, 0, sessionKeyBytes.length);
                                    session.failReplacement(replacementAttempt, "media_link_lost", null);
                                    return Unit.INSTANCE;
                                }
                                Route sameRoute = null;
                                if (lastRoute != null) {
                                    Route previous = lastRoute;
                                    for (Object item : usableRoutes) {
                                        Route candidate = (Route) item;
                                        if (candidate.family == previous.family && Intrinsics.areEqual(candidate.kind, previous.kind)
                                                && Intrinsics.areEqual(candidate.localAddress, previous.localAddress)
                                                && Intrinsics.areEqual(candidate.address, previous.address) && candidate.port == previous.port) {
                                            sameRoute = candidate;
                                            break;
                                        }
                                    }
                                }
                                if (lastRoute != null && sameRoute == null) {
                                    ArraysKt.fill(sessionKeyBytes, (byte) 0, 0, sessionKeyBytes.length);
                                    session.failReplacement(replacementAttempt, "media_link_lost", null);
                                    return Unit.INSTANCE;
                                }
                                if (sameRoute != null) {
                                    usableRoutes = CollectionsKt.listOf(sameRoute);
                                }
                                Job job = replacementAttempt.answer;
                                if (job != null) {
                                    job.cancel(null);
                                }
                                replacementAttempt.answer = null;
                                MappingSession previousAttempt = replacementAttempt.owner;
                                MappingSession attempt = new MappingSession(requestId, previousAttempt.peerId, previousAttempt.peerName,
                                        previousAttempt.platform, previousAttempt.noHardwareEncoder, sessionKeyBytes, adminBinding, usableRoutes,
                                        ready.probe, session.timeoutBudget(deadline, usableRoutes), ready.features, ready.hostFeatures, decoderConfig);
                                attempt.carriedState = replacementAttempt.source;
                                attempt.proxySources = proxySources;
                                attempt.replacement = replacementAttempt;
                                replacementAttempt.token = requestId;
                                session.activeAttempt = attempt;
                                session.updateRouteNetworkFlags(attempt);
                                session.prepareMappings(attempt);
                                if (!session.tryRoute(0)) {
                                    session.abandonReplacement(replacementAttempt, "no route");
                                }
                                return Unit.INSTANCE;
                            }
                            MappingTarget pendingConnect = session.pendingConnect;
                            if (pendingConnect != null) {
                                Job timeoutJob = pendingConnect.timeoutJob;
                                if (timeoutJob != null) {
                                    timeoutJob.cancel(null);
                                }
                            }
                            session.pendingConnect = null;
                            Iterator deviceIterator = ((AgentState) presenceFlow.getValue()).devices.iterator();
                            DeviceEntry device = null;
                            while (deviceIterator.hasNext()) {
                                DeviceEntry candidate = (DeviceEntry) deviceIterator.next();
                                if (candidate.id.equals(peerDeviceId)) {
                                    device = candidate;
                                    break;
                                }
                            }
                            String platformHint = ((SessionState) _state.getValue()).peerPlatform;
                            // The platform the device list reported wins over the one in the answer.
                            String platform = platformHint != null && platformHint.length() != 0 && !platformHint.equals("unknown") ? platformHint : ready.peerPlatform;
                            String peerName = device != null ? device.name : ready.peerName;
                            String encoderStatus = device != null ? device.encoderGpuReason : null;
                            boolean noHardwareEncoder = platform.equals("win32") && Intrinsics.areEqual(encoderStatus, "no_hardware_encoder");
                            MappingSession attempt = new MappingSession(requestId, peerDeviceId, peerName, platform, noHardwareEncoder, sessionKeyBytes,
                                    adminBinding, usableRoutes, ready.probe, session.timeoutBudget(Long.MAX_VALUE, usableRoutes), features,
                                    ready.hostFeatures, decoderConfig);
                            session.activeAttempt = attempt;
                            attempt.proxySources = proxySources;
                            Object peerValue = message.get("peer");
                            Map peer = peerValue instanceof Map ? (Map) peerValue : null;
                            Object hostStatusValue = peer != null ? peer.get("hostStatus") : null;
                            Map hostStatus = hostStatusValue instanceof Map ? (Map) hostStatusValue : null;
                            Object networkValue = hostStatus != null ? hostStatus.get("network") : null;
                            Map network = networkValue instanceof Map ? (Map) networkValue : null;
                            attempt.vpn = network != null ? Intrinsics.areEqual(network.get("vpn"), Boolean.TRUE) : false;
                            attempt.localHints = pendingSession.overrides;
                            int ipv6RouteCount;
                            if (routes.isEmpty()) {
                                ipv6RouteCount = 0;
                            } else {
                                ipv6RouteCount = 0;
                                for (Object item : routes) {
                                    if (((Route) item).family == 6 && ++ipv6RouteCount < 0) {
                                        throw new ArithmeticException("Count overflow has happened.");
                                    }
                                }
                            }
                            attempt.ipv6RouteCount = ipv6RouteCount;
                            attempt.natReady = ((AgentState) presenceFlow.getValue()).natReady;
                            Object expected;
                            SessionState updatedState;
                            do {
                                Object current = _state.getValue();
                                expected = current;
                                SessionState state = (SessionState) current;
                                String activePeerName = session.activeAttempt.peerName;
                                String activePlatform = session.activeAttempt.platform;
                                updatedState = SessionState.copy(state, HandshakeState.NEGOTIATING, activePeerName, activePlatform, requestId, null,
                                        null, null, 0, 0, false, null, false, null, 0, null, null, false, false, null, null, null, null, 0, 0,
                                        null, false, 0, 0, null, features, ready.hostFeatures, false, -30, 19);
                            } while (!_state.compareAndSet(expected, updatedState));
                            session.updateRouteNetworkFlags(session.activeAttempt);
                            session.prepareMappings(session.activeAttempt);
                            if (!session.tryRoute(0)) {
                                session.failConnection("media_network_failure", null);
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    if (replacementAttempt != null) {
                        session.failReplacement(replacementAttempt, "invalid_connect_accept", null);
                    } else {
                        session.failConnection("invalid_connect_accept", null);
                    }
                }
            }
        } else if (Intrinsics.areEqual(value, "connect-error")) {
            QualetroConnection.handleConnectFailure(session, message);
        } else if (Intrinsics.areEqual(value, "session-ended")) {
            QualetroConnection.handlePeerEnded(session, message);
        } else if (Intrinsics.areEqual(value, "connect-punch-plan")) {
            QualetroConnection.handlePunchAnswer(session, message, this.startTime);
        } else if (Intrinsics.areEqual(value, "tcp-punch-prepare")
                || Intrinsics.areEqual(value, "tcp-punch-start")
                || Intrinsics.areEqual(value, "tcp-punch-error")) {
            TcpFallbackController queue = session.tcpFallback;
            if (queue != null) {
                queue.handleSignal(message);
            }
        }
        return Unit.INSTANCE;
    }
}
