/*
 * Carries the inputs for one port mapping request; with no equals override, instances compare by
 * identity.
 */
package app.session;

public final class PortMappingRequest {
    public final int internalPort, externalPort;
    public final String internalClient, protocol;
    public final long leaseSeconds;

    /**
     * Arguments arrive as client, protocol, internal port, external port, lease, which differs
     * from the field declaration order.
     */
    public PortMappingRequest(String client, String proto, int ip, int ep, long lease) {
        v4.j_2.e(client, "internalClient");
        this.internalPort = ip;
        this.externalPort = ep;
        this.internalClient = client;
        this.leaseSeconds = lease;
        this.protocol = proto;
    }
}
