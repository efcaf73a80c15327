/*
 * The reason in the host's privacy-screen status: none given, off, no monitor, a Windows version
 * that is too old, no service, failed, degraded, or idle. The session menu picks its status text
 * by ordinal (SessionComposables.SessionMenu), so the order is fixed.
 */
package app.net2;

public enum Reason {
    NONE,
    OFF,
    NO_MONITOR,
    OLD_WINDOWS,
    NO_SERVICE,
    FAILED,
    DEGRADED,
    IDLE
}
