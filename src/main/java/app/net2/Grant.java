/*
 * A mapping a router granted: the external port and address, the lease in seconds (0 for
 * permanent) and when it was asked for.
 */
package app.net2;

public final class Grant {
    public final int port;
    public final String address;
    public final long lease;
    public final long grantedAt;

    public Grant(int port, String address, long lease, long grantedAt) {
        this.port = port;
        this.address = address;
        this.lease = lease;
        this.grantedAt = grantedAt;
    }
}
