/*
 * Receives events for one socket attempt and passes them to the owning stream's manager as
 * coroutines on its scope. Each handler first checks that its socket is still the active one, so
 * events from superseded attempts are dropped. The failure handler either starts the next attempt
 * or, when attempts are used up or not allowed, names a failure reason from the flags and cause
 * chain and reports it.
 */
package app.signal;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;

public final class SocketListener extends w5.c_2 {
    public final SignalSocket signalSocket;
    public final AgentSocketFactory agentSocketFactory;
    public final int attempt;

    public SocketListener(SignalSocket signalSocket, AgentSocketFactory agentSocketFactory, int attempt) {
        this.signalSocket = signalSocket;
        this.agentSocketFactory = agentSocketFactory;
        this.attempt = attempt;
    }

    /**
     * Compares identity under the socket's lock, because connect may swap the active socket from
     * another thread.
     */
    public final boolean isCurrent(o5.y_2 webSocket) {
        SignalSocket signalSocket = this.signalSocket;
        boolean current;
        synchronized (signalSocket.lock) {
            current = signalSocket.activeSocket == webSocket;
        }
        return current;
    }

    public final void t0(o5.y_2 webSocket, int code, String reason) {
        v4.j_2.e(webSocket, "webSocket");
        if (isCurrent(webSocket)) {
            SignalSocket signalSocket = this.signalSocket;
            ActiveStream activeStream = signalSocket.coordinator;
            activeStream.getClass();
            v4.j_2.e(signalSocket, "webSocket");
            DeviceSessionManager deviceSessionManager = activeStream.manager;
            // Launches handling in mode 0 with the close code; the reason text is not passed on.
            f5.z_2.r(deviceSessionManager.scope, null,
                    new PinnedSyncContinuation(deviceSessionManager, activeStream, code, null, 0), 3);
        }
    }

    public final void u0(o5.y_2 webSocket, int code, String reason) {
        v4.j_2.e(webSocket, "webSocket");
        if (isCurrent(webSocket)) {
            SignalSocket signalSocket = this.signalSocket;
            ActiveStream activeStream = signalSocket.coordinator;
            activeStream.getClass();
            v4.j_2.e(signalSocket, "webSocket");
            // Closes the wrapper with the same code, which also sets cancelled, before launching
            // handling in mode 1.
            signalSocket.b(null, code);
            DeviceSessionManager deviceSessionManager = activeStream.manager;
            f5.z_2.r(deviceSessionManager.scope, null,
                    new PinnedSyncContinuation(deviceSessionManager, activeStream, code, null, 1), 3);
        }
    }

    public final void v0(o5.y_2 webSocket, Exception exception, o5.u_2 response) {
        Throwable cause = exception;
        SignalSocket signalSocket = this.signalSocket;
        Object lock = signalSocket.lock;
        AgentSocketFactory agentSocketFactory = this.agentSocketFactory;
        int attempt = this.attempt;
        boolean retry;
        synchronized (lock) {
            // Failures from sockets that are no longer active are ignored.
            if (signalSocket.activeSocket != webSocket) {
                return;
            }
            List list = signalSocket.pendingFrames;
            retry = false;
            int size = list != null ? list.size() : 0;
            // Retries only when not cancelled, the socket has not connected, no HTTP response
            // arrived, and another attempt is left. With a size of 3, attempts 0 and 1 retry and
            // attempt 2 reports.
            if (!signalSocket.cancelled && !agentSocketFactory.connected && response == null && attempt + 1 < size) {
                retry = true;
            }
            if (retry) {
                // Runs while the lock is held; Java locks are reentrant, so connect can take the
                // same lock again.
                signalSocket.connect(attempt + 1);
            }
        }
        if (!retry) {
            ActiveStream activeStream = this.signalSocket.coordinator;
            activeStream.manager.getClass();
            // The default reason, kept when an online SSL or interrupted-I/O failure stops the
            // walk.
            String activity = "tls_handshake_failed";
            // Walks the cause chain to pick the reason reported for the failed connection.
            classify: {
                // Key and trust-store problems take priority over anything in the cause chain.
                if (activeStream.keyChanged) {
                    activity = "coordinator_key_changed";
                } else if (activeStream.trustInvalid) {
                    activity = "coordinator_trust_store_invalid";
                } else if (response == null) {
                    // UnknownHostException gives dns_failure; ConnectException,
                    // NoRouteToHostException, PortUnreachableException, and a timeout while online
                    // give port_unreachable. A timeout while offline is skipped. For an
                    // IOException wrapping a ConnectException, the first link does not match and
                    // the second gives port_unreachable.
                    while (cause != null) {
                        if (cause instanceof UnknownHostException) {
                            activity = "dns_failure";
                            break classify;
                        }
                        if (!(cause instanceof ConnectException) && !(cause instanceof NoRouteToHostException)
                                && !(cause instanceof PortUnreachableException)) {
                            if (!(cause instanceof SocketTimeoutException)) {
                                if (cause instanceof InterruptedIOException ? !activeStream.offline
                                        : cause instanceof SSLException && !activeStream.offline) {
                                    break classify;
                                }
                                cause = cause.getCause();
                                continue;
                            }
                            if (activeStream.offline) {
                                cause = cause.getCause();
                                continue;
                            }
                        }
                        activity = "port_unreachable";
                        break classify;
                    }
                    // Reached only when no link in the chain decided the reason.
                    activity = activeStream.offline ? "coordinator_offline" : "signal_connection_failed";
                } else {
                    // Any HTTP response means the server answered but the WebSocket upgrade
                    // failed.
                    activity = "wss_protocol_rejected";
                }
            }
            // A 503 response overrides every reason except a key change, including a trust-store
            // problem.
            String reported = response != null && response.g == 503 && !activeStream.keyChanged ? "node_busy" : activity;
            DeviceSessionManager deviceSessionManager = activeStream.manager;
            f5.z_2.r(deviceSessionManager.scope, null,
                    new CoordinatorMessageHandler(deviceSessionManager, activeStream, reported, null, 0), 3);
        }
    }
}
