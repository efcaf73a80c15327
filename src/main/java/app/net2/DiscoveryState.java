/*
 * Three discovery states, CLOSED, FIND and JOIN, with no attached behaviour.
 */
package app.net2;

public enum DiscoveryState {
    CLOSED,
    FIND,
    JOIN
}
