/*
 * Connection phases; ordinal values follow this declaration order from UNCONFIGURED to BLOCKED.
 */
package app.net;

public enum ConnectionState {
    UNCONFIGURED,
    CONNECTING,
    AUTHENTICATING,
    ONLINE,
    OFFLINE,
    BLOCKED
}
