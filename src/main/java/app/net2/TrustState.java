/*
 * Enumerates three trust outcomes; the order of the constants fixes their ordinal values.
 */
package app.net2;

public enum TrustState {
    TRUSTED,
    MISMATCH,
    UNKNOWN;

    TrustState(){}
}
