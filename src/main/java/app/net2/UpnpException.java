/*
 * Checked IOException for a UPnP error reply that keeps the numeric code, the description and the
 * SOAP action that failed.
 */
package app.net2;

import java.io.IOException;

public final class UpnpException extends IOException {
    public final int code;
    public final String description;
    public final String action;

    public UpnpException(int code, String description, String action) {
        // The message holds only the code and description; action is kept in its field but
        // does not appear in getMessage.
        super("UPnP error " + code + " (" + description + ")");
        this.code = code;
        this.description = description;
        this.action = action;
    }
}
