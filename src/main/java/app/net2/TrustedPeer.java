/*
 * Record of a trusted peer: the id, public key and role are fixed at creation, while the label and
 * added time can change. Only publicKey and role are checked when it is built.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class TrustedPeer {
    public final String peerId;
    public final String publicKey;
    public final String role;
    public long addedAt;
    public String label;

    public TrustedPeer(String peerId, String publicKey, String role, String label, long addedAt) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(role, "role");
        this.peerId = peerId;
        this.publicKey = publicKey;
        this.role = role;
        this.label = label;
        this.addedAt = addedAt;
    }
}
