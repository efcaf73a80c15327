/*
 * Stand-in for the coordinator (the secure WebSocket server the controller signs in to), for tests.
 * It listens on 127.0.0.1 only, over TLS with a key and self-signed certificate made by the JDK's
 * keytool when it starts; spkiSha256() is the pin a node list names it by. It speaks the
 * coordinator side of the protocol the app's CoordinatorMessageHandler reads, at /v1/signal:
 * the upgrade carries the hello binding (spki-sha256-v1 and a fresh challenge); a hello must echo
 * that challenge and this server's key hash and carry a valid Ed25519 signature by the device key
 * it names, and is answered by a hello-ack with a fresh UDP session id and key, asking for connection
 * outcome reports and offering TCP punching (anything else
 * first, or a bad hello, closes the link with 1008); heartbeats get a heartbeat-ack; refresh-devices
 * gets the list of the devices signed in; a directory-query is answered from the public groups added
 * to it, a group-lookup by group id, each reply carrying the request's id. The same port number over
 * UDP is the rendezvous port (serveRendezvous). push sends a message down every link; dropLinks closes
 * every link as a restart would. GET /nodes.json serves the node list given to serveNodeList, and
 * GET /v1/tcp-observe?token= a TCP punch's observed port (observedPorts). Every
 * message it gets is kept for the test to read.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoordinatorStandIn implements AutoCloseable {
    public static final String SIGNAL_PATH = "/v1/signal";
    /** Where a TCP punch observes its port (the path tcp-punch-prepare names). */
    public static final String OBSERVE_PATH = "/v1/tcp-observe";
    /** The port each observation token reports (the client's port as this machine sees it), named by the test. */
    public final java.util.Map<String, Integer> observedPorts = new java.util.concurrent.ConcurrentHashMap<>();

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final List<JSONObject> directory = new CopyOnWriteArrayList<>();
    private final List<WebSocket> links = new CopyOnWriteArrayList<>();
    /** The devices signed in, by link, as the device list shows them. */
    private final java.util.Map<WebSocket, JSONObject> devices = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile byte[] nodeList;
    /** Every message received on any link, in order, as parsed JSON. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private String spki;
    /** The rendezvous port, the WebSocket's port number over UDP, and the packet key of each UDP session id. */
    private DatagramSocket udp;
    private final java.util.Map<String, byte[]> udpKeys = new java.util.concurrent.ConcurrentHashMap<>();

    public CoordinatorStandIn start() throws Exception {
        File dir = Files.createTempDirectory("coordinator-standin").toFile();
        File store = new File(dir, "server.p12");
        char[] password = "standin".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
                "-keyalg", "EC", "-groupname", "secp256r1", "-sigalg", "SHA256withECDSA", "-dname", "CN=coordinator stand-in",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        byte[] output = keytool.getInputStream().readAllBytes();
        if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate("server");
        spki = hex(MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded()));
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] list = nodeList;
                if ("/nodes.json".equals(request.getPath()) && list != null) {
                    return new MockResponse().setBody(new okio.Buffer().write(list));
                }
                if (request.getPath().startsWith(OBSERVE_PATH + "?token=")) {
                    // The TCP observation of a punch: the port the client is seen from. The mock server
                    // does not hand out the client's address, so the test names it per token.
                    String token = request.getPath().substring(OBSERVE_PATH.length() + 7);
                    Integer port = observedPorts.get(token);
                    return port == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody("{\"ok\":true,\"port\":" + port + "}").setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_END);
                }
                if (!SIGNAL_PATH.equals(request.getPath()) || !"websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().setResponseCode(404);
                }
                String challenge = hex(randomBytes(32));
                return new MockResponse().addHeader("x-qualetro-hello-binding", "spki-sha256-v1")
                        .addHeader("x-qualetro-hello-challenge", challenge).withWebSocketUpgrade(new Link(challenge));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        udp = new DatagramSocket(server.getPort(), InetAddress.getByName("127.0.0.1"));
        Thread rendezvous = new Thread(this::serveRendezvous, "standin-rendezvous");
        rendezvous.setDaemon(true);
        rendezvous.start();
        return this;
    }

    public int port() {
        return server.getPort();
    }

    /** SHA-256 of the server key's SubjectPublicKeyInfo, lowercase hex. */
    public String spkiSha256() {
        return spki;
    }

    /** The signed node list served at /nodes.json, as the coordinator serves its seed list. */
    public void serveNodeList(byte[] body) {
        nodeList = body;
    }

    /** A public group the directory lists: groupId, name, mode, policy, onlineMembers. */
    public void addPublicGroup(JSONObject group) {
        directory.add(group);
    }

    /** The first received message of this type, waiting up to timeoutMs for it. */
    public JSONObject awaitMessage(String type, long timeoutMs) throws InterruptedException {
        List<JSONObject> all = awaitMessages(type, 1, timeoutMs);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The received messages of this type once there are count of them, or those there are after timeoutMs. */
    public List<JSONObject> awaitMessages(String type, int count, long timeoutMs) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (true) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject message : received) {
                if (type.equals(message.optString("type"))) {
                    found.add(message);
                }
            }
            if (found.size() >= count || System.nanoTime() >= deadline) {
                return found;
            }
            Thread.sleep(20);
        }
    }

    /** Sends a message on every open link, as the coordinator forwards one to the device. */
    public void push(JSONObject message) {
        for (WebSocket link : links) {
            link.send(message.toString());
        }
    }

    /** Closes every open link with 1001 (going away), as a coordinator that restarts does. */
    public void dropLinks() {
        for (WebSocket link : links) {
            link.close(1001, "restarting");
        }
        links.clear();
        devices.clear();
    }

    @Override
    public void close() throws IOException {
        udp.close();
        server.shutdown();
    }

    /**
     * Rendezvous packets: "ODU2", the 16-byte UDP session id and a 12-byte nonce in the clear, then the
     * JSON payload sealed with AES-256-GCM under the session's key (the clear part authenticated). Each
     * one is kept with the messages, and answered with the address it came from and an address cookie.
     */
    private void serveRendezvous() {
        byte[] buffer = new byte[4096];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                byte[] key = data.length < 48 || !"ODU2".equals(new String(data, 0, 4, StandardCharsets.US_ASCII)) ? null
                        : udpKeys.get(hex(Arrays.copyOfRange(data, 4, 20)));
                if (key == null) {
                    continue;
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 20, 12));
                cipher.updateAAD(data, 0, 32);
                received.add(new JSONObject(new String(cipher.doFinal(data, 32, data.length - 32), StandardCharsets.UTF_8)));
                JSONObject reply = new JSONObject().put("addressCookie", hex(randomBytes(12)))
                        .put("observed", new JSONObject().put("address", packet.getAddress().getHostAddress()).put("port", packet.getPort()));
                byte[] answer = Arrays.copyOf(data, 32);
                System.arraycopy(randomBytes(12), 0, answer, 20, 12);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, answer, 20, 12));
                cipher.updateAAD(answer);
                byte[] sealed = cipher.doFinal(reply.toString().getBytes(StandardCharsets.UTF_8));
                answer = Arrays.copyOf(answer, 32 + sealed.length);
                System.arraycopy(sealed, 0, answer, 32, sealed.length);
                udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (Exception e) {
                // a closed socket ends the loop; a packet that does not open is dropped
            }
        }
    }

    /** One WebSocket link: it must start with a valid hello. */
    private final class Link extends WebSocketListener {
        private final String challenge;
        private boolean helloDone;

        Link(String challenge) {
            this.challenge = challenge;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            links.add(socket);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JSONObject message;
            try {
                message = new JSONObject(text);
            } catch (JSONException e) {
                socket.close(1008, "malformed");
                return;
            }
            received.add(message);
            String type = message.optString("type");
            try {
                if (!helloDone) {
                    if (!"hello".equals(type) || !validHello(message, text)) {
                        socket.close(1008, "hello_rejected");
                        return;
                    }
                    helloDone = true;
                    devices.put(socket, new JSONObject().put("id", message.getString("deviceId")).put("name", message.optString("deviceName"))
                            .put("platform", message.optString("platform")).put("role", message.optString("role")).put("online", true));
                    JSONObject ack = new JSONObject();
                    ack.put("type", "hello-ack");
                    ack.put("udpEncryption", "aes-256-gcm");
                    String udpSession = hex(randomBytes(16));
                    byte[] udpKey = randomBytes(32);
                    udpKeys.put(udpSession, udpKey);
                    ack.put("udpSessionId", udpSession);
                    ack.put("udpSessionKey", Base64.getEncoder().encodeToString(udpKey));
                    ack.put("serverTime", System.currentTimeMillis());
                    ack.put("trustRole", "member");
                    ack.put("connectionOutcomeReports", new JSONArray().put(1));
                    ack.put("tcpPunch", new JSONArray().put(1));
                    socket.send(ack.toString());
                    return;
                }
                switch (type) {
                    case "heartbeat":
                        socket.send(new JSONObject().put("type", "heartbeat-ack").put("timestamp", System.currentTimeMillis()).toString());
                        break;
                    case "refresh-devices":
                        socket.send(new JSONObject().put("type", "device-list").put("devices", new JSONArray(devices.values())).toString());
                        break;
                    case "directory-query":
                        socket.send(directoryResult(message).toString());
                        break;
                    case "group-lookup":
                        socket.send(groupLookupResult(message).toString());
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                socket.close(1011, "internal");
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            links.remove(socket);
            devices.remove(socket);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
        }

        /** The hello answers this link's challenge for this server's key and is signed by the key it names. */
        private boolean validHello(JSONObject hello, String text) {
            if (!"controller".equals(hello.optString("role")) || hello.optString("deviceId").isEmpty()
                    || !"spki-sha256-v1".equals(hello.optString("binding")) || !challenge.equals(hello.optString("challenge"))
                    || !spki.equals(hello.optString("keyHash"))) {
                return false;
            }
            // The signature covers the hello without its signature member; the client writes JSON with
            // its keys in order, so that is the text as sent with the member cut out.
            String signature = hello.optString("signature");
            String signed = text.replaceFirst(",\"signature\":\"[^\"]*\"", "");
            if (signature.isEmpty() || signed.equals(text)) {
                return false;
            }
            byte[] key = Base64.getDecoder().decode(hello.optString("publicKey"));
            if (key.length < 32) {
                return false;
            }
            Ed25519Signer verifier = new Ed25519Signer();
            verifier.init(false, new Ed25519PublicKeyParameters(Arrays.copyOfRange(key, key.length - 32, key.length), 0));
            byte[] bytes = signed.getBytes(StandardCharsets.UTF_8);
            verifier.update(bytes, 0, bytes.length);
            return verifier.verifySignature(Base64.getDecoder().decode(signature));
        }

        private JSONObject directoryResult(JSONObject query) throws JSONException {
            String text = query.optString("query").toLowerCase(Locale.ROOT);
            JSONArray groups = new JSONArray();
            for (JSONObject group : directory) {
                if (group.optString("name").toLowerCase(Locale.ROOT).contains(text)) {
                    groups.put(group);
                }
            }
            return new JSONObject().put("type", "directory-result").put("requestId", query.opt("requestId")).put("ok", true)
                    .put("revision", directory.size()).put("groups", groups);
        }

        private JSONObject groupLookupResult(JSONObject lookup) throws JSONException {
            JSONObject reply = new JSONObject().put("type", "group-lookup-result").put("requestId", lookup.opt("requestId"));
            for (JSONObject group : directory) {
                if (group.optString("groupId").equals(lookup.optString("groupId"))) {
                    return reply.put("ok", true).put("group", group);
                }
            }
            return reply.put("ok", false).put("code", "group_not_found");
        }
    }

    private byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
