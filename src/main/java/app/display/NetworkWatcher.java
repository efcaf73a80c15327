/*
 * Follows every network (kind 0): keeps the connectivity holder's link state of each network
 * current and drops a lost one, then tells the coordinator client and the connection.
 * networkChanged is the one way a network change reaches them: the coordinator client's network
 * job, and the connection's network-change job, which for a change off the default network acts
 * only when the session's own network binding is no longer current.
 */
package app.display;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import app.net.CoordinatorClient;
import app.net.NetworkSyncCoroutine;
import app.net.NetworkTrigger;
import app.session2.QualetroConnection;
import app.session2.SessionWatcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final SessionController controller;

    public NetworkWatcher(int kind, SessionController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        this.controller.networkStore.onLinkPropertiesChanged(network, linkProperties);
        networkChanged(this.controller, NetworkTrigger.OTHER_NETWORK);
    }

    @Override
    public final void onLost(Network network) {
        this.controller.networkStore.onNetworkLost(network);
        networkChanged(this.controller, NetworkTrigger.OTHER_NETWORK);
    }

    public static void networkChanged(SessionController controller, NetworkTrigger trigger) {
        CoordinatorClient coordinatorClient = controller.coordinatorSession;
        BuildersKt.launch(coordinatorClient.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NetworkSyncCoroutine(0, coordinatorClient, trigger, null, trigger.switchesDefault));
        QualetroConnection qualetroConnection = controller.playbackController;
        BuildersKt.launch(qualetroConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(!trigger.switchesDefault, qualetroConnection, null));
    }
}
