/*
 * Kinds of network change, each carrying two flags; the constructor takes switchesDefault first
 * and requiresPermission second.
 */
package app.net;

public enum NetworkTrigger {
    DEFAULT_SWITCH(true, true),
    DEFAULT_LINK_PROPERTIES(false, true),
    CAPABILITIES(false, false),
    OTHER_NETWORK(false, false);

    public final boolean requiresPermission;
    public final boolean switchesDefault;

    NetworkTrigger(boolean z, boolean z2) {
        this.switchesDefault = z;
        this.requiresPermission = z2;
    }
}
