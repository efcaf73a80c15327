/*
 * The arguments of one UPnP AddPortMapping or AddAnyPortMapping request for a UDP socket: the
 * internal address and port, the description, the external port asked for and the lease in
 * seconds.
 */
package app.net2;

public final class PortMappingArgs {
    public final String internalAddress;
    public final String description;
    public final int externalPort;
    public final int internalPort;
    public final long lease;

    public PortMappingArgs(String internalAddress, String description, int externalPort, int internalPort, long lease) {
        this.internalAddress = internalAddress;
        this.description = description;
        this.externalPort = externalPort;
        this.internalPort = internalPort;
        this.lease = lease;
    }
}
