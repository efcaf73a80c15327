/*
 * Describes one UDP port mapping: a socket, a GatewayFailure, the internal address, ports, label,
 * timestamp, payload, tag and ttl, all fixed at construction, plus two mutable expiry fields. The
 * constructor derives the initial expiry, and describe builds a one-line summary.
 */
package app.session;

import app.internal.Intrinsics;
import app.net.SocketBinder;

public final class UdpMapping {

    public final SocketBinder socket;

    public final GatewayFailure networkInterface;

    public final String internalAddress;

    public final int localPort;

    public final int remotePort;

    public final String label;

    public final long timestampSec;

    public final byte[] payload;

    public final String tag;

    public final long ttl;

    public final Object lock = new Object();

    public Long expiryMs;

    public long expiresAtSec;

    public UdpMapping(SocketBinder socket, GatewayFailure networkInterface, String internalAddress,
                      int localPort, int remotePort, String interfaceLabel, long timestampSec,
                      byte[] remote, String tag, long ttl) {
        Intrinsics.checkNotNullParameter(internalAddress, "internalAddress");
        this.socket = socket;
        this.networkInterface = networkInterface;
        this.internalAddress = internalAddress;
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.label = interfaceLabel;
        this.timestampSec = timestampSec;
        this.payload = remote;
        this.tag = tag;
        this.ttl = ttl;
        this.expiresAtSec = timestampSec;
        // A zero timestamp leaves expiryMs null. Otherwise the seconds become milliseconds and ttl
        // is added as milliseconds, so timestampSec 100 with ttl 5000 gives 105000.
        this.expiryMs = timestampSec == 0 ? null : Long.valueOf(timestampSec * 1000 + ttl);
    }

    public final String describe() {
        // Reads networkInterface.protocol, so networkInterface must be non-null here even though
        // the constructor does not check it.
        GatewayFailure gatewayFailure = this.networkInterface;
        int i = this.localPort;
        int remote = this.remotePort;
        String str = gatewayFailure.protocol;
        StringBuilder strBuilderT = androidx.lifecycle.n0_2.t("UDP ", i, " -> ", remote, " via ");
        strBuilderT.append(str);
        return strBuilderT.toString();
    }
}
