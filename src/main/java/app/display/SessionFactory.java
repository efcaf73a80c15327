/*
 * Builds a native session from a SessionRequest by copying its fields into the nativeCreateSession
 * argument list. Path configs become NativeBridge.NativePath entries, the AV1 decoder is wrapped
 * only when one is present, and an HEVC checker and a SessionListener for callbacks are always
 * supplied. A zero handle from native code means creation failed and yields null. Otherwise the
 * handle is wrapped in a NativeSession that keeps the request's stream id, which it later uses to
 * filter peer address reports.
 */
package app.display;

import app.defaults.DecoderConfig;
import app.session2.NativePeerPathConfig;
import app.session2.SessionRequest;
import app.ui2.EventSink;

import com.qualetro.native_.NativeBridge;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SessionFactory {
    public final NativeSession createSession(SessionRequest request, EventSink eventSink, Function2 dataSink) {
        // This is the request's own array, so zeroing it below also clears request.payload for
        // every other holder of that array.
        byte[] key = request.payload;
        long handle;
        try {
            NativeBridge bridge = NativeBridge.INSTANCE;
            int clientId = request.sendEpoch;
            String hostId = request.token;
            String peerHost = request.peerHost;
            int peerPort = request.peerPort;
            String codecPreference = request.codecName;
            int routeMode = request.priority;
            String relayServer = request.relayAddress;
            String relayNonce = request.bindingKey();
            String relayTicket = request.relayName;
            int[] settings = SessionHoldNotifications.INSTANCE.packSettings(request.request);
            SessionListener listener = new SessionListener(eventSink, dataSink);
            long connectTimeoutMs = request.deadlineMs;
            int audioChannels = request.retries;
            int audioSampleRate = request.bitrate;
            String pinnedHostIdentity = request.label;
            String[] relayPublicKeys = request.iceServers;
            String stunServer = request.localAddress;
            String clientVersion = request.requestId;
            Iterable pathConfigs = request.candidates;
            ArrayList<NativeBridge.NativePath> list =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pathConfigs, 10));
            for (NativePeerPathConfig path : (Iterable<NativePeerPathConfig>) pathConfigs) {
                list.add(new NativeBridge.NativePath(path.localAddress, path.peerHost, path.peerPort, path.sendEpoch, path.networkHandle));
            }
            NativeBridge.NativePath[] paths = list.toArray(new NativeBridge.NativePath[0]);
            DecoderConfig av1Decoder = request.listener;
            // If this call throws, the finally block still zeroes the key and the exception
            // propagates, so the handle is never read.
            handle = bridge.nativeCreateSession(key, clientId, hostId, peerHost, peerPort, codecPreference, routeMode,
                    relayServer, relayNonce, relayTicket, settings, listener, connectTimeoutMs, audioChannels, audioSampleRate,
                    pinnedHostIdentity, relayPublicKeys, stunServer, 0, clientVersion, 0, 0L, paths,
                    av1Decoder != null ? new Av1DecoderEntry(av1Decoder) : null, new HevcSupportChecker(), request.secure);
        } finally {
            // Zeroes the secret bytes whether or not the session was created.
            ArraysKt.fill(key, (byte) 0, 0, key.length);
        }
        // A zero handle means native creation failed.
        if (handle == 0L) {
            return null;
        }
        return new NativeSession(request.sendEpoch, handle);
    }
}
