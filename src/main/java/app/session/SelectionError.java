package app.session;

/**
 * Reasons a selection can fail, carried by SelectionException.
 */
public enum SelectionError {
     UNAVAILABLE,
     BUSY,
     EXPIRED,
     INVALID_SELECTION,
     CONFIRMATION_REQUIRED,
     LOAD_FAILED,
     CANCELLED;

     private SelectionError() {
     }
}
