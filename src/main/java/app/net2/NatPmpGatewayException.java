/*
 * A LabelPair route for the NAT-PMP protocol at the given gateway, plus a detail string.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class NatPmpGatewayException extends LabelPair {
    public final String detail;

    public NatPmpGatewayException(String gateway, String detail) {
        super("NAT-PMP", gateway);
        Intrinsics.checkNotNullParameter(gateway, "gateway");
        this.detail = detail;
    }
}
