/*
 * Enumerates three states, IDLE, RELOADING and UPDATED, with no behavior attached.
 */
package app.net2;

public enum LoadState {
    IDLE,
    RELOADING,
    UPDATED
}
