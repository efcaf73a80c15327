/*
 * Follows the default network: keeps the connectivity holder's default network and its link state
 * current, and tells the coordinator client and the connection about each change.
 */
package app.display;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import app.net.NetworkTrigger;

public final class DefaultNetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final SessionController controller;

    public DefaultNetworkWatcher(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAvailable(Network network) {
        this.controller.networkStore.onDefaultNetworkChanged(network);
        NetworkWatcher.networkChanged(this.controller, NetworkTrigger.DEFAULT_SWITCH);
    }

    @Override
    public final void onLost(Network network) {
        this.controller.networkStore.onDefaultNetworkChanged(null);
        NetworkWatcher.networkChanged(this.controller, NetworkTrigger.DEFAULT_SWITCH);
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        this.controller.networkStore.onLinkPropertiesChanged(network, linkProperties);
        NetworkWatcher.networkChanged(this.controller, NetworkTrigger.DEFAULT_LINK_PROPERTIES);
    }
}
