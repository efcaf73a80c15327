package app.update2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.diagnostics.LogTailReader;
import app.display.SessionController;
import app.net2.FollowWish;
import app.net2.UpdatePackage;
import app.session2.HandshakeState;
import app.session2.SessionState;

import com.qualetro.controller.QualetroApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The updater against an update server on this machine: the JVM's https proxy setting points the
 * app's client at a MockWebServer that tunnels to itself and serves TLS for download.exampleapp.example
 * with a certificate the JVM's trust store is set to.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static final MockWebServer server = new MockWebServer();
    private static volatile byte[] apk = new byte[0];
    private static KeyStore serverKeys;
    private static volatile boolean manifestDown;
    private static volatile boolean slowBody;

    @BeforeClass
    public static void startServer() throws Exception {
        File store = new File(Files.createTempDirectory("update-server").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
                "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=download.exampleapp.example", "-ext",
                "SAN=dns:download.exampleapp.example", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "standin".toCharArray());
        }
        // The JVM's trust store holds the server's certificate only.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("server", keyStore.getCertificate("server"));
        File trustFile = new File(store.getParentFile(), "trust.p12");
        try (java.io.OutputStream out = new java.io.FileOutputStream(trustFile)) {
            trust.store(out, "standin".toCharArray());
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        serverKeys = keyStore;
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    /** TLS is set up once the test's security providers are in place, as the app's client sees them. */
    @Before
    public void serveTls() throws Exception {
        manifestDown = false;
        slowBody = false;
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(serverKeys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                // Every connection is a tunnel that turns to TLS after its CONNECT.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    // Only the update host is served here.
                    if (!request.getRequestLine().startsWith("CONNECT download.exampleapp.example:443 ")) {
                        return new MockResponse().setResponseCode(403);
                    }
                    return new MockResponse();
                }
                if (manifestDown) {
                    return new MockResponse().setResponseCode(503);
                }
                if ("/update/manifest.json".equals(request.getPath())) {
                    // A well-formed envelope; this build's verifier has no key id or algorithm that it accepts.
                    return new MockResponse().setBody("{\"payload\":\"e30=\",\"signature\":{\"key\":\"0123456789abcdef\","
                            + "\"alg\":\"Ed25519\",\"value\":\"" + java.util.Base64.getEncoder().encodeToString(new byte[64]) + "\"}}");
                }
                MockResponse body = new MockResponse().setBody(new Buffer().write(apk));
                return slowBody ? body.throttleBody(16_384, 1, TimeUnit.SECONDS) : body;
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        for (String key : new String[] {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(key);
        }
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            // The app's client may still hold its tunnel open.
        }
    }

    private static UpdateState await(UpdateManager updates, Predicate<UpdateState> done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.test(updates.stateHolder.getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return updates.stateHolder.getValue();
    }

    private static List<String> requests() throws InterruptedException {
        List<String> lines = new java.util.ArrayList<>();
        for (RecordedRequest request; (request = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            lines.add(request.getRequestLine());
        }
        return lines;
    }

    /**
     * 30 s after start, then every 6 h, the release manifest is fetched; one that doesn't
     * verify offers no update, a failed fetch shows offline.
     */
    @Test
    public void theFirstCheckFetchesTheManifestAndOffersNothingUnverified() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        UpdateManager updates = app.getContainer().updateManager;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(updates.lastCheckedAt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UpdateState state = await(updates, s -> !s.checking);
        assertTrue(requests().contains("GET /update/manifest.json HTTP/1.1"));
        assertFalse(state.offline);
        assertNull(state.available);
        assertEquals(DownloadPhase.IDLE, state.phase);
        List<String> log = (List<String>) Logger.executor.submit(new LogTailReader(Logger.logFile)).get();
        assertTrue(log.stream().anyMatch(line -> line.endsWith("]: update manifest ignored: invalid at signature.alg (must be Ed25519)")));
        assertEquals(0L, app.getSharedPreferences("update", 0).getLong("serial", 0L));

        // Six hours on, the next check finds the server failing: the state says offline.
        manifestDown = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        assertTrue(await(updates, s -> s.offline && !s.checking).offline);

        // A held manifest that no longer verifies is dropped when a controller starts.
        app.getSharedPreferences("update", 0).edit().putLong("serial", 3L).putString("keyId", "0123456789abcdef").commit();
        File held = new File(app.getFilesDir(), "update-manifest.json");
        Files.write(held.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        new SessionController(app);
        assertFalse(held.exists());
        assertEquals(0L, app.getSharedPreferences("update", 0).getLong("serial", 0L));
    }

    /**
     * "Update now" on an offered package: a download whose hash differs fails verification and
     * keeps nothing; the right bytes are kept, written into an install session and committed, the
     * version is kept as pending and the session's result reaches the update state through
     * InstallResultReceiver.
     */
    @Test
    public void updateNowDownloadsVerifiesAndInstallsThroughASession() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        UpdateManager updates = app.getContainer().updateManager;
        byte[] good = new byte[100_000];
        new java.util.Random(7).nextBytes(good);
        StringBuilder sha = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(good)) {
            sha.append(String.format("%02x", b));
        }
        UpdatePackage pkg = new UpdatePackage("0.3.0", "https://download.exampleapp.example/0.3.0/Exampleapp-0.3.0.apk", good.length, sha.toString());
        // What refresh publishes for a verified manifest; the app is in front with no session (the
        // screen's ConnectionContinuation2 kind 6 sets autoUpdate then).
        updates.stateFlow.setValue(UpdateState.copy(updates.stateHolder.getValue(), null, null, pkg, false, null, 0, null, false, false, false, null, 8170));
        updates.autoUpdate = true;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        requests();

        apk = good.clone();
        apk[5] ^= 1;
        updates.startUpdate();
        UpdateState state = await(updates, s -> s.phase == DownloadPhase.FAILED);
        assertEquals(UpdateProblem.VERIFICATION, state.problem);
        assertFalse(updates.fileStore.getApkFile("0.3.0").exists());
        assertTrue(requests().contains("GET /0.3.0/Exampleapp-0.3.0.apk HTTP/1.1"));

        apk = good;
        updates.startUpdate();
        // Robolectric's installer answers a commit at once, without the status extra, which the
        // receiver takes as status 1: a failed install.
        assertEquals(UpdateProblem.INSTALL, await(updates, s -> s.problem == UpdateProblem.INSTALL).problem);
        assertEquals("0.3.0", app.getSharedPreferences("update", 0).getString("pendingInstall", null));
        assertEquals(good.length, updates.fileStore.getApkFile("0.3.0").length());
    }

    /** A session that starts stops a running update download and turns the foreground install off. */
    @Test
    public void aSessionThatStartsStopsTheDownload() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        UpdateManager updates = app.getContainer().updateManager;
        apk = new byte[200_000];
        slowBody = true;
        UpdatePackage pkg = new UpdatePackage("0.3.0", "https://download.exampleapp.example/0.3.0/Exampleapp-0.3.0.apk", apk.length, "00");
        updates.stateFlow.setValue(UpdateState.copy(updates.stateHolder.getValue(), null, null, pkg, false, null, 0, null, false, false, false, null, 8170));
        updates.autoUpdate = true;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        updates.startUpdate();
        await(updates, s -> s.progress > 0);

        app.getContainer().playbackController.stateFlow.setValue(new SessionState(HandshakeState.REQUESTING, "peer",
                null, null, null, null, null, null, null, null, false, FollowWish.FOLLOW, 1, false, 0));
        assertEquals(DownloadPhase.IDLE, await(updates, s -> s.phase == DownloadPhase.IDLE).phase);
        assertFalse(updates.autoUpdate);
        assertTrue(app.getContainer().sessionFlags.sessionActive);
    }
}
