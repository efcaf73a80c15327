package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CoordinatorStandIn;

/** The node-list fetch over TLS pinned to one key, built the way AppUiKt.fetchTlsBytes builds its client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedFetchTest {
    private static byte[] fetch(String url, String pin, boolean[] gate) throws InterruptedException {
        CoordinatorPinnedTrustManager trust = new CoordinatorPinnedTrustManager(Collections.singletonList(pin));
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trust}, new SecureRandom());
            OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(new SniSocketFactory(context.getSocketFactory()), trust)
                    .hostnameVerifier(new PinnedHostnameVerifier(trust)).proxy(Proxy.NO_PROXY).addInterceptor(new GateInterceptor(() -> gate[0]))
                    .retryOnConnectionFailure(false).build();
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> GatedDownloadKt.downloadBytes(client, url, continuation));
        } catch (java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void onlyAPinnedServersSmallListComesThrough() throws Exception {
        try (CoordinatorStandIn coordinator = new CoordinatorStandIn().start()) {
            String url = "https://127.0.0.1:" + coordinator.port() + "/nodes.json";
            String pin = coordinator.spkiSha256();
            boolean[] open = {true};
            assertNull(fetch(url, pin, open));

            byte[] list = "{\"payload\":\"e30=\"}".getBytes(StandardCharsets.UTF_8);
            coordinator.serveNodeList(list);
            assertArrayEquals(list, fetch(url, pin, open));
            assertNull(fetch(url, "00" + pin.substring(2), open));
            assertNull(fetch(url.replace("https:", "http:"), pin, open));
            open[0] = false;
            assertNull(fetch(url, pin, open));

            // 128 KiB is the most a list may take.
            open[0] = true;
            coordinator.serveNodeList(new byte[131072]);
            assertArrayEquals(new byte[131072], fetch(url, pin, open));
            coordinator.serveNodeList(new byte[131073]);
            assertNull(fetch(url, pin, open));
        }
    }
}
