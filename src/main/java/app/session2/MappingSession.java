/*
 * One answered connect request: the peer, the session key, the routes the answer offered and the
 * state of the route being tried. QualetroConnection keeps the current one as activeAttempt; a
 * replacement builds a new one that carries the original's stream state. The route fields are
 * reset by tryRoute for each route.
 */
package app.session2;

import app.connection.UdpNetworkBinding;
import app.defaults.DecoderConfig;
import app.display.NativeSession;
import app.net2.FeatureManifest;
import app.net2.PortMappingView;
import app.net2.Probe;
import app.net2.Route;
import app.net2.SessionFeatures;
import app.net2.TimeoutBudget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.Job;

public final class MappingSession {
    public final String requestId;
    public final String peerId;
    public final String peerName;
    public final String platform;
    public final boolean noHardwareEncoder;
    /** Wiped by takeKeyMaterial once the transport is up, or when the attempt ends. */
    public byte[] sessionKey;
    public final String adminBinding;
    public List routes;
    public final Probe probe;
    public final TimeoutBudget timeoutBudget;
    public final SessionFeatures features;
    public final FeatureManifest hostFeatures;
    public final DecoderConfig decoderConfig;

    /** The replacement this attempt belongs to, or null for the first session. */
    public ConnectionState replacement;
    /** The stream state a replacement takes over from the session it replaces. */
    public StreamStatsTracker carriedState;
    public Set proxySources;
    public boolean vpn;
    public Map localHints;
    public int ipv6RouteCount;
    public boolean natReady;

    /** Index of the route being tried, -1 before the first. */
    public int activeRoute = -1;
    public int pathCounter;
    /** The path id of the current route; native path reports carry it back. */
    public int sendEpoch;
    public final Map ipv6Epochs = new HashMap();
    public int routesStarted;
    public NativeSession nativeSession;
    public UdpNetworkBinding networkBinding;
    public StreamStatsTracker statsTracker;
    public boolean established;
    public boolean closing;
    public boolean hostContactSeen;
    public boolean hostReached;
    public int localPort;
    public Integer mappedPort;
    public boolean mappingPossible;
    /** The last definite router mapping status seen during the attempt, for the failure hint. */
    public PortMappingView mappingStatus;
    /** Counts the session probes; -1 means probes are off. */
    public int probeSequence;
    /** The coordinator host and the address it resolved to for the probes. */
    public Pair resolvedProbe;
    public OutcomePath outcomePath;
    public Job connectTimer;
    public Job statsJob;
    public Job probeJob;
    public boolean firstFrameSeen;
    public boolean transportConnected;

    /** TCP punch fallback: its state, the tunnel it opened and the failure waiting for it. */
    public String punchState;
    public Object tunnel;
    public boolean finished;
    public boolean punchRetryable;
    public String pendingReason;

    /** Loss seen before the first frame: percent per metrics sample, newest last. */
    public final ArrayDeque lossWindow = new ArrayDeque();
    public boolean framesSeen;
    public boolean lossReported;
    public long hostStatsVersion;
    public boolean hostStatsSeen;

    public MappingSession(String requestId, String peerId, String peerName, String platform, boolean noHardwareEncoder, byte[] sessionKey, String adminBinding, List routes, Probe probe, TimeoutBudget timeoutBudget, SessionFeatures features, FeatureManifest hostFeatures, DecoderConfig decoderConfig) {
        this.requestId = requestId;
        this.peerId = peerId;
        this.peerName = peerName;
        this.platform = platform;
        this.noHardwareEncoder = noHardwareEncoder;
        this.sessionKey = sessionKey;
        this.adminBinding = adminBinding;
        this.routes = routes;
        this.probe = probe;
        this.timeoutBudget = timeoutBudget;
        this.features = features;
        this.hostFeatures = hostFeatures;
        this.decoderConfig = decoderConfig;
    }

    public final void markFirstFrame() {
        this.firstFrameSeen = true;
    }

    public final void markTransportConnected() {
        this.transportConnected = true;
        this.established = true;
    }

    /** The job of the stats poll, which ends with the route. */
    public final Job pendingJob() {
        return this.statsJob;
    }

    public final void stopProbing() {
        Job job = this.probeJob;
        if (job != null) {
            job.cancel(null);
        }
        this.probeJob = null;
    }

    /** Hands the session key over once, leaving none behind. */
    public final byte[] takeKeyMaterial() {
        byte[] key = this.sessionKey;
        this.sessionKey = null;
        return key;
    }

    public final void releaseProbes() {
        stopProbing();
        this.ipv6Epochs.clear();
    }

    public final List ipv6Routes() {
        ArrayList result = new ArrayList();
        for (Object item : this.routes) {
            if (((Route) item).family == 6) {
                result.add(item);
            }
        }
        return result;
    }

    /** Wipes the key, if it is still held. */
    public final void clearKey() {
        byte[] key = this.sessionKey;
        if (key != null) {
            Arrays.fill(key, (byte) 0);
        }
        this.sessionKey = null;
    }
}
