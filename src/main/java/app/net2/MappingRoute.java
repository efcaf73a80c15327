/*
 * A way to reach a port mapping gateway: the protocol name ("NAT-PMP", "PCP") and the gateway
 * address. PortMapper keeps its mappings per route.
 */
package app.net2;

public abstract class MappingRoute {
    public final String name;
    public final String address;

    public MappingRoute(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
