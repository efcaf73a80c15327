/*
 * Value key for a channel, built from a session id, a generation, a peer, a token and a payload
 * byte array.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class ChannelKey {
    public final int sessionId;
    public final int generation;
    public final DeviceEntry peer;
    public final String token;
    public final byte[] payload;

    public ChannelKey(int sessionId, int generation, DeviceEntry peer, String str, byte[] payloadBytes) {
        this.sessionId = sessionId;
        this.generation = generation;
        this.peer = peer;
        this.token = str;
        this.payload = payloadBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ChannelKey) {
            ChannelKey other = (ChannelKey) obj;
            // The payload is compared by content with Arrays.equals, not by reference, so two keys
            // built from equal byte copies match.
            if (this.sessionId == other.sessionId && this.generation == other.generation && Intrinsics.areEqual(this.peer, other.peer) && Intrinsics.areEqual(this.token, other.token) && Arrays.equals(this.payload, other.payload)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only the peer id and sessionId, a subset of what equals checks, so equal keys
        // still hash alike; peer must be non-null.
        return this.peer.id.hashCode() * 31 + this.sessionId;
    }
}
