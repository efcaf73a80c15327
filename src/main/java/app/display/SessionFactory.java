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

import com.qualetro.native_.NativeBridge;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SessionFactory {
    public final NativeSession createSession(SessionRequest request, Function2 eventSink, Function2 dataSink) {
        // This is the request's own array, so zeroing it below also clears request.key for every
        // other holder of that array.
        byte[] key = request.key;
        long handle;
        try {
            NativeBridge bridge = NativeBridge.INSTANCE;
            int streamId = request.streamId;
            String localId = request.localId;
            String remoteId = request.remoteId;
            int localPort = request.localPort;
            String serverHost = request.serverHost;
            int serverPort = request.serverPort;
            String roomId = request.roomId;
            String deviceLabel = request.deviceLabel();
            String token = request.token;
            int[] codecs = CollectionsKt.toIntArray(request.codecs);
            SessionListener listener = new SessionListener(eventSink, dataSink);
            long timeoutMillis = request.timeoutMillis;
            int minPort = request.minPort;
            int maxPort = request.maxPort;
            String transport = request.transport;
            String[] servers = request.servers;
            String mode = request.mode;
            String region = request.region;
            Iterable pathConfigs = request.paths;
            ArrayList<NativeBridge.NativePath> list =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pathConfigs, 10));
            for (NativePeerPathConfig path : (Iterable<NativePeerPathConfig>) pathConfigs) {
                list.add(new NativeBridge.NativePath(path.address, path.port, path.kind, path.priority, path.label));
            }
            NativeBridge.NativePath[] paths = list.toArray(new NativeBridge.NativePath[0]);
            DecoderConfig av1Decoder = request.av1Decoder;
            // If this call throws, the finally block still zeroes the key and the exception
            // propagates, so the handle is never read.
            handle = bridge.nativeCreateSession(key, streamId, localId, remoteId, localPort, serverHost, serverPort,
                    roomId, deviceLabel, token, codecs, listener, timeoutMillis, minPort, maxPort, transport, servers,
                    mode, 0, region, 0, 0L, paths, av1Decoder != null ? new Av1DecoderEntry(av1Decoder) : null,
                    new HevcSupportChecker(), request.options);
        } finally {
            // Zeroes the secret bytes whether or not the session was created.
            ArraysKt.fill(key, (byte) 0, 0, key.length);
        }
        // A zero handle means native creation failed.
        if (handle == 0L) {
            return null;
        }
        return new NativeSession(request.streamId, handle);
    }
}
