/*
 * Immutable record tying a slot index to its UdpRelayCallback owner and its CapturedAction handle.
 */
package app.net2;

import app.connection.CapturedAction;

public final class ChannelSlot {
    public final int index;
    public final UdpRelayCallback owner;
    public final CapturedAction handle;

    public ChannelSlot(int index, UdpRelayCallback owner, CapturedAction handle) {
        this.index = index;
        this.owner = owner;
        this.handle = handle;
    }
}
