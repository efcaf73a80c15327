/*
 * Value type describing a path: address family, send epoch, peer host and port, and the reflexive,
 * candidateSocket and nativeProved flags. equals, hashCode and toString each cover all seven
 * fields.
 */
package app.connection;

import androidx.lifecycle.n0_2;
import internal.Intrinsics;

public final class OutcomePath {
    public final boolean candidateSocket;
    public final int family;
    public final boolean nativeProved;
    public final String peerHost;
    public final int peerPort;
    public final boolean reflexive;
    public final int sendEpoch;

    /**
     * No argument is checked, so peerHost may be null and peerPort is not range-checked.
     */
    public OutcomePath(int family, int sendEpoch, String peerHost, int peerPort, boolean reflexive, boolean candidateSocket, boolean nativeProved) {
        this.family = family;
        this.sendEpoch = sendEpoch;
        this.peerHost = peerHost;
        this.peerPort = peerPort;
        this.reflexive = reflexive;
        this.candidateSocket = candidateSocket;
        this.nativeProved = nativeProved;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OutcomePath)) {
            return false;
        }
        OutcomePath path = (OutcomePath) other;
        // Ints and booleans are compared with !=. Only peerHost, the one reference field, goes
        // through the null-safe Intrinsics.areEqual.
        if (this.family != path.family || this.sendEpoch != path.sendEpoch || !Intrinsics.areEqual(this.peerHost, path.peerHost) || this.peerPort != path.peerPort || this.reflexive != path.reflexive || this.candidateSocket != path.candidateSocket || this.nativeProved != path.nativeProved) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All seven fields that equals compares appear here, with nativeProved added last.
        return Boolean.hashCode(this.nativeProved) + n0_2.f(n0_2.f(n0_2.c(this.peerPort, n0_2.d(n0_2.c(this.sendEpoch, Integer.hashCode(this.family) * 31, 31), 31, this.peerHost), 31), 31, this.reflexive), 31, this.candidateSocket);
    }

    @Override
    public final String toString() {
        // The output follows constructor order, for example OutcomePath(family=4, sendEpoch=1,
        // peerHost=null, …), with null printed as null.
        StringBuilder sb = new StringBuilder("OutcomePath(family=");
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
        sb.append(')');
        return sb.toString();
    }
}
