/*
 * Five possible results of an install session, including success and pending user action.
 */
package app.update2;

/**
 * The outcome of an install session.
 */
public enum InstallOutcome {
    PENDING_USER_ACTION,
    SUCCESS,
    ABORTED,
    STORAGE,
    FAILED,
}
