/*
 * IOException carrying a UPnP error code, description and detail.
 */
package app.session;

import java.io.IOException;

public final class UpnpException extends IOException {
     public final int code;
     public final String description;
     public final String detail;

     public UpnpException(int code, String description, String detail) {
          // Only code and description reach the message, so 7 and bad args give UPnP error 7 (bad
          // args); detail stays in its field.
          super("UPnP error " + code + " (" + description + ")");
          this.code = code;
          this.description = description;
          this.detail = detail;
     }
}
