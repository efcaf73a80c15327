/*
 * Mutable record of one connection attempt: startedAt and expiresAt are fixed at construction,
 * while terminal, sent and offeredNonce start null or false and are filled in later.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class ConnectAttempt {

    public final long startedAt;
    public final long expiresAt;
    public Terminal terminal;
    public boolean sent;
    public String offeredNonce;

    public ConnectAttempt(long j, long j2) {
        this.startedAt = j;
        this.expiresAt = j2;
        this.terminal = null;
        this.sent = false;
        this.offeredNonce = null;
    }

    /**
     * Compares all five fields, mutable ones included, so two attempts with the same times stop
     * being equal once only one has been sent.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectAttempt)) {
            return false;
        }
        ConnectAttempt connectAttempt = (ConnectAttempt) obj;
        if (this.startedAt != connectAttempt.startedAt || this.expiresAt != connectAttempt.expiresAt || !Intrinsics.areEqual(this.terminal, connectAttempt.terminal) || this.sent != connectAttempt.sent) {
            return false;
        }
        return Intrinsics.areEqual(this.offeredNonce, connectAttempt.offeredNonce);
    }

    /**
     * Also hashes the mutable fields, with null terminal or nonce counted as 0; changing terminal,
     * sent or offeredNonce while the attempt is in a hash-based collection changes its hash.
     */
    public final int hashCode() {
        int iG = (Long.hashCode(this.startedAt) * 31 + Long.hashCode(this.expiresAt)) * 31;
        Terminal terminal = this.terminal;
        int iF = (((iG + (terminal == null ? 0 : terminal.hashCode())) * 31) + Boolean.hashCode(this.sent)) * 31;
        String str = this.offeredNonce;
        return iF + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        return "Attempt(startedAt=" + this.startedAt + ", expiresAt=" + this.expiresAt + ", terminal=" + this.terminal + ", sent=" + this.sent + ", offeredNonce=" + this.offeredNonce + ")";
    }
}
