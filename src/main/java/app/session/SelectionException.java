/*
 * IOException tagged with a SelectionError; its message is the constant's name, such as BUSY.
 */
package app.session;

import java.io.IOException;

public final class SelectionException extends IOException {
     public final SelectionError reason;

     public SelectionException(SelectionError reason) {
          super(reason.name());
          this.reason = reason;
     }
}
