/*
 * Groups a request id with the peer's id, name and platform, an accept public key, a route list,
 * an optional Probe, the session features and optional host features. Equality, hashing and the
 * text form all cover these nine fields in declaration order.
 */
package app.session;

import java.util.ArrayList;
import v2.StringBuilderUtils;

public final class Ready {
    public final String requestId;
    public final String peerId;
    public final String peerName;
    public final String peerPlatform;
    public final String acceptPublicKey;
    public final ArrayList routes;
    public final Probe probe;
    public final SessionFeatures features;
    public final FeatureManifest hostFeatures;

    public Ready(String requestId, String peerId, String peerName, String peerPlatform, String acceptPublicKey, ArrayList routes, Probe probe, SessionFeatures sessionFeatures, FeatureManifest featureManifest) {
        this.requestId = requestId;
        this.peerId = peerId;
        this.peerName = peerName;
        this.peerPlatform = peerPlatform;
        this.acceptPublicKey = acceptPublicKey;
        this.routes = routes;
        this.probe = probe;
        this.features = sessionFeatures;
        this.hostFeatures = featureManifest;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Seven fields are compared with their own equals and must be non-null on this side;
            // routes compare element by element in list order, and probe and hostFeatures go
            // through v4.j_2.a.
            return (obj instanceof Ready) && this.requestId.equals(((Ready) obj).requestId) && this.peerId.equals(((Ready) obj).peerId) && this.peerName.equals(((Ready) obj).peerName) && this.peerPlatform.equals(((Ready) obj).peerPlatform) && this.acceptPublicKey.equals(((Ready) obj).acceptPublicKey) && this.routes.equals(((Ready) obj).routes) && v4.j_2.a(this.probe, ((Ready) obj).probe) && this.features.equals(((Ready) obj).features) && v4.j_2.a(this.hostFeatures, ((Ready) obj).hostFeatures);
        }
        return true;
    }

    public int hashCode() {
        // Folds requestId through routes as h = h * 31 + fieldHash, written inside out; probe then
        // adds 0 when null, features is added after another multiply, and a null hostFeatures adds
        // 0 to the final value with no trailing multiply.
        int hashCode = (this.routes.hashCode() + ((this.acceptPublicKey.hashCode() + ((this.peerPlatform.hashCode() + ((this.peerName.hashCode() + ((this.peerId.hashCode() + (this.requestId.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31;
        Probe probe = this.probe;
        int hashCode2 = (this.features.hashCode() + ((hashCode + (probe == null ? 0 : probe.hashCode())) * 31)) * 31;
        FeatureManifest featureManifest = this.hostFeatures;
        return hashCode2 + (featureManifest != null ? featureManifest.hashCode() : 0);
    }

    public String toString() {
        // After the leading fields, the key, routes, probe and both feature sets are appended as
        // ", name=value", with a null probe or hostFeatures printing as "null".
        StringBuilder builder = StringBuilderUtils.e("Ready(requestId=", this.requestId, ", peerId=", this.peerId, ", peerName=");
        androidx.lifecycle.n0_2.z(builder, this.peerName, ", peerPlatform=", this.peerPlatform, ", acceptPublicKey=");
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
