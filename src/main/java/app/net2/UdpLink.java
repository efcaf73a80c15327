/*
 * One UDP mapping a router granted: the network and route it was granted on, the internal socket,
 * the external port and address, the lease in seconds, the PCP nonce, the description and when it
 * was asked for. The constructor derives the expiry from lease and grantedAt. lifetime and
 * expiresAt are the only mutable fields, and key is an object that identifies this mapping in the
 * registry's socket owners.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class UdpLink {
    public final GatewayEntry network;
    public final LabelPair route;
    public final String internalAddress;
    public final int internalPort;
    public final int externalPort;
    public final String externalAddress;
    public final long lease;
    public final byte[] nonce;
    public final String description;
    public final long grantedAt;
    public final Object key = new Object();
    /**
     * This starts equal to lease, in seconds.
     */
    public long lifetime;
    /**
     * This is null for a permanent mapping.
     */
    public Long expiresAt;

    public UdpLink(GatewayEntry network, LabelPair route, String internalAddress, int internalPort, int externalPort, String externalAddress, long lease, byte[] nonce, String description, long grantedAt) {
        Intrinsics.checkNotNullParameter(internalAddress, "internalAddress");
        this.network = network;
        this.route = route;
        this.internalAddress = internalAddress;
        this.internalPort = internalPort;
        this.externalPort = externalPort;
        this.externalAddress = externalAddress;
        this.lease = lease;
        this.nonce = nonce;
        this.description = description;
        this.grantedAt = grantedAt;
        this.lifetime = lease;
        // A zero timeout means no deadline. Otherwise the deadline is lease*1000 + grantedAt;
        // for example, 30 s with an offset of 1000 gives 31000.
        this.expiresAt = lease == 0 ? null : Long.valueOf((lease * 1000) + grantedAt);
    }

    /**
     * Names the route's protocol, so route must be non-null.
     */
    public final String mappingKey() {
        String ifaceKey = this.route.key;
        StringBuilder builder = new StringBuilder("UDP ").append(this.internalPort).append(" -> ").append(this.externalPort).append(" via ");
        builder.append(ifaceKey);
        return builder.toString();
    }
}
