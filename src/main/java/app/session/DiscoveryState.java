/*
 * Lists three discovery states: closed, finding and joining.
 */
package app.session;

public enum DiscoveryState {
    CLOSED,
    FIND,
    JOIN
}
