/*
 * Describes one UDP link from a source port to a target port through an interface, together with a
 * token, key and label. The constructor derives an absolute deadline from timeoutSec and offsetMs.
 * remaining and deadlineMs are the only mutable fields, and lock is an object that this class does
 * not use itself.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class UdpLink {
    public final GatewayEntry route;
    public final LabelPair iface;
    public final String internalAddress;
    public final int sourcePort;
    public final int targetPort;
    public final String token;
    public final long timeoutSec;
    public final byte[] key;
    public final String label;
    public final long offsetMs;
    public final Object lock = new Object();
    /**
     * This starts equal to timeoutSec, in seconds.
     */
    public long remaining;
    /**
     * This is null when there is no timeout.
     */
    public Long deadlineMs;

    public UdpLink(GatewayEntry route, LabelPair iface, String internalAddress, int sourcePort, int targetPort, String token, long timeoutSec, byte[] key, String label, long offsetMs) {
        Intrinsics.checkNotNullParameter(internalAddress, "internalAddress");
        this.route = route;
        this.iface = iface;
        this.internalAddress = internalAddress;
        this.sourcePort = sourcePort;
        this.targetPort = targetPort;
        this.token = token;
        this.timeoutSec = timeoutSec;
        this.key = key;
        this.label = label;
        this.offsetMs = offsetMs;
        this.remaining = timeoutSec;
        // A zero timeout means no deadline. Otherwise the deadline is timeoutSec*1000 + offsetMs;
        // for example, 30 s with an offset of 1000 gives 31000.
        this.deadlineMs = timeoutSec == 0 ? null : Long.valueOf((timeoutSec * 1000) + offsetMs);
    }

    /**
     * Appends iface.key to the builder returned by n0_2.t, so iface must be non-null.
     */
    public final String describe() {
        String ifaceKey = this.iface.key;
        StringBuilder builder = new StringBuilder("UDP ").append(this.sourcePort).append(" -> ").append(this.targetPort).append(" via ");
        builder.append(ifaceKey);
        return builder.toString();
    }
}
