/*
 * Three trust states; the constants carry no data or behavior.
 */
package app.session;

public enum TrustState {
    TRUSTED,
    MISMATCH,
    UNKNOWN;

    TrustState() {
    }
}
