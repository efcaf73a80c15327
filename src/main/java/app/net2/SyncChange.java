/*
 * Three sync-change values, CHANGED, UNCHANGED and RESYNC, with no attached behaviour.
 */
package app.net2;

public enum SyncChange {
    CHANGED,
    UNCHANGED,
    RESYNC
}
