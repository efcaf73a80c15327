/*
 * Holds the per-node state of one signalling session run by a CoordinatorClient: the endpoint
 * settings, the live connection, three job handles, a secret and token, and many status flags. The
 * constructor takes the endpoint's port as the UDP port until a hello-ack names one and builds a TimeTracker on the
 * coordinator's clock. connect() opens the socket through the coordinator's transport factory, and
 * reset() tears down the per-attempt state while leaving connection, configuration and the
 * volatile status flags as they are.
 */
package app.net;

import app.net2.GroupScope;
import app.net2.TimeTracker;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class SessionState2 extends WebSocketListener {
    public final SignalOpenOptions callback;
    public final TimeTracker buffer;
    public int maxAttempts;
    public List pending;
    public Long deadlineMs;
    public Long expiresAt;
    public byte[] secret;
    public String token;
    public String ownerId;
    public Job timeoutJob;
    public Job retryJob;
    public Job sendJob;
    /**
     * The volatile flags (connected, stopped, status, closing, failed, reconnecting) are read and
     * written without a lock, so each write is seen by other threads without synchronisation.
     */
    public volatile boolean connected;
    public boolean notified;
    public int retryCount;
    public boolean dirty;
    public final CoordinatorClient registry;
    public final NodeTarget settings;
    public boolean secure;
    public boolean ready;
    public WebSocket connection;
    public boolean paused;
    public volatile boolean stopped;
    public final String key;
    public String deviceTag;
    public final HashSet seenKeys;
    public String label;
    public boolean verified;
    public volatile String status;
    public String lastError;
    public boolean active;
    public String serverName;
    public String resolvedHost;
    public volatile boolean closing;
    public volatile boolean failed;
    public GroupScope credentials;
    public volatile boolean reconnecting;
    public boolean cancelled;
    public boolean finished;
    public long startedAt;
    public boolean errorReported;
    public boolean nodeBusy;
    public String route;
    public String routeKey;
    public Object timeSync;
    public int localPort;
    public List candidates = CollectionsKt.emptyList();

    public SessionState2(CoordinatorClient coordinator, NodeTarget settings, String key, SignalOpenOptions callback) {
        this.registry = coordinator;
        this.settings = settings;
        this.key = key;
        this.callback = callback;
        // The tracker shares the coordinator's clock, so its times line up with the coordinator's
        // own timing.
        this.buffer = new TimeTracker(coordinator.clock);
        this.seenKeys = new HashSet<>();
        // This is an int copy taken once; a hello-ack with a udpPort replaces it for this session.
        this.maxAttempts = settings.endpoint.port;
        this.pending = CollectionsKt.emptyList();
    }

    public final void connect() {
        CoordinatorClient reconnectController = this.registry;
        try {
            // The trust manager is bound to both the coordinator and this session, and this object
            // is passed in as the socket's handler.
            this.connection = reconnectController.transportFactory.openSocket(this.settings.endpoint.signalUrl, new CoordinatorTrustManager(reconnectController, this), this, this.callback);
        } catch (Exception e) {
            // Any exception while opening leaves connection as it was and is reported to the
            // coordinator with a null second argument.
            reconnectController.onNodeFailed(this, null, "signal_connection_failed");
        }
    }

    public final void reset() {
        this.cancelled = true;
        this.verified = false;
        this.active = false;
        this.notified = false;
        this.ownerId = null;
        this.expiresAt = null;
        // Each job is cancelled but stays referenced by its field afterwards.
        Job timerJob = this.timeoutJob;
        if (timerJob != null) {
            timerJob.cancel((CancellationException) null);
        }
        Job timerJob2 = this.retryJob;
        if (timerJob2 != null) {
            timerJob2.cancel((CancellationException) null);
        }
        Job timerJob3 = this.sendJob;
        if (timerJob3 != null) {
            timerJob3.cancel((CancellationException) null);
        }
        // The secret bytes are zeroed before the reference is dropped.
        byte[] bytes = this.secret;
        if (bytes != null) {
            ArraysKt.fill(bytes, (byte) 0, 0, bytes.length);
        }
        this.secret = null;
        this.token = null;
        this.resolvedHost = null;
    }
}
