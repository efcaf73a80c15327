/*
 * Four states, NONE, GOOD, ACCEPT and REVERT, with no data.
 */
package app.net2;

public enum ChangeStatus {
    NONE,
    GOOD,
    ACCEPT,
    REVERT;

    ChangeStatus() {
    }
}
