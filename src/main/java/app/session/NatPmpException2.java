/*
 * Gateway failure fixed to protocol "NAT-PMP", with a free-form detail string.
 */
package app.session;

public final class NatPmpException2 extends GatewayFailure {
    public final String detail;

    public NatPmpException2(String gateway, String detail) {
        super("NAT-PMP", gateway);
        this.detail = detail;
    }
}
