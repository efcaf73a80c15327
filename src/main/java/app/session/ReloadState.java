/*
 * Three states: idle, reloading and updated.
 */
package app.session;

public enum ReloadState {
    IDLE,
    RELOADING,
    UPDATED
}
