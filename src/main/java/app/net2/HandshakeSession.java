/*
 * State of the hello and proof exchange at the start of a TCP link. Each side sends its role and
 * a fresh 32-byte nonce, then proves it holds the request key with an HMAC over the request id,
 * its role and both nonces, its own nonce first. This side always has role 1, the controller.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

public final class HandshakeSession {
    public static final byte[] PROOF_LABEL = "tcp link proof v1".getBytes(Charsets.UTF_8);
    public final byte[] key;
    public final String id;
    public final int role = 1;
    public final byte[] localNonce = CryptoUtils.randomBytes(32);
    /**
     * Handshake bytes received and not yet parsed.
     */
    public byte[] buffer = new byte[0];
    public byte[] peerNonce;
    public int peerRole;
    public boolean complete;

    public HandshakeSession(byte[] key, String id) {
        this.key = key;
        this.id = id;
    }

    /**
     * Ends the handshake with an error; later input gets the "state" outcome.
     */
    public final Step fail(String reason) {
        this.complete = true;
        return new Step(null, false, null, reason);
    }

    /**
     * The proof the side holding proverRole sends: HMAC-SHA256 under the key over the label, the
     * request id, the role and the prover's nonce followed by the other side's.
     */
    public final byte[] proof(int proverRole) {
        byte[] first = proverRole == this.role ? this.localNonce : this.peerNonce;
        byte[] second = proverRole == this.role ? this.peerNonce : this.localNonce;
        byte[] message = ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(PROOF_LABEL, this.id.getBytes(Charsets.UTF_8)), new byte[]{(byte) proverRole}), first), second);
        return CryptoUtils.hmacSha256(this.key, message);
    }
}
