/*
 * IOException carrying a port-mapping result code, the protocol name, detail text and an optional
 * timestamp, all summarised in the message.
 */
package app.net2;

import java.io.IOException;

public final class NatPmpResultException extends IOException {
    public final String protocol;
    public final int resultCode;
    public final String detail;
    public final Long timestamp;

    public NatPmpResultException(String detail, int resultCode) {
        // The short form fixes the protocol to NAT-PMP with no timestamp, so ("busy", 3) yields
        // the message "NAT-PMP result 3 (busy)".
        this("NAT-PMP", resultCode, detail, null);
    }

    public NatPmpResultException(String protocol, int resultCode, String detail, Long timestamp) {
        super(protocol + " result " + resultCode + " (" + detail + ')');
        this.protocol = protocol;
        this.resultCode = resultCode;
        this.detail = detail;
        this.timestamp = timestamp;
    }
}
