package app.net;

import app.connection.CapturedAction;
import app.connection.CodecDescriptor;
import app.control.BackgroundTask;
import app.defaults.DefaultValueProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Opens a signalling WebSocket under one overall time budget and wraps its DNS step. The
 * constructor fixes the hostname, start time and deadline. startLookup hands the URL to
 * RealSocketFactory.openWebSocket with a fallback resolver and event listener, then stores the
 * resulting socket as delegate. The send, close and cancel methods forward to that delegate; close and cancel
 * also flag cancellation and cancel any running lookup. lookupWithDeadline runs a resolve on the
 * shared executor with a timeout, cachedLookup falls back to pinned cached addresses, and
 * reportSignal logs one timing line per resolver.
 */
public final class SignalDnsResolver implements WebSocket {
    public final RealSocketFactory pool;
    public final String url;
    public final CoordinatorTrustManager listener;
    public final SessionState2 session;
    public final CodecDescriptor request;
    public final SignalOpenOptions config;
    /**
     * The lock guards cancelled, lookupFuture, delegate and finalized; dnsSource, addressSource
     * and dnsMs are volatile and are read without it.
     */
    public final Object lock;
    public Function0 pendingQuery;
    public boolean cancelled;
    public Future lookupFuture;
    public volatile String dnsSource;
    public volatile String addressSource;
    public final String hostname;
    public List candidates;
    public final long startNanos;
    public final long deadlineMs;
    public InetAddress primaryAddress;
    public InetAddress secondaryAddress;
    public WebSocket delegate;
    public boolean finalized;
    public volatile long dnsMs;

    public SignalDnsResolver(RealSocketFactory client, String url, CoordinatorTrustManager listener, SessionState2 session, CodecDescriptor request, SignalOpenOptions signal) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.pool = client;
        this.url = url;
        this.listener = listener;
        this.session = session;
        this.request = request;
        this.config = signal;
        this.lock = new Object();
        this.pendingQuery = new DefaultValueProvider(4);
        this.hostname = new Request.Builder().url(url).build().url().host();
        this.startNanos = System.nanoTime();
        long min = Math.min(client.connectTimeoutMillis, signal.maxOpeningMs);
        // The budget is the smaller of the two limits, floored at 1: 10000 and 8000 give 8000, and
        // 0 and 0 give 1, so remainingMs starts positive.
        this.deadlineMs = min >= 1 ? min : 1L;
        this.dnsSource = "none";
        this.addressSource = "none";
    }

    public static final void reportSignal(SignalDnsResolver resolver, String phase, TunnelSocketFactory connectSpec, long upgradeStartNanos) {
        boolean cancelled;
        synchronized (resolver.lock) {
            // Testing and setting finalized in one locked block means concurrent callers log at
            // most once; cancelled is taken in the same block.
            if (resolver.finalized) {
                return;
            }
            resolver.finalized = true;
            cancelled = resolver.cancelled;
        }
        long nanoTime = System.nanoTime();
        long tlsStartNanos = connectSpec.tlsStartNanos;
        long tcpMs = connectSpec.tcpMs;
        long upgradeMs = 0L;
        // TLS time runs from its start to the upgrade start, or to now when there was no upgrade:
        // a start at 100 ms and an upgrade at 250 ms give 150. With no TLS start it is 0.
        long tlsMs = tlsStartNanos > 0L ? ((upgradeStartNanos > 0L ? upgradeStartNanos : nanoTime) - tlsStartNanos) / 1000000 : 0L;
        if (upgradeStartNanos > 0L) {
            upgradeMs = (nanoTime - upgradeStartNanos) / 1000000;
        }
        // Only well-formed node ids are logged; anything else is reported as "custom".
        String node = resolver.config.nodeId;
        if (node != null) {
            // "@seed" is kept without the pattern check; "a.b" fails because dots are not allowed,
            // and so does a 49-character id.
            if (!node.equals("@seed")) {
                Pattern compile = Pattern.compile("[a-zA-Z0-9_-]{1,48}");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                if (!compile.matcher(node).matches()) {
                    node = null;
                }
            }
            if (node == null) {
                node = "custom";
            }
        } else {
            node = "custom";
        }
        RealSocketFactory realSocketFactory = resolver.pool;
        long dnsMs = resolver.dnsMs;
        String dnsSource = resolver.dnsSource;
        String addressSource = resolver.addressSource;
        CodecDescriptor codecDescriptor = resolver.request;
        // Without a request the network is logged as "unknown".
        String network = codecDescriptor != null ? (String) codecDescriptor.first : "unknown";
        StringBuilder sb = new StringBuilder("signal attempt node=");
        sb.append(node);
        sb.append(" phase=");
        sb.append(phase);
        sb.append(" dnsMs=");
        sb.append(dnsMs);
        sb.append(" tcpMs=");
        sb.append(tcpMs);
        sb.append(" tlsMs=");
        sb.append(tlsMs);
        sb.append(" upgradeMs=");
        sb.append(upgradeMs);
        sb.append(" resolver=");
        sb.append(dnsSource);
        sb.append(" addresses=");
        sb.append(addressSource);
        sb.append(" network=");
        sb.append(network);
        sb.append(" cancelled=");
        sb.append(cancelled);
        String message = sb.toString();
        // A failing listener is ignored, so reporting never throws into the caller.
        try {
            Function1 function1 = realSocketFactory.listener;
            if (function1 != null) {
                function1.invoke(message);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The delegate is read under the lock but called outside it; before startLookup has run this
     * returns false.
     */
    @Override
    public final boolean send(String name) {
        WebSocket webSocket = null;
        synchronized (this.lock) {
            WebSocket current = this.delegate;
            if (current != null) {
                webSocket = current;
            }
        }
        return webSocket != null ? webSocket.send(name) : false;
    }

    @Override
    public final Request request() {
        return new Request.Builder().url(this.url).build();
    }

    @Override
    public final long queueSize() {
        WebSocket webSocket;
        synchronized (this.lock) {
            webSocket = this.delegate;
        }
        return webSocket != null ? webSocket.queueSize() : 0L;
    }

    @Override
    public final boolean send(ByteString bytes) {
        WebSocket webSocket;
        synchronized (this.lock) {
            webSocket = this.delegate;
        }
        return webSocket != null && webSocket.send(bytes);
    }

    /**
     * Cancelling the future with interruption makes a waiting lookupWithDeadline fail as cancelled
     * before the call is forwarded to the socket.
     */
    @Override
    public final boolean close(int code, String str) {
        WebSocket webSocket = null;
        synchronized (this.lock) {
            this.cancelled = true;
            Future future = this.lookupFuture;
            if (future != null) {
                future.cancel(true);
            }
            WebSocket current = this.delegate;
            if (current != null) {
                webSocket = current;
            }
        }
        return webSocket != null ? webSocket.close(code, str) : false;
    }

    @Override
    public final void cancel() {
        WebSocket webSocket = null;
        synchronized (this.lock) {
            this.cancelled = true;
            Future future = this.lookupFuture;
            if (future != null) {
                future.cancel(true);
            }
            WebSocket current = this.delegate;
            if (current != null) {
                webSocket = current;
            }
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    /**
     * Fails fast when cancelled or out of time, then blocks for at most timeoutMs on a LoadTask.
     * Every failure becomes UnknownHostException (deadline, busy, empty) or InterruptedIOException
     * (cancelled, interrupted).
     */
    public final List lookupWithDeadline(String hostname, long timeoutMs, Function1 callback) throws UnknownHostException {
        Future future;
        checkCancelled();
        if (timeoutMs <= 0) {
            throw sneakyThrow(new UnknownHostException("signal DNS deadline"));
        }
        synchronized (this.lock) {
            if (this.cancelled) {
                throw sneakyThrow(new InterruptedIOException("signal lookup cancelled"));
            }
            try {
                // Submitting while holding the lock means a cancel that has already run is seen by
                // the check just above.
                future = RealSocketFactory.executor.submit(new LoadTask(hostname, callback));
            } catch (RejectedExecutionException rejected) {
                throw sneakyThrow(new UnknownHostException("signal DNS workers busy"));
            }
        }
        // Storing the future and checking cancelled again catches a cancel that ran after submit,
        // when lookupFuture was still null.
        synchronized (this.lock) {
            this.lookupFuture = future;
            if (this.cancelled) {
                future.cancel(true);
            }
        }
        try {
            try {
                List list = (List) future.get(timeoutMs, TimeUnit.MILLISECONDS);
                checkCancelled();
                // An empty result counts as a failure, not as success.
                if (!list.isEmpty()) {
                    return list;
                }
                throw sneakyThrow(new UnknownHostException("signal DNS empty"));
            } catch (TimeoutException timeout) {
                future.cancel(true);
                // Cancellation is checked first, so a cancelled lookup reports
                // InterruptedIOException rather than a deadline.
                checkCancelled();
                throw sneakyThrow(new UnknownHostException("signal DNS deadline"));
            } catch (CancellationException cancellation) {
                throw sneakyThrow(new InterruptedIOException("signal lookup cancelled"));
            } catch (InterruptedException interrupted) {
                future.cancel(true);
                // The thread's interrupt flag is restored so callers further up still see the
                // interruption.
                Thread.currentThread().interrupt();
                throw sneakyThrow(new InterruptedIOException("signal lookup interrupted"));
            } catch (ExecutionException e) {
                checkCancelled();
                Throwable cause = e.getCause();
                // An IOException cause is rethrown unchanged; any other cause is wrapped.
                if (cause instanceof IOException) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(new IOException("signal DNS failed", cause));
            }
        } finally {
            synchronized (this.lock) {
                // The field is cleared only if it still holds this future, so a later lookup's
                // future is not lost.
                if (this.lookupFuture == future) {
                    this.lookupFuture = null;
                }
            }
        }
    }

    /**
     * Collects the addresses of cached PairingEntry items whose host matches and whose pin is in
     * the allowed set. If there are none, it rethrows the given exception; otherwise the result is
     * marked as coming from the cache.
     */
    public final List cachedLookup(String hostname, UnknownHostException exception) {
        List items;
        checkCancelled();
        List cache = this.pool.requestTemplate;
        Set trustedPins = this.config.allowedPins;
        // Iteration is synchronised on the cache object, excluding any other code that locks the
        // same object.
        synchronized (cache) {
            Iterable entries = cache;
            ArrayList matching = new ArrayList<>();
            for (Object item : entries) {
                PairingEntry entry = (PairingEntry) item;
                if (Intrinsics.areEqual(entry.host, hostname) && trustedPins.contains(entry.pin)) {
                    matching.add(item);
                }
            }
            ArrayList addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matching, 10));
            int size = matching.size();
            int index = 0;
            while (index < size) {
                Object item = matching.get(index);
                index++;
                addresses.add(((PairingEntry) item).address);
            }
            items = CollectionsKt.distinct(addresses);
        }
        if (items.isEmpty()) {
            items = null;
        }
        if (items == null) {
            throw sneakyThrow(exception);
        }
        this.dnsSource = "cached";
        return items;
    }

    /**
     * Throws when cancelled, or when a request exists and its network is no longer current; with
     * no request, only the flag matters.
     */
    public final void checkCancelled() {
        boolean cancelled;
        synchronized (this.lock) {
            cancelled = this.cancelled;
        }
        if (!cancelled) {
            CodecDescriptor request = this.request;
            if (request == null || request.isNetworkCurrent()) {
                return;
            }
        }
        throw sneakyThrow(new InterruptedIOException("signal lookup cancelled"));
    }

    /**
     * One AtomicLong is shared by the listener wrapper, the socket event listener and the new
     * pendingQuery. The attempt number goes to both the fallback resolver and the event listener.
     */
    public final void startLookup(final int attempt) {
        final CodecDescriptor request = this.request;
        final TunnelSocketFactory connectSpec = new TunnelSocketFactory(request != null ? new SocketAction(1, request) : null);
        final AtomicLong atomicLong = new AtomicLong();
        final CoordinatorTrustManager coordinatorTrustManager = new CoordinatorTrustManager(this.listener, new BackgroundTask(3, atomicLong));
        final FallbackDnsLookup fallbackDnsLookup = new FallbackDnsLookup(this, attempt);
        final SocketEventListener socketEventListener = new SocketEventListener(this, connectSpec, atomicLong, attempt);
        synchronized (this.lock) {
            String str = this.url;
            RealSocketFactory realSocketFactory = this.pool;
            long remaining = remainingMs();
            // The remaining budget is floored at 1 ms because it can already be zero or negative
            // here.
            this.delegate = RealSocketFactory.openWebSocket(realSocketFactory, str, coordinatorTrustManager, fallbackDnsLookup, connectSpec, remaining < 1L ? 1L : remaining, socketEventListener);
            // The delegate and pendingQuery are replaced in one locked block, so a, b and cancel
            // never see a new socket paired with an old query.
            this.pendingQuery = new CapturedAction(1, connectSpec, atomicLong);
        }
    }

    /**
     * With an 8000 ms budget and 3000 ms gone, this returns 5000; once the budget is spent it goes
     * negative.
     */
    public final long remainingMs() {
        long nanoTime = (System.nanoTime() - this.startNanos) / 1000000;
        return this.deadlineMs - nanoTime;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
