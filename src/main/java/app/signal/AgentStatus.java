/*
 * Six states an AgentState can report; only ONLINE makes isOnline true.
 */
package app.signal;

public enum AgentStatus {
    UNCONFIGURED,
    CONNECTING,
    AUTHENTICATING,
    ONLINE,
    OFFLINE,
    BLOCKED
}
