/*
 * Checked IOException for a UPnP error reply that keeps the numeric code, description and detail
 * as fields.
 */
package app.net2;

import java.io.IOException;

public final class UpnpException extends IOException {
    public final int errorCode;
    public final String errorDescription;
    public final String errorDetail;

    public UpnpException(int errorCode, String errorDescription, String errorDetail) {
        // The message holds only the code and description; errorDetail is kept in its field but
        // does not appear in getMessage.
        super("UPnP error " + errorCode + " (" + errorDescription + ")");
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
    }
}
