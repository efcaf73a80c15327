/*
 * Runs CoordinatorClient against a local CoordinatorStandIn over a TLS link. Each test signs a
 * node list that names that coordinator by key pin, builds the client as the controller does
 * through startClient, then pushes messages from the coordinator and reads what the client sent or
 * what its stateFlow shows. The tests cover sign-in, heartbeats, reconnects, directory queries,
 * refusals, outcome reports, node probing and choice, a TCP punch with its proof exchange, a UDP
 * punch plan and group snapshots. startClient keeps its SettingsStore in a static field, so choose
 * acts on the last client built.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.connection.ConnectivityHolder;
import app.connection.SettingsStore;
import app.coroutine.TypedWrapper;
import app.net2.AddressUtils;
import app.net2.BuiltInKeys;
import app.net2.ControllerSettings;
import app.net2.DeviceEntry;
import app.net2.DeviceIdentity;
import app.net2.DirectoryResult;
import app.net2.FollowWish;
import app.net2.GroupLookupResult;
import app.net2.InterfaceAddress3;
import app.net2.ListAction;
import app.net2.ManifestRules;
import app.net2.PublicGroup;
import app.net2.SearchQuery;
import app.session2.QualetroConnection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.CoordinatorStandIn;
import storage.CoordinatorTrustStore;

/** The coordinator link: a signed node list names the stand-in, and the client signs in, keeps the link and asks it things. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ResolvingShadowNetwork.class)
public class CoordinatorClientTest {
    /**
     * The domain the signed node list states.
     */
    private static final String DOMAIN = ".coordinator.nodes.example";
    /**
     * A 32-hex-character group id, used both for the public group in the directory and for the
     * group snapshot.
     */
    private static final String GROUP_ID = "5f2b8c0e1d3a4b6c9e7f0a1b2c3d4e5f";

    /** The settings of the client startClient built last. */
    private static SettingsStore settings;

    /**
     * The Base64 form of the raw Ed25519 public key, which is the form BuiltInKeys is given.
     */
    private static String publicKey(Ed25519PrivateKeyParameters key) {
        return Base64.getEncoder().encodeToString(key.generatePublicKey().getEncoded());
    }

    /** A node list naming one node, the stand-in, by its key pin, signed the way ManifestRules checks. */
    private static Map<String, Object> nodeList(Ed25519PrivateKeyParameters key, CoordinatorStandIn coordinator, String pin, String otherNodes) {
        // otherNodes is spliced in as text before the local node's entry, so it must be empty or
        // end with a comma, as the dead node in the probing test does.
        String payload = "{\"schema\":1,\"domain\":\"" + DOMAIN + "\",\"serial\":1,\"issuedAt\":\"2026-11-20T03:00:00Z\",\"nodes\":[" + otherNodes + "{\"id\":\"local-1\","
                + "\"region\":{\"en\":\"Here\",\"zh-CN\":\"Here\"},\"host\":\"127.0.0.1\",\"port\":" + coordinator.port()
                + ",\"spkiSha256\":[\"" + pin + "\"],\"enabled\":true,\"weight\":10}]}";
        // Signed with the daily key, whose public half startClient hands to BuiltInKeys.
        return app.net2.ManifestRulesTest.signed(key, payload);
    }

    /** The client as the controller builds it, on the official coordinator's settings, with a node list naming the stand-in by this pin. */
    public static CoordinatorClient startClient(CoordinatorStandIn coordinator, String pin, DeviceIdentity identity) throws IOException {
        // No other nodes and no interface addresses.
        return startClient(coordinator, pin, identity, "", Collections::emptyList);
    }

    private static CoordinatorClient startClient(CoordinatorStandIn coordinator, String pin, DeviceIdentity identity, String otherNodes,
            kotlin.jvm.functions.Function0<List<Object>> addresses) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Fresh daily and backup keys for every client, so each test's node list is accepted only
        // by keys made for that client.
        Ed25519PrivateKeyParameters daily = new Ed25519PrivateKeyParameters(new SecureRandom());
        Ed25519PrivateKeyParameters backup = new Ed25519PrivateKeyParameters(new SecureRandom());
        ConnectivityHolder network = new ConnectivityHolder(app);
        NodeListManager nodes = new NodeListManager(new BuiltInKeys(publicKey(daily), publicKey(backup)),
                new TypedWrapper(app.getFilesDir(), 7), null, new NodeProber(network), line -> Unit.INSTANCE, null);
        // applyNodeList must answer accepted, that is, the signature and contents pass; anything
        // else fails the test here, before a client exists.
        assertEquals("accepted", nodes.applyNodeList(nodeList(daily, coordinator, pin, otherNodes), "test"));
        // The official coordinator, the one the node list stands for (a fresh install starts on another host).
        Files.write(new File(app.getFilesDir(), "settings.json").toPath(), "{\"coordinatorHost\":\"coordinator.example\"}".getBytes(StandardCharsets.UTF_8));
        // The store reads the settings.json written just above, so the file has to be written
        // first.
        settings = new SettingsStore(app.getFilesDir(), "Phone");
        // The address supplier passed here provides the interface addresses the client reports as
        // network candidates.
        return new CoordinatorClient(identity, settings.state, new CoordinatorTrustStore(app.getFilesDir()),
                () -> "1.0.0", new RealSocketFactory(network, null, 11), addresses, nodes, groupId -> null, transform -> null);
    }

    /** Saves a node choice the way the controller's settings update does, and hands both settings to the client. */
    private static void choose(CoordinatorClient client, String node) {
        // The previous settings are read before the update, so the continuation receives both the
        // old value and the new one.
        ControllerSettings previous = client.settingsFlow.getValue();
        ControllerSettings next = settings.update(current -> ControllerSettings.copy((ControllerSettings) current, null, 0, null, null, null, null, 0, null,
                0, false, 0, 0, null, null, 0, 0, 0, false, false, node, null, 2097151 - 524288));
        // Hands both settings to the client on its own scope. launch returns at once, so callers
        // poll for the effects.
        BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionContinuation2(previous, next, client, null));
    }

    /**
     * Polls every 20 ms until the state is online or the timeout passes, then asserts, with the
     * status and error named in the failure message.
     */
    public static void awaitOnline(CoordinatorClient client, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!client.stateFlow.getValue().isOnline() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("status " + client.stateFlow.getValue().status + ", error " + client.stateFlow.getValue().error, client.stateFlow.getValue().isOnline());
    }

    @Test
    public void signsInKeepsTheLinkAndGetsAnswersById() throws Exception {
        // Sign in, device list, heartbeats, reconnect after a drop and on a network change (rendezvous; candidates; directory).
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            // A public group named Robot lab, which the search for robot below must find.
            coordinator.addPublicGroup(new JSONObject().put("groupId", GROUP_ID).put("name", "Robot lab").put("mode", "managed")
                    .put("policy", new JSONObject().put("mode", "managed").put("version", 1)).put("onlineMembers", 3));
            // One interface address, written out in full so that the candidate check can see it
            // sent in compressed form.
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"), "",
                    () -> Collections.singletonList(new InterfaceAddress3("wlan0", "2001:0db8:0:0:0:0:0:1", 64, false)));

            // The hello answers the upgrade's challenge for the stand-in's key and is signed; the hello-ack brings the link online.
            awaitOnline(client, 20_000);
            // The link is already online, so the hello has arrived and a 1 s wait is enough.
            JSONObject hello = coordinator.awaitMessage("hello", 1_000);
            assertEquals(client.identity.id, hello.getString("deviceId"));
            // The device list the coordinator sends after the hello-ack reaches the client's state.
            long deadline = System.currentTimeMillis() + 5_000;
            // Waits up to 5 s for the device list sent after the hello-ack to reach the state.
            while (client.stateFlow.getValue().devices.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // The first listed device is this client itself.
            assertEquals(client.identity.id, ((DeviceEntry) client.stateFlow.getValue().devices.get(0)).id);
            // Presence goes out at once and then with every heartbeat, every 5 s.
            assertEquals(2, coordinator.awaitMessages("heartbeat", 2, 8_000).size());
            // The rendezvous port is told this device's UDP socket and answers with the address it saw it from.
            assertEquals(client.identity.id, coordinator.awaitMessage("udp-register", 5_000).getString("deviceId"));
            // The device's global IPv6 address for that port goes out as a network candidate.
            JSONObject report = coordinator.awaitMessage("network-candidates", 5_000);
            // The address given as 2001:0db8:0:0:0:0:0:1 must go out as 2001:db8::1, with leading
            // zeros dropped and the zero run compressed.
            assertEquals("2001:db8::1", report.getJSONArray("candidates").getJSONObject(0).getString("address"));
            deadline = System.currentTimeMillis() + 5_000;
            while (client.stateFlow.getValue().natObserved == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // The observed address is loopback with the client's own UDP port, as the rendezvous
            // saw it.
            assertEquals("127.0.0.1:" + client.socket.localPort(), client.stateFlow.getValue().natObserved);

            // runBlocking lets Java call the suspend function by passing the continuation through
            // the lambda.
            DirectoryResult found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> client.searchGroups(new SearchQuery(1, ListAction.SEARCH, "robot", 20, null, null, 0, null), continuation));
            assertTrue(found.ok);
            // The first group in the result is the one added at the start of the test.
            assertEquals(GROUP_ID, ((PublicGroup) ((List<?>) found.groups).get(0)).groupId);
            GroupLookupResult lookedUp = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> client.lookupGroup(GROUP_ID, continuation));
            assertEquals("Robot lab", lookedUp.group.name);
            GroupLookupResult missing = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> client.lookupGroup("0123456789abcdef0123456789abcdef", continuation));
            // An id that no group has comes back with the code group_not_found and no group.
            assertEquals("group_not_found", missing.code);
            List<JSONObject> queries = coordinator.awaitMessages("directory-query", 1, 1_000);
            // Each directory query carries a request id, which its answer is matched by.
            assertNotNull(queries.get(0).getString("requestId"));

            // A coordinator that goes away is reached again: the client says hello on a new link.
            coordinator.dropLinks();
            // dropLinks closes the coordinator's side of the link; a second hello shows the client
            // reconnected by itself.
            assertEquals(2, coordinator.awaitMessages("hello", 2, 10_000).size());
            awaitOnline(client, 5_000);
            // A new default network, as DefaultNetworkWatcher reports it, opens a fresh link.
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new NetworkSyncCoroutine(0, client, NetworkTrigger.DEFAULT_SWITCH, null, true));
            // A third hello shows that the network change opened a new link even though the old
            // one was up.
            assertEquals(3, coordinator.awaitMessages("hello", 3, 10_000).size());
            awaitOnline(client, 5_000);
            // Each test stops its client before the try block closes the coordinator.
            client.stop();
        }
    }

    @Test
    public void offersAreRefusedAndAnAdministrativeTerminationStopsTheLink() throws Exception {
        // Offers are refused and an administrative termination blocks the link.
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"));
            awaitOnline(client, 20_000);
            // This app never hosts: its heartbeat says so, and an offer to view it is refused.
            assertEquals("disabled", coordinator.awaitMessage("heartbeat", 8_000).getJSONObject("hostStatus").getString("state"));
            // An offer with only a type and a request id; the refusal must echo offer-1 and carry
            // device_not_shared.
            coordinator.push(new JSONObject().put("type", "connect-offer").put("requestId", "offer-1"));
            JSONObject refusal = coordinator.awaitMessage("connect-error", 5_000);
            assertEquals("offer-1", refusal.getString("requestId"));
            assertEquals("device_not_shared", refusal.getString("code"));

            // The termination must move the client to BLOCKED, with the pushed code as its error
            // and administrativelyDisconnected set.
            coordinator.push(new JSONObject().put("type", "administrative-terminate").put("code", "device_administratively_disconnected"));
            long deadline = System.currentTimeMillis() + 5_000;
            // Polls up to 5 s for BLOCKED, then reads the state once for all three checks.
            while (client.stateFlow.getValue().status != ConnectionState.BLOCKED && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            AgentState state = client.stateFlow.getValue();
            assertEquals(ConnectionState.BLOCKED, state.status);
            assertEquals("device_administratively_disconnected", state.error);
            assertTrue(state.administrativelyDisconnected);
            client.stop();
        }
    }

    @Test
    public void refusesANodeWhoseKeyTheListDoesNotPin() throws Exception {
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            String pin = coordinator.spkiSha256();
            // Replaces the pin's first two hex characters: 00 becomes 11 and anything else becomes
            // 00, so the listed pin differs from the coordinator's key in every case. For example,
            // 3fa1... becomes 00a1....
            CoordinatorClient client = startClient(coordinator, (pin.startsWith("00") ? "11" : "00") + pin.substring(2), AddressUtils.newIdentity("Phone"));
            long deadline = System.currentTimeMillis() + 15_000;
            // Waits for an error rather than a status, because the client is offline both before
            // and after the failed check.
            while (client.stateFlow.getValue().error == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // The TLS check fails on the pin, so no hello is sent and the link stays offline, saying why.
            assertEquals(ConnectionState.OFFLINE, client.stateFlow.getValue().status);
            assertEquals("node_key_mismatch", client.stateFlow.getValue().error);
            // The coordinator received no message at all, so nothing was sent before the pin check
            // failed.
            assertTrue(coordinator.received.isEmpty());
            client.stop();
        }
    }

    @Test
    public void aRefusedHelloBlocksTheClient() throws Exception {
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            // A hello signed by another key than the one it names: the coordinator closes the link with 1008.
            DeviceIdentity own = AddressUtils.newIdentity("Phone");
            DeviceIdentity other = AddressUtils.newIdentity("Phone");
            // Pairs this device's id and public key with another identity's private key, so the
            // hello's signature does not match the key it names.
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(),
                    new DeviceIdentity(own.id, own.name, own.publicKey, other.privateKey, own.createdAt));
            long deadline = System.currentTimeMillis() + 15_000;
            while (client.stateFlow.getValue().status != ConnectionState.BLOCKED && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(ConnectionState.BLOCKED, client.stateFlow.getValue().status);
            assertEquals("protocol_incompatible", client.stateFlow.getValue().error);
            // No retry follows by itself.
            Thread.sleep(2_500);
            // After 2.5 s, and with a 0 ms wait, only the first hello has arrived.
            assertEquals(1, coordinator.awaitMessages("hello", 2, 0).size());
            client.stop();
        }
    }

    @Test
    public void aFailedConnectIsReportedToTheCoordinatorThatAsksForReports() throws Exception {
        // The hello-ack asks for outcome reports; a connect the host refuses is reported, signed, on the link.
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"));
            // A QualetroConnection bound to this client, with its other dependencies empty or
            // null; setting client.listener to it gives the client a connection for connect
            // replies.
            QualetroConnection connection = new QualetroConnection(client.identity, client, client.settingsFlow::getValue, () -> false, () -> null,
                    Collections::emptyList, lines -> Unit.INSTANCE, null, null, () -> null, transform -> null, Collections::emptySet);
            client.listener = () -> connection;
            awaitOnline(client, 20_000);
            String hostId = AddressUtils.newIdentity("Desk").id;
            long deadline = System.currentTimeMillis() + 5_000;
            // Waits for the list sent after sign-in, so the host list pushed next is the later of
            // the two.
            while (client.stateFlow.getValue().devices.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // A host entry that can host and has its media ready.
            Map<String, Object> host = new HashMap<>();
            host.put("id", hostId);
            host.put("name", "Desk");
            host.put("canHost", true);
            host.put("mediaReady", true);
            coordinator.push(new JSONObject().put("type", "device-list").put("devices", new JSONArray().put(new JSONObject(host))));
            deadline = System.currentTimeMillis() + 5_000;
            while (!hostId.equals(((DeviceEntry) client.stateFlow.getValue().devices.get(0)).id) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // Starts a connect to the host entry; the resulting connect-request must name it as
            // targetId.
            connection.startConnect((DeviceEntry) client.stateFlow.getValue().devices.get(0), false, FollowWish.FOLLOW);
            JSONObject request = coordinator.awaitMessage("connect-request", 5_000);
            assertEquals(hostId, request.getString("targetId"));
            // The coordinator answers that request with device_offline, which the client must
            // report back as a failure outcome with that reason.
            coordinator.push(new JSONObject().put("type", "connect-error").put("requestId", request.getString("requestId")).put("code", "device_offline"));

            JSONObject outcome = coordinator.awaitMessage("connection-outcome", 5_000);
            assertEquals(request.getString("requestId"), outcome.getString("requestId"));
            assertEquals("failure", outcome.getString("result"));
            assertEquals("device_offline", outcome.getString("reason"));
            assertTrue(outcome.has("signature"));
            client.stop();
        }
    }

    @Test
    public void probesTheSignedListsNodesAndSignsInOnTheOneThatAnswers() throws Exception {
        // A signed list with a node that does not answer (first by weight) and the stand-in; the probe round ranks them.
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start(); java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            // Binds a server socket only to obtain a free port, then closes it at once, so that
            // port refuses the dead node's connections.
            int deadPort = closed.getLocalPort();
            closed.close();
            // Weight 1 against the local node's 10, with the same pin, so the dead node differs
            // only in not answering. The trailing comma is what nodeList needs before its own
            // entry.
            String dead = "{\"id\":\"dead-0\",\"region\":{\"en\":\"Gone\",\"zh-CN\":\"Gone\"},\"host\":\"127.0.0.1\",\"port\":" + deadPort
                    + ",\"spkiSha256\":[\"" + coordinator.spkiSha256() + "\"],\"enabled\":true,\"weight\":1},";
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"), dead, Collections::emptyList);
            awaitOnline(client, 20_000);
            NodeListManager nodes = client.nodeLists;
            // The probe recorded no TLS time for the dead node and one for local-1, so selectNode
            // with no choice picks local-1.
            assertEquals(null, nodes.nodeNames.get("dead-0").tlsMs);
            assertNotNull(nodes.nodeNames.toString(), nodes.nodeNames.get("local-1").tlsMs);
            assertEquals("local-1", nodes.selectNode(null).nodeId);
            assertEquals("local-1", client.stateFlow.getValue().coordinatorNode);

            // The advanced settings' node choice: a chosen node is the only one tried; "auto" goes back to the best one.
            choose(client, "dead-0");
            long deadline = System.currentTimeMillis() + 10_000;
            AgentState seen;
            // Polls up to 10 s for an error, which comes from trying only the chosen dead node.
            while ((seen = client.stateFlow.getValue()).error == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(ConnectionState.OFFLINE, seen.status);
            // The refused port shows as port_unreachable while the client stays offline.
            assertEquals("port_unreachable", seen.error);
            choose(client, "auto");
            // Going back to auto reconnects to local-1, which brings the second hello.
            assertEquals(2, coordinator.awaitMessages("hello", 2, 15_000).size());
            awaitOnline(client, 5_000);
            assertEquals("local-1", client.stateFlow.getValue().coordinatorNode);
            client.stop();
        }
    }

    @Test
    public void aTcpPunchOpensAnAuthenticatedTunnelToTheHost() throws Exception {
        // The TCP fallback: request, observation, the timed connect to the host, the proof exchange, the tunnel route.
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start();
                java.net.ServerSocket host = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"));
            QualetroConnection connection = new QualetroConnection(client.identity, client, client.settingsFlow::getValue, () -> false, () -> null,
                    Collections::emptyList, lines -> Unit.INSTANCE, null, null, () -> null, transform -> null, Collections::emptySet);
            client.listener = () -> connection;
            awaitOnline(client, 20_000);
            // Once online, the client registers for TCP punches, with version 1 first in its list.
            assertEquals(1, coordinator.awaitMessage("tcp-punch-register", 5_000).getJSONArray("versions").getInt(0));

            // An attempt whose UDP routes all failed asks for a TCP punch, keyed by the session key both sides hold.
            byte[] key = app.net2.CryptoUtils.randomBytes(32);
            // The attempt gets a copy of the key, while the test keeps the original as the host's
            // key for the proofs in punch.
            app.session2.MappingSession attempt = new app.session2.MappingSession("req-1", "host", "Desk", "win32", false, key.clone(), null,
                    new java.util.ArrayList<>(), null, connection.timeoutBudget(Long.MAX_VALUE, new java.util.ArrayList<>()), null, null, null);
            connection.activeAttempt = attempt;
            // A route failure on the active attempt makes it ask the coordinator for a TCP punch
            // and sets its punchState to punching.
            connection.finishRouteFailure(attempt, "media_connect_timeout");
            assertEquals("punching", attempt.punchState);
            assertNotNull(coordinator.awaitMessage("tcp-punch-request", 5_000));
            // punch plays the coordinator's and the host's parts; the returned socket is closed at
            // the end of this block.
            try (java.net.Socket link = punch(coordinator, host, key, "req-1")) {
                long deadline = System.currentTimeMillis() + 5_000;
                // The tunnel becomes the attempt's next route, tried with the failure that waited for it.
                while (attempt.pendingReason != null && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20);
                }
                // Once the pending failure has been used, the punch is open and the tunnel is the
                // first route.
                assertEquals("open", attempt.punchState);
                assertEquals("tcp-tunnel", ((app.net2.Route) attempt.routes.get(0)).kind);
            }
            connection.teardown();
            client.stop();
        }
    }

    /**
     * The host's side of a TCP punch for requestId, as the coordinator and the host play it: the observation and the start,
     * then the host's link: hello (magic, version, role 2, nonce), then the proof over both nonces, checking the app's.
     */
    public static java.net.Socket punch(CoordinatorStandIn coordinator, java.net.ServerSocket host, byte[] key, String requestId) throws Exception {
        // A 64-character token, registered in the coordinator's observed ports under port 40000,
        // and sent to the client in the prepare message.
        String token = "ab".repeat(32);
        coordinator.observedPorts.put(token, 40000);
        coordinator.push(new JSONObject().put("type", "tcp-punch-prepare").put("requestId", requestId).put("token", token).put("path", CoordinatorStandIn.OBSERVE_PATH));
        long now = System.currentTimeMillis();
        // The start names the host's listening socket as peer, with a start time 300 ms ahead and
        // the coordinator's current time as serverTime.
        coordinator.push(new JSONObject().put("type", "tcp-punch-start").put("requestId", requestId).put("role", "controller")
                .put("peer", new JSONObject().put("address", "127.0.0.1").put("port", host.getLocalPort())).put("startAt", now + 300).put("serverTime", now));
        // accept waits at most 10 s for the client's timed connect.
        host.setSoTimeout(10_000);
        java.net.Socket link = host.accept();
        java.io.DataInputStream in = new java.io.DataInputStream(link.getInputStream());
        // The client's hello is 38 bytes: a 6-byte header followed by a 32-byte nonce, which is
        // copied out from offset 6.
        byte[] hello = new byte[38];
        in.readFully(hello);
        byte[] clientNonce = java.util.Arrays.copyOfRange(hello, 6, 38);
        byte[] hostNonce = app.net2.CryptoUtils.randomBytes(32);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The host's reply, written as one block: the header with role 2, the host's nonce, then
        // the host's proof.
        out.write(new byte[]{'O', 'D', 'L', '1', 1, 2});
        out.write(hostNonce);
        // The host's proof uses role 2 and puts its own nonce first.
        out.write(proof(key, requestId, 2, hostNonce, clientNonce));
        link.getOutputStream().write(out.toByteArray());
        byte[] clientProof = new byte[32];
        in.readFully(clientProof);
        // The client's proof must use role 1 with its own nonce first; computing it here with the
        // test's key shows that both sides used the same key and nonces.
        assertTrue(java.util.Arrays.equals(proof(key, requestId, 1, clientNonce, hostNonce), clientProof));
        return link;
    }

    private static byte[] proof(byte[] key, String requestId, int role, byte[] first, byte[] second) throws Exception {
        java.io.ByteArrayOutputStream message = new java.io.ByteArrayOutputStream();
        // The HMAC message is the label followed directly by the request id in UTF-8, then one
        // role byte, then the two nonces. For req-1 and role 2 it begins with tcp link proof
        // v1req-1, then byte 2, then the host nonce and the client nonce.
        message.write(("tcp link proof v1" + requestId).getBytes(StandardCharsets.UTF_8));
        // write(int) writes only the low byte, so role 1 or 2 takes exactly one byte.
        message.write(role);
        message.write(first);
        message.write(second);
        return app.net2.CryptoUtils.hmacSha256(key, message.toByteArray());
    }

    @Test
    public void aPunchPlanForThePublicRouteIsAnsweredReadyWhenTheHostPunchesToo() throws Exception {
        // Connect-punch-plan with both sides' mapping hints -> ports to punch, and a signed connect-punch-ready.
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"));
            QualetroConnection connection = new QualetroConnection(client.identity, client, client.settingsFlow::getValue, () -> false, () -> null,
                    Collections::emptyList, lines -> Unit.INSTANCE, null, null, () -> null, transform -> null, Collections::emptySet);
            client.listener = () -> connection;
            awaitOnline(client, 20_000);
            // An attempt on its public route, its native session not connected yet.
            java.util.List<Object> routes = new java.util.ArrayList<>();
            // A public-p2p route to loopback port 50000, the same port as the remote mapping
            // pushed below.
            routes.add(new app.net2.Route("127.0.0.1", "127.0.0.1", 50000, "public-p2p", false, 4, 40000, false, false));
            app.session2.MappingSession attempt = new app.session2.MappingSession("req-2", "host", "Desk", "win32", false, null, null,
                    routes, null, null, null, null, null);
            // A native session aimed at port 9 on loopback, never connected; the test closes it
            // itself at the end.
            attempt.nativeSession = new app.display.NativeSession(1, com.qualetro.native_.NativeBridge.INSTANCE.nativeCreateSession(new byte[32], 1, "host",
                    "127.0.0.1", 9, "h264", 0, "", "", "", new int[16], null, 5000L, 2, 48000, "", new String[0], "", 0, "1.0", 35, 0L,
                    new com.qualetro.native_.NativeBridge.NativePath[0]));
            // Route 0, the public route, is the active route the punch plan refers to.
            attempt.activeRoute = 0;
            connection.activeAttempt = attempt;
            JSONObject mapping = new JSONObject().put("local", new JSONObject().put("port", 40000).put("alternatePort", 40002))
                    .put("remote", new JSONObject().put("port", 50000).put("alternatePort", 50004));
            // The plan sets send to true and carries a scope token that the ready answer must
            // echo.
            coordinator.push(new JSONObject().put("type", "connect-punch-plan").put("requestId", "req-2").put("address", "127.0.0.1")
                    .put("mapping", mapping).put("send", true).put("scopeToken", "ab".repeat(12)));
            JSONObject ready = coordinator.awaitMessage("connect-punch-ready", 5_000);
            assertEquals("req-2", ready.getString("requestId"));
            // The ready answer gives this app's side as client.
            assertEquals("client", ready.getString("side"));
            assertEquals("ab".repeat(12), ready.getString("scopeToken"));
            assertTrue(ready.has("signature"));
            attempt.nativeSession.close();
            client.stop();
        }
    }

    @Test
    public void aGroupSnapshotFillsTheGroupState() throws Exception {
        // The coordinator's group snapshot gives the client its scope, current group and management; an older one is ignored.
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            CoordinatorClient client = startClient(coordinator, coordinator.spkiSha256(), AddressUtils.newIdentity("Phone"));
            awaitOnline(client, 20_000);
            // Policy version 2, the same value as the scope's policyVersion and
            // acceptedPolicyVersion.
            JSONObject policy = new JSONObject().put("mode", "private").put("version", 2);
            coordinator.push(new JSONObject().put("type", "group-snapshot").put("revision", 3)
                    .put("scope", new JSONObject().put("kind", "group").put("groupId", GROUP_ID).put("role", "administrator")
                            .put("policyVersion", 2).put("acceptedPolicyVersion", 2))
                    .put("currentGroup", new JSONObject().put("groupId", GROUP_ID).put("name", "Robot lab").put("policy", policy))
                    .put("management", new JSONObject().put("revision", 7).put("members", new JSONArray()
                            .put(new JSONObject().put("deviceId", "desk-1").put("name", "Desk").put("role", "member").put("online", true))))
                    .put("applications", new JSONArray().put(new JSONObject().put("status", "pending").put("groupName", "Other"))));
            long deadline = System.currentTimeMillis() + 5_000;
            // Waits until revision 3 is applied before the older snapshot is sent.
            while (client.stateFlow.getValue().groups.revision != 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // A revision 2 snapshot with no content. After 300 ms every field must still hold
            // revision 3's data, which shows the older snapshot was ignored.
            coordinator.push(new JSONObject().put("type", "group-snapshot").put("revision", 2));
            Thread.sleep(300);
            app.net2.GroupState groups = client.stateFlow.getValue().groups;
            assertTrue(groups.hasActiveGroup());
            assertEquals("administrator", groups.scope.role);
            assertEquals("Robot lab", groups.currentGroup.name);
            // Compared as a double with tolerance 0, so the revision must be exactly 7.
            assertEquals(7.0, groups.management.revision, 0.0);
            app.net2.GroupMember member = (app.net2.GroupMember) groups.management.members.get(0);
            assertEquals("Desk", member.name);
            assertTrue(member.online);
            // The single pending application from the snapshot is kept.
            assertEquals(1, groups.applications.size());
            client.stop();
        }
    }
}
