/*
 * Handles callbacks for one WebSocket attempt of a connection and ignores any that come from a
 * socket that is no longer the connection's delegate. onClosed marks the connection cancelled and
 * onClosing closes it; each then reports the node failure with the close code on the
 * coordinator's scope. onFailure either moves on to the next resolved candidate through
 * startLookup or reports the failed stage and maps the failure to a reason for
 * CoordinatorMessageHandler. onOpen records the resolved address and hands the response on, or
 * cancels the socket; onMessage hands each text to the client. Reads and writes of delegate,
 * cancelled, candidates and the addresses happen under the connection's lock.
 */
package app.net;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.SSLException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class SocketEventListener extends WebSocketListener {
    public final SignalDnsResolver connection;
    public final TunnelSocketFactory config;
    public final AtomicLong attemptStartNanos;
    /**
     * Index of the candidate address this attempt uses. a0 retries with attempt + 1.
     */
    public final int attempt;

    public SocketEventListener(SignalDnsResolver connectionState, TunnelSocketFactory config, AtomicLong atomicLong, int i) {
        this.connection = connectionState;
        this.config = config;
        this.attemptStartNanos = atomicLong;
        this.attempt = i;
    }

    /**
     * The identity check under the lock lets callbacks from a replaced socket be dropped.
     */
    public final boolean isCurrent(WebSocket webSocket) {
        SignalDnsResolver connectionState = this.connection;
        boolean current;
        synchronized (connectionState.lock) {
            current = connectionState.delegate == webSocket;
        }
        return current;
    }

    @Override
    public final void onClosed(WebSocket webSocket, int i, String str) {
        SignalDnsResolver connectionState = this.connection;
        boolean onClosing;
        synchronized (connectionState.lock) {
            if (connectionState.delegate != webSocket) {
                onClosing = false;
            } else {
                onClosing = true;
                // Setting cancelled stops later retries in a0 and makes b0 cancel the socket
                // instead of reporting it open.
                connectionState.cancelled = true;
            }
        }
        if (onClosing) {
            SignalDnsResolver conn = this.connection;
            SessionState2 session = conn.session;
            CoordinatorClient client = session.registry;
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                HelloTimeoutJobKt.reportNodeFailure(client, session, i);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int i, String str) {
        if (isCurrent(webSocket)) {
            SignalDnsResolver conn = this.connection;
            SessionState2 session = conn.session;
            conn.close(i, null);
            CoordinatorClient client = session.registry;
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                HelloTimeoutJobKt.reportNodeFailure(client, session, i);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        if (isCurrent(webSocket)) {
            SessionState2 session = this.connection.session;
            session.registry.onMessage(session, text);
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable th, Response response) {
        SignalDnsResolver conn = this.connection;
        Object obj = conn.lock;
        TunnelSocketFactory config = this.config;
        int i = this.attempt;
        boolean retry;
        synchronized (obj) {
            if (conn.delegate != webSocket) {
                return;
            }
            List list = conn.candidates;
            int n = list != null ? list.size() : 0;
            // A retry needs no cancellation, time left, a zero tlsStartNanos, no HTTP response
            // and another candidate. With 3 candidates, attempt 1 retries with index 2, while
            // attempt 2 has none left. A nonzero tlsStartNanos is treated as the tls stage
            // below, so only earlier failures move to the next address.
            retry = !conn.cancelled && conn.remainingMs() > 0 && config.tlsStartNanos == 0 && response == null && i + 1 < n;
            if (retry) {
                conn.startLookup(i + 1);
            } else {
                conn.primaryAddress = null;
                conn.secondaryAddress = null;
            }
        }
        if (!retry) {
            long ns2 = this.attemptStartNanos.get();
            String str;
            // Stage order: a response or a positive start time gives "upgrade", then a nonzero
            // tlsStartNanos gives "tls", then enabled picks "tcp" over "dns".
            if (response != null || ns2 > 0) {
                str = "upgrade";
            } else if (this.config.tlsStartNanos != 0) {
                str = "tls";
            } else {
                str = this.config.enabled ? "tcp" : "dns";
            }
            SignalDnsResolver.reportSignal(conn, str, this.config, ns2);
            boolean isTwoStep = str.equals("tls");
            Throwable th2 = th;
            // Without a response, timeouts are wrapped. A SocketTimeoutException at the tls stage
            // gets the flag true. Another InterruptedIOException whose message is exactly
            // "timeout" gets the flag isTwoStep. That flag later selects
            // tls_handshake_timeout.
            if (response == null) {
                boolean isTimeout = th instanceof SocketTimeoutException;
                if (isTimeout && isTwoStep) {
                    th2 = new WrappedInterruptException(true, (InterruptedIOException) th);
                } else if ((th instanceof InterruptedIOException) && !isTimeout && Intrinsics.areEqual(th.getMessage(), "timeout")) {
                    th2 = new WrappedInterruptException(isTwoStep, (InterruptedIOException) th);
                }
            }
            SessionState2 session = conn.session;
            // Default reason. Session flags are checked in a fixed order (closing, failed,
            // connected, reconnecting) and the first one set decides. The cause walk runs only
            // when none is set and there is no response.
            String reason = "coordinator_opening_timeout";
            if (!session.closing) {
                if (!session.failed) {
                    if (!session.connected) {
                        if (!session.reconnecting) {
                            if (response == null) {
                                // Walk the cause chain until a failure kind is recognized.
                                search:
                                {
                                    // UnknownHostException gives dns_failure, and connect,
                                    // no-route or port-unreachable errors give port_unreachable. A
                                    // socket timeout also gives port_unreachable unless stopped. A
                                    // wrapped timeout ends the walk with the default or
                                    // tls_handshake_timeout, and SSLException gives
                                    // tls_handshake_failed. When stopped, the timeout kinds step
                                    // to the cause. For example, an unlisted exception wrapping a
                                    // ConnectException yields port_unreachable.
                                    while (th2 != null) {
                                        if (th2 instanceof UnknownHostException) {
                                            reason = "dns_failure";
                                            break search;
                                        }
                                        if (!(th2 instanceof ConnectException) && !(th2 instanceof NoRouteToHostException) && !(th2 instanceof PortUnreachableException)) {
                                            if (!(th2 instanceof SocketTimeoutException)) {
                                                if (th2 instanceof WrappedInterruptException) {
                                                    if (!session.stopped) {
                                                        if (((WrappedInterruptException) th2).retryable) {
                                                            reason = "tls_handshake_timeout";
                                                        }
                                                        break search;
                                                    }
                                                } else if (th2 instanceof InterruptedIOException) {
                                                    if (!session.stopped && Intrinsics.areEqual(th2.getMessage(), "timeout")) {
                                                        break search;
                                                    }
                                                } else if ((th2 instanceof SSLException) && !session.stopped) {
                                                    reason = "tls_handshake_failed";
                                                    break search;
                                                }
                                                th2 = th2.getCause();
                                                continue;
                                            }
                                            if (session.stopped) {
                                                th2 = th2.getCause();
                                                continue;
                                            }
                                        }
                                        reason = "port_unreachable";
                                        break search;
                                    }
                                    // The chain ran out without a match.
                                    reason = session.stopped ? "coordinator_offline" : "signal_connection_failed";
                                }
                            } else {
                                reason = "wss_protocol_rejected";
                            }
                        } else {
                            reason = "coordinator_trust_store_invalid";
                        }
                    } else {
                        reason = "coordinator_key_changed";
                    }
                } else {
                    reason = "node_key_mismatch";
                }
            } else {
                reason = "coordinator_not_official";
            }
            String reason2 = null;
            // A 503 status overrides the reason only while neither connected nor closing. If the
            // refusal header, normalized and lower-cased, matches source_connection_limit, that is
            // the reason; any other 503 gives node_busy.
            if (!session.connected && !session.closing) {
                Integer code = response != null ? response.code() : null;
                String refusal = response != null ? response.header("x-qualetro-refusal") : null;
                if (code != null && code.intValue() == 503) {
                    String normalized = refusal != null ? StringsKt.trim((CharSequence) refusal).toString().toLowerCase(Locale.ROOT) : null;
                    reason2 = "source_connection_limit";
                    if (!Intrinsics.areEqual(normalized, "source_connection_limit")) {
                        reason2 = "node_busy";
                    }
                }
            }
            String refusal = reason2;
            if (reason2 == null) {
                refusal = reason;
            }
            CoordinatorClient client = session.registry;
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoordinatorMessageHandler(client, session, refusal, null, 0));
        }
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        boolean isEnabled;
        SignalDnsResolver conn = this.connection;
        Object obj = conn.lock;
        TunnelSocketFactory config = this.config;
        synchronized (obj) {
            if (conn.cancelled || conn.delegate != webSocket) {
                isEnabled = false;
            } else {
                isEnabled = true;
                // The address is kept only for a socket that is still current and not cancelled.
                conn.primaryAddress = config.resolvedAddress;
            }
        }
        if (isEnabled) {
            SignalDnsResolver conn2 = this.connection;
            SignalDnsResolver.reportSignal(conn2, "upgrade", this.config, attemptStartNanos.get());
            SessionState2 session = conn2.session;
            CoordinatorClient client = session.registry;
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionContinuation2(client, session, response, null, 0));
            return;
        }
        // A socket that opens after being replaced or cancelled is cancelled instead of being
        // reported.
        webSocket.cancel();
    }
}
