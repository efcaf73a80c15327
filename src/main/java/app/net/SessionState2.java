/*
 * Holds the per-node state of one signalling session run by a CoordinatorClient: the endpoint
 * settings, the live connection, three job handles, a secret and token, and many status flags. The
 * constructor takes its retry limit from the endpoint settings and builds a TimeTracker on the
 * coordinator's clock. connect() opens the socket through the coordinator's transport factory, and
 * reset() tears down the per-attempt state while leaving connection, configuration and the
 * volatile status flags as they are.
 */
package app.net;

import app.net2.GroupScope;
import app.net2.TimeTracker;

import java.util.HashSet;
import java.util.List;

public final class SessionState2 extends a.a_2 {
    public final SignalOpenOptions callback;
    public final TimeTracker buffer;
    public int maxAttempts;
    public List pending;
    public Long deadlineMs;
    public Long expiresAt;
    public byte[] secret;
    public String token;
    public String ownerId;
    public h5.r1_2 timeoutJob;
    public h5.r1_2 retryJob;
    public h5.r1_2 sendJob;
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
    public q5.z_2 connection;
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

    public SessionState2(CoordinatorClient coordinator, NodeTarget settings, String key, SignalOpenOptions callback) {
        this.registry = coordinator;
        this.settings = settings;
        this.key = key;
        this.callback = callback;
        // The tracker shares the coordinator's clock, so its times line up with the coordinator's
        // own timing.
        this.buffer = new TimeTracker(coordinator.clock);
        this.seenKeys = new HashSet<>();
        // This is an int copy taken once, so later changes to the endpoint settings do not change
        // it for this session.
        this.maxAttempts = settings.endpoint.maxAttempts;
        this.pending = k4.u_2.d;
    }

    public final void connect() {
        CoordinatorClient reconnectController = this.registry;
        try {
            // The trust manager is bound to both the coordinator and this session, and this object
            // is passed in as the socket's handler.
            this.connection = reconnectController.transportFactory.openSocket(this.settings.endpoint.url, new CoordinatorTrustManager(reconnectController, this), this, this.callback);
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
        // Each job gets c(null) but stays referenced by its field afterwards.
        h5.k1_2 timerJob = this.timeoutJob;
        if (timerJob != null) {
            timerJob.c(null);
        }
        h5.k1_2 timerJob2 = this.retryJob;
        if (timerJob2 != null) {
            timerJob2.c(null);
        }
        h5.k1_2 timerJob3 = this.sendJob;
        if (timerJob3 != null) {
            timerJob3.c(null);
        }
        // The secret bytes go through k4.l_2.j0 before the reference is dropped.
        byte[] bytes = this.secret;
        if (bytes != null) {
            k4.l_2.j0(bytes, 0, 6);
        }
        this.secret = null;
        this.token = null;
        this.resolvedHost = null;
    }
}
