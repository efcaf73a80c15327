/*
 * Abstract base recording the protocol and gateway of a failure; the constructor takes protocol
 * first, then gateway.
 */
package app.session;

public abstract class GatewayFailure {
    public final String gateway;
    public final String protocol;

    public GatewayFailure(String protocol, String gateway) {
        this.protocol = protocol;
        this.gateway = gateway;
    }
}
