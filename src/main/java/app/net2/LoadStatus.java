/*
 * Enumerates seven load outcomes, from UNAVAILABLE to CANCELLED.
 */
package app.net2;

public enum LoadStatus {
    UNAVAILABLE,
    BUSY,
    EXPIRED,
    INVALID_SELECTION,
    CONFIRMATION_REQUIRED,
    LOAD_FAILED,
    CANCELLED
}
