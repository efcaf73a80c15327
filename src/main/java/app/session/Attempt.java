/*
 * Records one attempt's start and expiry times, which are fixed at construction, plus mutable
 * progress: a terminal result, a sent flag and an offered nonce, all cleared by the constructor.
 * Equality, hashing and the text form cover all five fields.
 */
package app.session;

import app.internal.Intrinsics;

public final class Attempt {

    public final long expiresAt;

    public TerminalResult terminal;

    public final long startedAt;

    public boolean sent;

    public String offeredNonce;

    public Attempt(long startedAt, long expiresAt) {
        this.startedAt = startedAt;
        this.expiresAt = expiresAt;
        this.terminal = null;
        this.sent = false;
        this.offeredNonce = null;
    }

    /**
     * Because the mutable fields take part, two attempts that are equal now can differ after one
     * is updated, and the hash code changes with them. Don't change an Attempt while it sits in a
     * hash-based set or serves as a map key.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attempt)) {
            return false;
        }
        Attempt attempt = (Attempt) obj;
        return this.startedAt == attempt.startedAt && this.expiresAt == attempt.expiresAt && Intrinsics.areEqual(this.terminal, attempt.terminal) && this.sent == attempt.sent && Intrinsics.areEqual(this.offeredNonce, attempt.offeredNonce);
    }

    public final int hashCode() {
        int iHashCode = Long.hashCode(this.startedAt) * 31;
        int i = androidx.lifecycle.n0_2.g(this.expiresAt, iHashCode, 31);
        TerminalResult terminalResult = this.terminal;
        int h = androidx.lifecycle.n0_2.f((i + (terminalResult == null ? 0 : terminalResult.hashCode())) * 31, 31, this.sent);
        String str = this.offeredNonce;
        return h + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        TerminalResult terminalResult = this.terminal;
        boolean wasSent = this.sent;
        String nonce = this.offeredNonce;
        return "Attempt(startedAt=" + this.startedAt + ", expiresAt=" + this.expiresAt + ", terminal=" + terminalResult + ", sent=" + wasSent + ", offeredNonce=" + nonce
                + ")";
    }
}
