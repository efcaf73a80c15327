/*
 * Whether the client has a coordinator link for a pending RetryTarget.
 */
package app.net;

public enum TargetState {
    IDLE,
    ACTIVE
}
