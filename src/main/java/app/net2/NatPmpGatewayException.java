/*
 * A MappingRoute for the NAT-PMP protocol at the given gateway, plus a detail string.
 */
package app.net2;

import app.collections.j_2;

public final class NatPmpGatewayException extends MappingRoute {
    public final String detail;

    public NatPmpGatewayException(String gateway, String detail) {
        super("NAT-PMP", gateway);
        j_2.f(gateway, "gateway");
        this.detail = detail;
    }
}
