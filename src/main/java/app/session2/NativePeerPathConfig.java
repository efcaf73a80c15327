/*
 * Immutable description of a native peer path: local address, peer host and port, send epoch and a
 * network handle. Equality covers all five fields, so the same peer reached under another network
 * handle or epoch is a different config.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

public final class NativePeerPathConfig {
    public final String localAddress;
    public final String peerHost;
    public final int peerPort;
    public final int sendEpoch;
    public final long networkHandle;

    public NativePeerPathConfig(String localAddress, String peerHost, int peerPort, int sendEpoch, long networkHandle) {
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        Intrinsics.checkNotNullParameter(peerHost, "peerHost");
        this.localAddress = localAddress;
        this.peerHost = peerHost;
        this.peerPort = peerPort;
        this.sendEpoch = sendEpoch;
        this.networkHandle = networkHandle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NativePeerPathConfig)) return false;
        final NativePeerPathConfig o = (NativePeerPathConfig) other;
        return Intrinsics.areEqual(this.localAddress, o.localAddress) && Intrinsics.areEqual(this.peerHost, o.peerHost) && this.peerPort == o.peerPort && this.sendEpoch == o.sendEpoch && this.networkHandle == o.networkHandle;
    }

    /**
     * Uses a 31-multiplier chain in field order. With every field hash equal to 1, the result goes
     * 1, 32, 993, 30784, 954305. localAddress and peerHost are dereferenced directly, so a null in
     * either throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        int result = this.localAddress.hashCode();
        result = 31 * result + this.peerHost.hashCode();
        result = 31 * result + Integer.hashCode(this.peerPort);
        result = 31 * result + Integer.hashCode(this.sendEpoch);
        result = 31 * result + Long.hashCode(this.networkHandle);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NativePeerPathConfig(localAddress=");
        sb.append(this.localAddress);
        sb.append(", peerHost=");
        sb.append(this.peerHost);
        sb.append(", peerPort=");
        sb.append(this.peerPort);
        sb.append(", sendEpoch=");
        sb.append(this.sendEpoch);
        sb.append(", networkHandle=");
        sb.append(this.networkHandle);
        sb.append(")");
        return sb.toString();
    }
}
