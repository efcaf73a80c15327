/*
 * Four results of trying to start an install: started, needs permission, rejected, failed.
 */
package app.update2;

public enum LaunchResult {
    STARTED,
    NEEDS_PERMISSION,
    REJECTED,
    FAILED,
}
