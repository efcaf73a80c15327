/*
 * Why a host cannot follow the privacy wish: no monitor, a Windows version that is too old, or no
 * service.
 */
package app.net2;

public enum Reason {
    NO_MONITOR,
    OLD_WINDOWS,
    NO_SERVICE
}
