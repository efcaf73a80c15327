/*
 * Three sync results, CHANGED, UNCHANGED and RESYNC, with no behaviour of their own.
 */
package app.session;

public enum SyncResult {
    CHANGED,
    UNCHANGED,
    RESYNC
}
