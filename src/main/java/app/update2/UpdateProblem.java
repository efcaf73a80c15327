/*
 * Four problem kinds an update can report: network, verification, install, storage.
 */
package app.update2;

public enum UpdateProblem {
    NETWORK,
    VERIFICATION,
    INSTALL,
    STORAGE,
}
