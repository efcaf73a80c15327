/*
 * Runnable that delivers the result of one TCP hole-punch step back to its manager. Mode 0 handles
 * the outcome of observing the peer's port mapping; on success it starts the punch with any
 * pending Start event. Mode 1 handles the punch outcome: it opens the loopback TcpTunnel and runs
 * a TcpLink over the connected socket. result holds either a value or a Result.Failure. Each mode
 * checks that the request is still the one registered in manager.sessions before it acts.
 */
package app.net2;

import kotlin.Pair;
import kotlin.Result;
import app.control.BackgroundTask;
import app.net.DispatchLambda;
import app.ui2.ActionLambda3;
import java.io.IOException;
import java.net.Socket;

public final class TcpPunchTask implements Runnable {
    /**
     * 0 for observation results and 1 for punch results; the value is fixed by which constructor
     * is used.
     */
    public final int mode;
    public final TcpFallbackController manager;
    public final PendingRequest peer;
    public final Object result;

    public TcpPunchTask(TcpFallbackController manager, PendingRequest peer, Object result) {
        this.mode = 0;
        this.manager = manager;
        this.peer = peer;
        this.result = result;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CodedException failure = null;
        PendingRequest peer = this.peer;
        TcpFallbackController manager = this.manager;
        Object result = this.result;
        switch (mode) {
            case 0:
                // Ignore results for a peer that has since been replaced
                if (manager.sessions.get(peer.id) == peer) {
                    // A result that is not a failure is a pair with the local port in d and the
                    // public port in e.
                    if (!(result instanceof Result.Failure)) {
                        Pair mapping = (Pair) result;
                        peer.retryTask = mapping;
                        int localPort = ((Number) mapping.getFirst()).intValue();
                        int publicPort = ((Number) mapping.getSecond()).intValue();
                        // When both ports are from 1 to 65535, equal ports are labelled preserved
                        // and different ones translated; otherwise the label is unknown. Example:
                        // 40000 and 40000 gives preserved, 40000 and 51234 gives translated, and 0
                        // and 51234 gives unknown.
                        manager.logMessage("observed (mapping " + (1 <= localPort && localPort < 65536 && 1 <= publicPort
                                && publicPort < 65536 ? localPort == publicPort ? "preserved" : "translated" : "unknown")
                                + ")");
                        // A candidate already stored on the peer is used now, together with the
                        // peer's pending payload.
                        Start candidate = peer.lastError;
                        if (candidate != null) {
                            manager.startPunchConnect(peer, candidate, peer.progress);
                        }
                    }
                    // When the failure is a CodedException that carries a code, that code
                    // is used; otherwise the generic tcp_observe_failed is used.
                    Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (error != null) {
                        if (error instanceof CodedException) {
                            failure = (CodedException) error;
                        }
                        String reason;
                        if (failure == null || (reason = failure.code) == null) {
                            reason = "tcp_observe_failed";
                        }
                        manager.failSession(peer, reason);
                    }
                }
                return;
            default:
                {
                    // Unlike mode 0, this mode reports a failure before checking whether the peer
                    // was replaced.
                    String id = peer.id;
                    Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (error != null) {
                        if (error instanceof CodedException) {
                            failure = (CodedException) error;
                        }
                        String reason;
                        if (failure == null || (reason = failure.code) == null) {
                            reason = "tcp_punch_failed";
                        }
                        manager.failSession(peer, reason);
                    }
                    if (!(result instanceof Result.Failure)) {
                        Socket socket = (Socket) result;
                        // A socket that arrives after the peer was replaced or removed is closed
                        // so it is not left open.
                        if (manager.sessions.get(id) != peer) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {}
                        } else {
                            // The state moves to authenticating before the tunnel exists.
                            peer.status = "authenticating";
                            TcpTunnel crypto;
                            try {
                                // If building the crypto throws, the socket is closed, the peer is
                                // failed with tcp_tunnel_failed, and no tunnel is built.
                                crypto = new TcpTunnel(manager.executor, new BackgroundTask(16, manager));
                            } catch (IOException e) {
                                try {
                                    socket.close();
                                } catch (IOException ignored) {}
                                manager.failSession(peer, "tcp_tunnel_failed");
                                return;
                            }
                            // The same tunnel is stored on the request and handed to the
                            // link's callbacks.
                            peer.owner = crypto;
                            peer.listener = new TcpLink(socket, peer.payload, id, manager.executor,
                                    new ActionLambda3(manager, peer, crypto, 10), new UdpRelayCallback(crypto, 1),
                                    new DispatchLambda(19, manager, peer));
                        }
                    }
                    return;
                }
        }
    }

    /**
     * The argument order differs from the mode 0 constructor; that difference is what selects mode
     * 1.
     */
    public TcpPunchTask(Object result, TcpFallbackController manager, PendingRequest peer) {
        this.mode = 1;
        this.result = result;
        this.manager = manager;
        this.peer = peer;
    }
}
