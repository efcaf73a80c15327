/*
 * Immutable value describing a peer that is ready: request and peer identity, an accepted public
 * key, a list of routes, an optional probe, and the session and host feature sets. Equality,
 * hashing and text form cover all nine fields, so two instances match only when every field
 * agrees.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class Ready {
    public final String requestId;
    public final String peerId;
    public final String peerName;
    public final String peerPlatform;
    public final String acceptPublicKey;
    /**
     * This is an ArrayList, whose equality depends on order, so the same routes in a different
     * order make two instances unequal.
     */
    public final ArrayList routes;
    /**
     * This may be null. hashCode maps a null probe to 0, and equals compares it through j_2.b
     * instead of calling equals on it. The same holds for hostFeatures.
     */
    public final Probe probe;
    public final SessionFeatures features;
    public final FeatureManifest hostFeatures;

    public Ready(String requestId, String peerId, String peerName, String peerPlatform, String acceptPublicKey, ArrayList routes, Probe probe, SessionFeatures features, FeatureManifest hostFeatures) {
        this.requestId = requestId;
        this.peerId = peerId;
        this.peerName = peerName;
        this.peerPlatform = peerPlatform;
        this.acceptPublicKey = acceptPublicKey;
        this.routes = routes;
        this.probe = probe;
        this.features = features;
        this.hostFeatures = hostFeatures;
    }

    /**
     * A reference to the same object returns true at once, and any argument that is not a Ready
     * returns false. Fields are then compared in declaration order, stopping at the first
     * mismatch. The five strings, routes and features are dereferenced directly, so they must be
     * non-null.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Ready) {
                Ready ready = (Ready) obj;
                if (!this.requestId.equals(ready.requestId) || !this.peerId.equals(ready.peerId) || !this.peerName.equals(ready.peerName) || !this.peerPlatform.equals(ready.peerPlatform) || !this.acceptPublicKey.equals(ready.acceptPublicKey) || !this.routes.equals(ready.routes) || !Intrinsics.areEqual(this.probe, ready.probe) || !this.features.equals(ready.features) || !Intrinsics.areEqual(this.hostFeatures, ready.hostFeatures)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31. A null probe or hostFeatures adds
     * 0, which keeps the hash consistent with equals for those nullable fields.
     */
    public final int hashCode() {
        int hashCode = (this.routes.hashCode() + ((((this.requestId.hashCode() * 31 + this.peerId.hashCode()) * 31 + this.peerName.hashCode()) * 31 + this.peerPlatform.hashCode()) * 31 + this.acceptPublicKey.hashCode()) * 31) * 31;
        Probe probe = this.probe;
        int hashCode2 = (this.features.hashCode() + (hashCode + (probe == null ? 0 : probe.hashCode())) * 31) * 31;
        FeatureManifest featureManifest = this.hostFeatures;
        return hashCode2 + (featureManifest == null ? 0 : featureManifest.hashCode());
    }

    /**
     * Lists the fields in declaration order. The later fields go through StringBuilder.append, so
     * a null probe or hostFeatures prints as "null".
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Ready(requestId=").append(this.requestId).append(", peerId=").append(this.peerId).append(", peerName=");
        builder.append(this.peerName).append(", peerPlatform=").append(this.peerPlatform).append(", acceptPublicKey=");
        builder.append(this.acceptPublicKey);
        builder.append(", routes=");
        builder.append(this.routes);
        builder.append(", probe=");
        builder.append(this.probe);
        builder.append(", features=");
        builder.append(this.features);
        builder.append(", hostFeatures=");
        builder.append(this.hostFeatures);
        builder.append(")");
        return builder.toString();
    }
}
