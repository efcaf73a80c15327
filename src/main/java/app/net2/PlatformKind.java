/*
 * Three platform categories, WINDOWS, MAC and GENERIC, with no data.
 */
package app.net2;

public enum PlatformKind {
    WINDOWS,
    MAC,
    GENERIC;

    PlatformKind() {
    }
}
