/*
 * Immutable description of one send path: address family, send epoch, peer host and port, plus
 * flags for reflexive, candidate-socket and natively proved paths. Equality and hashing cover
 * every field, so paths that differ only in one flag or in the epoch are distinct values.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

public final class OutcomePath {
    public final int family;
    public final int sendEpoch;
    public final String peerHost;
    public final int peerPort;
    public final boolean reflexive;
    public final boolean candidateSocket;
    public final boolean nativeProved;

    public OutcomePath(int family, int sendEpoch, String peerHost, int peerPort, boolean reflexive, boolean candidateSocket, boolean nativeProved) {
        this.family = family;
        this.sendEpoch = sendEpoch;
        this.peerHost = peerHost;
        this.peerPort = peerPort;
        this.reflexive = reflexive;
        this.candidateSocket = candidateSocket;
        this.nativeProved = nativeProved;
    }

    /**
     * All seven fields must agree: the peer host goes through Intrinsics.areEqual and the rest are compared
     * directly.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OutcomePath)) return false;
        final OutcomePath o = (OutcomePath) other;
        return this.family == o.family && this.sendEpoch == o.sendEpoch && Intrinsics.areEqual(this.peerHost, o.peerHost) && this.peerPort == o.peerPort && this.reflexive == o.reflexive && this.candidateSocket == o.candidateSocket && this.nativeProved == o.nativeProved;
    }

    /**
     * Seeds with Integer.hashCode(family) times 31, then feeds sendEpoch, peerHost, peerPort,
     * reflexive and candidateSocket folded in one by one with multiplier 31.
     * nativeProved is added last without a multiplier.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.family) * 31;
        result = ((((result + Integer.hashCode(this.sendEpoch)) * 31) + (this.peerHost == null ? 0 : this.peerHost.hashCode())) * 31);
        result = ((((((result + Integer.hashCode(this.peerPort)) * 31) + Boolean.hashCode(this.reflexive)) * 31) + Boolean.hashCode(this.candidateSocket)) * 31);
        return Boolean.hashCode(this.nativeProved) + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutcomePath(family=");
        sb.append(this.family);
        sb.append(", sendEpoch=");
        sb.append(this.sendEpoch);
        sb.append(", peerHost=");
        sb.append(this.peerHost);
        sb.append(", peerPort=");
        sb.append(this.peerPort);
        sb.append(", reflexive=");
        sb.append(this.reflexive);
        sb.append(", candidateSocket=");
        sb.append(this.candidateSocket);
        sb.append(", nativeProved=");
        sb.append(this.nativeProved);
        sb.append(")");
        return sb.toString();
    }
}
