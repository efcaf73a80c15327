package app.session2;

import app.net.CoordinatorClientTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.connection.CapturedAction;
import app.display.SessionController;
import app.net.CoordinatorClient;
import app.net.DispatchLambda;
import app.net.RequestDispatcher;
import app.net2.AddressUtils;
import app.net2.BitrateSetting;
import app.net2.DeviceEntry;
import app.net2.DeviceIdentity;
import app.net2.FollowWish;
import app.net2.HostDisplay;
import app.net2.NetworkUtils;
import app.net2.Reason;
import app.net2.SessionKeys;
import app.net2.StreamSession;
import app.ui2.AppStateProvider;
import app.ui2.ConnectTask;
import app.ui2.InputRelay;

import com.qualetro.controller.QualetroApp;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemClock;

import standin.CoordinatorStandIn;

/**
 * The session jobs through the connection as the controller builds it, signed in to the coordinator stand-in by a
 * node list that names it; the test plays the host, answering through the coordinator and on a UDP socket of its
 * own, which the native stand-in carries the media session to.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private final DeviceIdentity host = AddressUtils.newIdentity("Desk");
    private final List<SessionState> seen = new CopyOnWriteArrayList<>();
    private CoordinatorStandIn coordinator;
    private CoordinatorClient client;
    private QualetroConnection connection;
    private SessionController controller;
    /** The host's media socket: it answers the engine's hello unless silent, and keeps what else the app sends. */
    private DatagramSocket media;
    private volatile boolean silent;
    private volatile SocketAddress appSocket;
    private final List<byte[]> fromApp = new CopyOnWriteArrayList<>();

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Before
    public void signIn() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        controller = app.getContainer();
        coordinator = new CoordinatorStandIn().start();
        DeviceIdentity phone = AddressUtils.newIdentity("Phone");
        // The client as the controller builds it, on a signed node list naming the stand-in.
        client = CoordinatorClientTest.startClient(coordinator, coordinator.spkiSha256(), phone);
        // The connection as SessionController builds it, on the controller's settings, permission, display, port mapper, networks and decoder.
        connection = new QualetroConnection(phone, client, new AppStateProvider(controller, 10), new AppStateProvider(controller, 11),
                new AppStateProvider(controller, 12), () -> Collections.singletonList("127.0.0.1"), lines -> Unit.INSTANCE, controller.notificationHelper, controller.networkStore,
                new AppStateProvider(controller, 13), transform -> controller.updateState(null, (kotlin.jvm.functions.Function1) transform), Collections::emptySet);
        client.listener = () -> connection;
        connection.onStateChanged = state -> seen.add(state);
        await("online", () -> client.stateFlow.getValue().isOnline());
        await("device list", () -> client.stateFlow.getValue().deviceLists > 0);
        coordinator.push(new JSONObject().put("type", "device-delta").put("devices", new JSONArray().put(new JSONObject().put("id", host.id)
                .put("name", "Desk").put("platform", "win32").put("canHost", true).put("mediaReady", true))));
        await("host listed", () -> hostEntry() != null);
        media = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread host = new Thread(() -> {
            byte[] buffer = new byte[65536];
            while (!media.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    media.receive(packet);
                    appSocket = packet.getSocketAddress();
                    if (buffer[0] != 6) {
                        fromApp.add(Arrays.copyOf(buffer, packet.getLength()));
                    } else if (!silent) {
                        media.send(new DatagramPacket(new byte[]{6}, 1, appSocket));
                    }
                } catch (IOException e) {
                    // the socket closed
                }
            }
        });
        host.setDaemon(true);
        host.start();
    }

    @After
    public void signOut() throws Exception {
        connection.teardown();
        client.stop();
        coordinator.close();
        media.close();
    }

    private DeviceEntry hostEntry() {
        for (Object device : client.stateFlow.getValue().devices) {
            if (((DeviceEntry) device).id.equals(host.id)) {
                return (DeviceEntry) device;
            }
        }
        return null;
    }

    private SessionState state() {
        return connection.state.getValue();
    }

    /** Taps the host and answers its connect-request as the host does, accepting the given features; gives the request. */
    private JSONObject connect(Map<String, Object> hostFeatures) throws Exception {
        int before = coordinator.awaitMessages("connect-request", 0, 0).size();
        connection.startConnect(hostEntry(), false, FollowWish.FOLLOW);
        JSONObject request = coordinator.awaitMessages("connect-request", before + 1, 10_000).get(before);
        answer(request, hostFeatures);
        return request;
    }

    /** The host's connect-ready for a request: one LAN route, the host's ephemeral key, signed by the host. */
    private void answer(JSONObject request, Map<String, Object> hostFeatures) throws Exception {
        LinkedHashMap<String, Object> accept = new LinkedHashMap<>();
        accept.put("type", "connect-accept");
        accept.put("requestId", request.getString("requestId"));
        accept.put("sourceId", connection.identity.id);
        accept.put("targetId", host.id);
        accept.put("ephemeralPublicKey", ((Pair<?, ?>) SessionKeys.generateSessionKeys()).getFirst());
        accept.put("nonce", "0123456789abcdef01234567");
        accept.put("timestamp", System.currentTimeMillis());
        if (hostFeatures != null) {
            accept.put("features", hostFeatures);
        }
        JSONObject route = new JSONObject().put("kind", "physical-lan").put("family", 4).put("localAddress", "127.0.0.1")
                .put("endpoint", new JSONObject().put("address", "127.0.0.1").put("port", media.getLocalPort()));
        coordinator.push(new JSONObject().put("type", "connect-ready").put("requestId", request.getString("requestId"))
                .put("probe", new JSONObject().put("token", "ab".repeat(32)))
                .put("peer", new JSONObject().put("id", host.id).put("publicKey", host.publicKey).put("name", "Desk").put("platform", "win32")
                        .put("routes", new JSONArray().put(route)))
                .put("accept", new JSONObject(NetworkUtils.withSignature(host.privateKey, accept))));
    }

    private JSONObject connected(Map<String, Object> hostFeatures) throws Exception {
        JSONObject request = connect(hostFeatures);
        await("connected", () -> state().status == HandshakeState.CONNECTED);
        return request;
    }

    /** What the host sends through the engine to the app's media socket: a kind byte, then the bytes (a data message's begin with its stream id, 4 bytes). */
    private void fromHost(int kind, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] datagram = new byte[bytes.length + 1];
        datagram[0] = (byte) kind;
        System.arraycopy(bytes, 0, datagram, 1, bytes.length);
        media.send(new DatagramPacket(datagram, datagram.length, appSocket));
    }

    /** An event of the host's (kind 7: its type, a newline, its message), which the engine reports to the app. */
    private void hostEvent(String type, String payload) throws IOException {
        fromHost(7, type + "\n" + payload);
    }

    /** Waits for a datagram the app sent the host through the engine. */
    private void awaitSent(String what, Predicate<byte[]> datagram) throws InterruptedException {
        await(what, () -> fromApp.stream().anyMatch(datagram));
    }

    private static String text(byte[] datagram, int from) {
        return new String(datagram, from, datagram.length - from, StandardCharsets.UTF_8);
    }

    /** Whether the coordinator has got a message of this type that matches. */
    private boolean got(String type, Predicate<JSONObject> match) {
        try {
            return coordinator.awaitMessages(type, Integer.MAX_VALUE, 0).stream().anyMatch(match);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void connectsThroughRequestingAndNegotiatingAndACancelledRequestIsReportedAndEndedWhenAnswered() throws Exception {
        // Tap a computer -> requesting -> negotiating on route 1/1 -> connected once the host answers the engine; cancel from the connecting overlay.
        JSONObject request = connected(null);
        assertEquals(host.id, request.getString("targetId"));
        // The request offers the controller's features.
        assertTrue(request.getJSONObject("features").toString().contains("microphone.pcm48-mono10"));
        List<HandshakeState> statuses = new ArrayList<>();
        SessionState negotiating = null;
        for (SessionState state : seen) {
            statuses.add(state.status);
            if (state.status == HandshakeState.NEGOTIATING && state.route != null) {
                negotiating = state;
            }
        }
        assertTrue(statuses.toString(), statuses.indexOf(HandshakeState.REQUESTING) < statuses.indexOf(HandshakeState.NEGOTIATING));
        assertEquals(1, negotiating.route.attempt);
        assertEquals(1, negotiating.route.total);
        assertEquals("Desk", state().peerName);
        assertNotNull(connection.mediaSession);

        // A second connect is cancelled before the host answers; its late answer gets a session-end.
        connection.startConnect(hostEntry(), false, FollowWish.FOLLOW);
        JSONObject second = coordinator.awaitMessages("connect-request", 2, 10_000).get(1);
        new ConnectTask(connection, 2).invoke();
        await("cancelled", () -> state().status == HandshakeState.IDLE);
        String secondId = second.getString("requestId");
        // Its outcome is reported as the user's cancel.
        await("cancel reported", () -> got("connection-outcome", outcome -> secondId.equals(outcome.optString("requestId"))
                && "user_cancelled".equals(outcome.optString("reason"))));
        coordinator.push(new JSONObject().put("type", "connect-ready").put("requestId", secondId));
        await("late answer ended", () -> got("session-end", end -> secondId.equals(end.optString("requestId")) && !end.has("final")));
    }

    @Test
    public void aLostMediaLinkIsReplacedAndAHostErrorFailsTheConnect() throws Exception {
        // The media link goes silent -> a replacement request names the session it replaces -> connected again.
        JSONObject first = connected(null);
        hostEvent("disconnected", "{\"reason\":\"media_network_timeout\"}");
        JSONObject replacement = coordinator.awaitMessages("connect-request", 2, 10_000).get(1);
        assertEquals(first.getString("requestId"), replacement.getString("replaces"));
        assertTrue(state().recovering);
        answer(replacement, null);
        await("replaced", () -> !state().recovering && state().status == HandshakeState.CONNECTED && connection.mediaSession != null);

        // The host refuses the next connect: it fails with the host's code.
        connection.startConnect(hostEntry(), false, FollowWish.FOLLOW);
        JSONObject refused = coordinator.awaitMessages("connect-request", 3, 10_000).get(2);
        coordinator.push(new JSONObject().put("type", "connect-error").put("requestId", refused.getString("requestId")).put("code", "host_media_not_ready"));
        await("failed", () -> state().status == HandshakeState.FAILED);
        assertEquals("host_media_not_ready", state().error);

        // A request the host never answers fails once its 20 s are over.
        connection.startConnect(hostEntry(), false, FollowWish.FOLLOW);
        coordinator.awaitMessages("connect-request", 4, 10_000);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
        await("timed out", () -> state().status == HandshakeState.FAILED);
        assertEquals("connect_request_timeout", state().error);
    }

    @Test
    public void aReplacementTheHostAnswersASecondLateReplacesTheSession() throws Exception {
        // While the coordinator link is online the replacement request is waited for, so the host's answer 1 s later replaces the session.
        connected(null);
        hostEvent("disconnected", "{\"reason\":\"media_network_timeout\"}");
        JSONObject replacement = coordinator.awaitMessages("connect-request", 2, 10_000).get(1);
        Thread.sleep(1_000);
        assertEquals("one request, not withdrawn and asked again", 2, coordinator.awaitMessages("connect-request", 3, 0).size());
        answer(replacement, null);
        await("replaced", () -> !state().recovering && state().status == HandshakeState.CONNECTED && connection.mediaSession != null);
        assertFalse(got("session-end", end -> true));
    }

    @Test
    public void theMenuDisconnectEndsBothSidesAndTheHostsEndComesBackAsEnded() throws Exception {
        // Menu "Disconnect" -> signed final session-end, native session closed, back to Computers; host ends -> ended.
        JSONObject request = connected(null);
        MutableState menuOpen = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
        new CapturedAction(19, connection, menuOpen).invoke();
        await("idle", () -> state().status == HandshakeState.IDLE);
        assertFalse((Boolean) menuOpen.getValue());
        assertNull(connection.mediaSession);
        JSONObject end = coordinator.awaitMessage("session-end", 5_000);
        assertEquals(request.getString("requestId"), end.getString("requestId"));
        assertEquals(host.id, end.getString("targetId"));
        assertTrue(end.getBoolean("final"));
        assertEquals("local", state().ended);

        request = connected(null);
        LinkedHashMap<String, Object> hostEnd = new LinkedHashMap<>();
        hostEnd.put("type", "session-end");
        hostEnd.put("targetId", connection.identity.id);
        hostEnd.put("requestId", request.getString("requestId"));
        hostEnd.put("nonce", "0123456789abcdef01234567");
        hostEnd.put("timestamp", System.currentTimeMillis());
        JSONObject source = new JSONObject().put("id", host.id).put("publicKey", host.publicKey);
        // An end that is not the host's signed one is ignored.
        coordinator.push(new JSONObject().put("type", "session-ended").put("source", source).put("end", new JSONObject(hostEnd)));
        Thread.sleep(300);
        assertEquals(HandshakeState.CONNECTED, state().status);
        coordinator.push(new JSONObject().put("type", "session-ended").put("source", source)
                .put("end", new JSONObject(NetworkUtils.withSignature(host.privateKey, hostEnd))));
        await("ended by the host", () -> "peer_ended".equals(state().ended));
        assertEquals(HandshakeState.IDLE, state().status);
        // No session-end goes back to a host that ended the session.
        assertEquals(1, coordinator.awaitMessages("session-end", 2, 500).size());
    }

    @Test
    public void theHostsFinalEndFromItsUserEndsTheSession() throws Exception {
        // The host's user disconnects -> its signed session-end carries final, as this app's own does -> ended.
        JSONObject request = connected(null);
        LinkedHashMap<String, Object> hostEnd = new LinkedHashMap<>();
        hostEnd.put("type", "session-end");
        hostEnd.put("targetId", connection.identity.id);
        hostEnd.put("requestId", request.getString("requestId"));
        hostEnd.put("final", true);
        hostEnd.put("nonce", "0123456789abcdef01234567");
        hostEnd.put("timestamp", System.currentTimeMillis());
        JSONObject source = new JSONObject().put("id", host.id).put("publicKey", host.publicKey);
        coordinator.push(new JSONObject().put("type", "session-ended").put("source", source)
                .put("end", new JSONObject(NetworkUtils.withSignature(host.privateKey, hostEnd))));
        await("ended by the host", () -> "peer_ended".equals(state().ended));
        assertEquals(HandshakeState.IDLE, state().status);
    }

    @Test
    public void theMenuMutesAndUnmutesTheSession() throws Exception {
        // Session menu mute -> nativeSetAudioMuted on the live session, the label follows the state.
        connected(null);
        new CapturedAction(18, connection, state()).invoke();
        await("muted", () -> state().muted);
        new CapturedAction(18, connection, state()).invoke();
        await("unmuted", () -> !state().muted);
        // A mute chosen between sessions holds for the next one.
        new CapturedAction(19, connection, SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy())).invoke();
        await("idle", () -> state().status == HandshakeState.IDLE);
        new CapturedAction(18, connection, state()).invoke();
        await("muted", () -> state().muted);
        connected(null);
        assertTrue(state().muted);
    }

    @Test
    public void aStreamChoiceInTheSessionIsSavedForThisHostAndPlansItsNextSession() throws Exception {
        // The session menu's resolution and bitrate choices -> the running stream takes them and this host's preferences keep them.
        connected(null);
        String generalMode = controller.deviceInfo.state.getValue().bitrateMode;
        new RequestDispatcher(1, connection, QualetroConnection.class, "onConfigChanged", "onConfigChanged(Ljava/lang/String;)V", 0, 0, 1).invoke("1280x720");
        await("saved for the host", () -> "1280x720".equals(controller.deviceInfo.state.getValue().getPreferences(connection.identity.id, host.id).resolution));
        // The bitrate menu's choice, as its selection hands it on.
        connection.onConfigChanged(new BitrateSetting(20, false));
        await("bitrate saved for the host", () -> Integer.valueOf(20).equals(controller.deviceInfo.state.getValue().getPreferences(connection.identity.id, host.id).bitrateMbps));
        assertEquals(generalMode, controller.deviceInfo.state.getValue().bitrateMode);
        // Other hosts keep the general setting.
        assertNull(controller.deviceInfo.state.getValue().getPreferences(connection.identity.id, "another").resolution);

        // The next session with this host plans its stream with them.
        new CapturedAction(19, connection, SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy())).invoke();
        await("idle", () -> state().status == HandshakeState.IDLE);
        connected(null);
        app.net2.ControllerSettings planned = connection.activeAttempt.statsTracker.session.streamConfig;
        assertEquals("1280x720", planned.resolution);
        assertEquals("manual", planned.bitrateMode);
        assertEquals(20, planned.bitrate);
    }

    @Test
    public void aChoiceTheHostRefusesOnProbationIsNotKeptForThisHost() throws Exception {
        // The host may revert a choice made while the picture shows; this host's preferences go back to what they were.
        connected(null);
        StreamSession session = connection.activeAttempt.statsTracker.session;
        new RequestDispatcher(1, connection, QualetroConnection.class, "onConfigChanged", "onConfigChanged(Ljava/lang/String;)V", 0, 0, 1).invoke("1280x720");
        await("requested", () -> session.requestedWidth == 1280);
        // The host streams that size for 2 s: the picture shows.
        long now = connection.clock.invoke();
        hostEvent("video-format", new JSONObject().put("width", 1280).put("height", 720).toString());
        hostEvent("frames", new JSONObject().put("at", new JSONArray().put(now).put(now + 10)).toString());
        await("frames", () -> session.frameCount == 2);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        hostEvent("frames", new JSONObject().put("at", new JSONArray().put(now + 2100)).toString());
        await("shown", () -> session.windowPresented);
        connection.onConfigChanged(new BitrateSetting(20, false));
        await("bitrate saved for the host", () -> Integer.valueOf(20).equals(controller.deviceInfo.state.getValue().getPreferences(connection.identity.id, host.id).bitrateMbps));
        hostEvent("stream-config-application-reply", new JSONObject().put("revision", session.configRequest.streamRevision).put("status", 1).toString());
        await("choice dropped for the host", () -> controller.deviceInfo.state.getValue().getPreferences(connection.identity.id, host.id).bitrateMbps == null);
        assertEquals("1280x720", controller.deviceInfo.state.getValue().getPreferences(connection.identity.id, host.id).resolution);
    }

    @Test
    public void theHostsDisplaysAndPrivacyStatusReachTheMenuThroughTheEngine() throws Exception {
        // Display-list from the host -> the menu's display picker; privacy status on user-data 56; the choice and a wish go to the host.
        connected(null);
        JSONArray displays = new JSONArray().put(new JSONObject().put("index", 0).put("name", "Main").put("width", 1920).put("height", 1080).put("primary", true))
                .put(new JSONObject().put("index", 1).put("name", "Side").put("width", 1280).put("height", 1024));
        hostEvent("display-list", new JSONObject().put("text", displays.toString()).toString());
        await("displays", () -> state().hostDisplays.size() == 2);
        assertEquals(0, state().selectedDisplay);
        new InputRelay(connection, 1).invoke(1);
        assertEquals(1, state().selectedDisplay);
        assertEquals("Side", ((HostDisplay) state().hostDisplays.get(1)).name);
        awaitSent("display choice", d -> d[0] == 4 && d[1] == 35 && text(d, 2).equals("select 1"));

        hostEvent("user-data", new JSONObject().put("id", 56).put("text", "{\"on\":false,\"hostDefault\":true,\"reason\":\"degraded\"}").toString());
        await("privacy status", () -> state().privacyScreen != null);
        assertEquals(Reason.DEGRADED, state().privacyScreen.reason);
        new InputRelay(connection, 2).invoke(FollowWish.ON);
        await("wish", () -> state().privacyWish == FollowWish.ON);
        awaitSent("wish to the host", d -> d[0] == 4 && d[1] == 55);
    }

    @Test
    public void theHostsFileStreamReachesTheSessionsReceiverAndNoOtherStreamDoes() throws Exception {
        // A data message of the host's (a file listing, say) on the file stream, 0x46494C45 ("FILE"), reaches the
        // session's receiver, the files panel in the app; one on another stream (0) does not.
        connected(null);
        List<String> data = new CopyOnWriteArrayList<>();
        connection.receiver = bytes -> data.add(new String(bytes, StandardCharsets.UTF_8));
        fromHost(1, "\0\0\0\0other");
        fromHost(1, "FILElisting");
        await("data from the host", () -> data.contains("listing"));
        assertEquals(Collections.singletonList("listing"), data);
    }

    @Test
    public void theMicrophoneRunsOnlyWithThePermissionAndTheHostsFeature() throws Exception {
        // Microphone passthrough needs RECORD_AUDIO; the permission answer turns it on for a host that accepts it.
        Map<String, Object> microphone = new LinkedHashMap<>();
        microphone.put("name", "microphone.pcm48-mono10");
        microphone.put("role", "accept");
        microphone.put("versions", Collections.singletonList(1));
        Map<String, Object> features = new LinkedHashMap<>();
        features.put("schema", 1);
        features.put("features", Collections.singletonList(microphone));
        connected(features);
        assertFalse(state().microphoneEnabled);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // The permission answer, as the session screen hands it on with the controller's settings update.
        new DispatchLambda(15, new app.ui2.ViewEventHandler(controller, 5), connection).invoke(true);
        await("microphone on", () -> state().microphoneEnabled);
        awaitSent("microphone on at the host", d -> d[0] == 5 && d[1] == 1);
        // Muting the session turns the microphone off at the engine too.
        fromApp.clear();
        new CapturedAction(18, connection, state()).invoke();
        awaitSent("microphone off at the host", d -> d[0] == 5 && d[1] == 0);
    }

    @Test
    public void aRouteTheHostDoesNotAnswerOnIsProbedThenTheSessionRunsThroughATcpPunch() throws Exception {
        // The engine greets the host on the route; no answer within the route's time -> the attempt asks for a TCP punch.
        silent = true;
        // The Wi-Fi router maps the media port from the app's start.
        PortMappingTest.Router router = new PortMappingTest.Router("127.0.0.1");
        PortMappingTest.wifiCallback((QualetroApp) RuntimeEnvironment.getApplication()).onLinkPropertiesChanged(ShadowNetwork.newInstance(7), PortMappingTest.wifi(router.gateway));
        await("mapped", () -> controller.notificationHelper.mapper.mapping != null);
        JSONObject request = connect(null);
        // Meanwhile session probes go from the route's port, the one the router maps, to the coordinator's rendezvous port.
        JSONObject probe = coordinator.awaitMessage("session-probe", 10_000);
        assertEquals("ab".repeat(32), probe.getString("token"));
        assertEquals("physical-lan", probe.getString("routeKind"));
        assertEquals(controller.notificationHelper.mapper.mapping.internalPort, probe.getInt("localPort"));
        assertEquals(controller.notificationHelper.mapper.mapping.externalPort, probe.getInt("mappedPort"));
        assertEquals(HandshakeState.NEGOTIATING, state().status);
        assertNotNull(coordinator.awaitMessage("tcp-punch-request", 20_000));
        router.close();

        // The host answers the punch; the engine's hello comes through the tunnel as a data frame (type, length, datagram),
        // the host's answer goes back the same way, and the link ends with the session.
        try (ServerSocket hostSide = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket link = CoordinatorClientTest.punch(coordinator, hostSide, connection.activeAttempt.sessionKey.clone(), request.getString("requestId"))) {
            DataInputStream in = new DataInputStream(link.getInputStream());
            for (int type = 0; type != 1; ) {
                type = in.readUnsignedByte();
                in.readFully(new byte[in.readUnsignedShort()]);
            }
            link.getOutputStream().write(new byte[]{1, 0, 1, 6});
            await("connected through the tunnel", () -> state().status == HandshakeState.CONNECTED);
            assertEquals("tcp-tunnel", state().route.kind);
            new CapturedAction(19, connection, SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy())).invoke();
            long deadline = System.currentTimeMillis() + 10_000;
            int read = 0;
            while (read != -1 && System.currentTimeMillis() < deadline) {
                read = in.read();
            }
            assertEquals("the link ends with the session", -1, read);
        }
    }

    @Test
    public void aPortMappedDuringTheRouteKeepsItPastItsShare() throws Exception {
        // The host is silent; the router maps the route's port while the route runs -> the route is kept longer,
        // so the host's answer after the route's 7 s share still connects on it.
        silent = true;
        connect(null);
        coordinator.awaitMessage("session-probe", 10_000);
        try (PortMappingTest.Router router = new PortMappingTest.Router("127.0.0.1")) {
            PortMappingTest.wifiCallback((QualetroApp) RuntimeEnvironment.getApplication()).onLinkPropertiesChanged(ShadowNetwork.newInstance(7), PortMappingTest.wifi(router.gateway));
            await("route kept", () -> connection.activeAttempt.timeoutBudget.connected);
            Thread.sleep(7_000);
            silent = false;
            await("connected on the route", () -> state().status == HandshakeState.CONNECTED);
            assertEquals("physical-lan", state().route.kind);
        }
    }

    @Test
    public void theVideoPausesInTheBackgroundAndResumesInFront() throws Exception {
        // App hidden during a session -> nativeSetVideoPaused(true), the stream's clock pauses; in front again it resumes.
        connected(null);
        StreamStatsTracker tracker = connection.activeAttempt.statsTracker;
        BuildersKt.launch(connection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(connection, true, null, 2));
        await("paused", tracker::isPaused);
        assertTrue(connection.restartPending);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        BuildersKt.launch(connection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(connection, false, null, 2));
        await("resumed", () -> !tracker.isPaused());
        assertEquals(1, tracker.pausePeriods.size());
        assertEquals(HandshakeState.CONNECTED, state().status);
    }
}
