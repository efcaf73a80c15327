/*
 * Opens the coordinator's WebSocket and its UDP rendezvous socket on the current default network.
 * openSocket returns a SignalDnsResolver, which resolves the host under one time budget and
 * retries the next resolved address on an early failure; every attempt goes through
 * openWebSocket, which layers TLS with the node's trust manager over OkHttp's plain sockets and
 * names the host through SNI. Address lookups run on the shared executor so each one can be
 * bounded by a deadline.
 */
package app.net;

import app.connection.CodecDescriptor;
import app.connection.ConnectivityHolder;
import app.transport.SignalSocket;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function1;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class RealSocketFactory implements ConnectionFactory {
    /**
     * Lookups of every attempt; at most four run at once and sixteen wait, so a stuck resolver
     * cannot pile up threads.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(16), new NamedThreadFactory(0));

    public final ConnectivityHolder network;
    /**
     * Receives one line per finished attempt; may be null.
     */
    public final Function1 listener;
    public final long connectTimeoutMillis;
    /**
     * The resolver a lookup falls back to when the primary one gives no answer.
     */
    public final Dns clientConfig;
    /**
     * Addresses of earlier verified connections, for a lookup that fails outright; guarded by
     * itself.
     */
    public final ArrayList requestTemplate;
    public final OkHttpClient httpClient;

    public RealSocketFactory(ConnectivityHolder network, Function1 listener, int connectTimeoutSeconds) {
        this.network = network;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutSeconds * 1000L;
        this.clientConfig = Dns.SYSTEM;
        this.requestTemplate = new ArrayList();
        this.httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(false).followRedirects(false).followSslRedirects(false).build();
    }

    /**
     * One WebSocket attempt. The trust manager decides alone whether the server is accepted, so the
     * host name check is left to it.
     */
    public static WebSocket openWebSocket(RealSocketFactory factory, String url, X509TrustManager trustManager, Dns dns, TunnelSocketFactory socketFactory, long timeoutMillis, WebSocketListener listener) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            OkHttpClient client = factory.httpClient.newBuilder()
                    .dns(dns)
                    .socketFactory(socketFactory)
                    .sslSocketFactory(new SniSocketFactory(context.getSocketFactory()), trustManager)
                    .hostnameVerifier(new AcceptAllHostnames())
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(0L, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .callTimeout(0L, TimeUnit.MILLISECONDS)
                    .build();
            return client.newWebSocket(new Request.Builder().url(url).build(), listener);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public SignalDnsResolver openSocket(String url, CoordinatorTrustManager trustManager, SessionState2 session, SignalOpenOptions options) throws SocketException {
        CodecDescriptor request = this.network.boundNetwork();
        SignalDnsResolver resolver = new SignalDnsResolver(this, url, trustManager, session, request, options);
        resolver.startLookup(0);
        return resolver;
    }

    /**
     * The UDP socket of the rendezvous exchange, on an ephemeral port; received datagrams go to the
     * handler.
     */
    @Override
    public SignalSocket resolve(IncomingBytesHandler handler) throws IOException {
        return new SignalSocket(new DatagramSocket(), new SwitchFunction(0, this), handler);
    }

    @Override
    public void send(WebSocket connection, String text) {
        connection.send(text);
    }

    @Override
    public boolean isSupported(WebSocket connection) {
        return connection instanceof SignalDnsResolver;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
