/*
 * Wraps one WebSocket connection to a URL that may be replaced by retries; lock guards
 * activeSocket and cancelled. connect builds a new socket tagged with its attempt number and makes
 * it the active one, so callbacks from older sockets are ignored. Sending, closing and cancelling
 * act on whichever socket is active when called, and closing or cancelling also sets cancelled,
 * which stops further retries.
 */
package app.signal;

import app.diagnostics.NetworkSocketFactory;
import app.socket.ConnectionListener;

import java.util.List;

public final class SignalSocket implements o5.y_2 {
    /**
     * SocketListener uses its size as the number of connection attempts allowed; when null, no
     * retry happens.
     */
    public List pendingFrames;
    /**
     * Replaced on each connect; listeners compare against it to ignore callbacks from sockets that
     * were superseded.
     */
    public b6.g_2 activeSocket;
    public boolean cancelled;
    public final NetworkSocketFactory factory;
    public final String url;
    public final PinnedTrustManager listener;
    public final ActiveStream coordinator;
    public final NetworkSocketFactory fallbackFactory;
    /**
     * Guards activeSocket and cancelled; socket calls are made after the lock is released, so it
     * is never held while sending or closing.
     */
    public final Object lock;

    public SignalSocket(NetworkSocketFactory factory, String url, PinnedTrustManager listener, ActiveStream coordinator,
            NetworkSocketFactory fallbackFactory) {
        v4.j_2.e(url, "url");
        this.factory = factory;
        this.url = url;
        this.listener = listener;
        this.coordinator = coordinator;
        this.fallbackFactory = fallbackFactory;
        this.lock = new Object();
    }

    @Override
    public final boolean a(String message) {
        b6.g_2 webSocket;
        synchronized (lock) {
            webSocket = activeSocket;
        }
        // Returns false with no socket instead of queueing, so a message sent before connect or
        // between attempts is dropped.
        if (webSocket != null) {
            return webSocket.a(message);
        }
        return false;
    }

    @Override
    public final boolean b(String reason, int code) {
        b6.g_2 webSocket;
        synchronized (lock) {
            // Set before closing so a failure that arrives during the close is not retried.
            cancelled = true;
            webSocket = activeSocket;
        }
        if (webSocket != null) {
            return webSocket.b(reason, code);
        }
        return false;
    }

    public final void connect(int attempt) {
        NetworkSocketFactory fallbackFactory = this.fallbackFactory;
        // With a fallback factory, each new socket is bound to that factory's network and fails if
        // the default network has changed; without one, no binding is applied.
        CallbackAdapter callbackAdapter = fallbackFactory != null ? new CallbackAdapter(0, fallbackFactory) : null;
        AgentSocketFactory agentSocketFactory = new AgentSocketFactory(callbackAdapter);
        NetworkSocketFactory factory;
        // Both listeners carry the attempt number so a failure can decide whether another attempt
        // is allowed.
        ConnectionListener connectionListener = new ConnectionListener(this, factory = this.factory, attempt);
        SocketListener socketListener = new SocketListener(this, agentSocketFactory, attempt);
        synchronized (lock) {
            // Assigned under the lock so isCurrent and the failure handler see either the old or
            // the new socket, never a partial state.
            activeSocket = NetworkSocketFactory.newWebSocket(factory, url, listener, connectionListener,
                    agentSocketFactory, socketListener);
        }
    }

    @Override
    public final void cancel() {
        b6.g_2 webSocket;
        synchronized (lock) {
            cancelled = true;
            webSocket = activeSocket;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
    }
}
