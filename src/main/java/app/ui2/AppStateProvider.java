/*
 * Zero-argument providers the controller hands to the objects it builds, chosen by kind. Each reads
 * one thing of the controller, or of the device, when called: the device secret that keys group
 * device tags (4), the keys of the coordinator's node list (5), the app version (7), the device's
 * addresses (8), whether a stream session blocks the refresh-rate probe (9), the settings (10),
 * whether the microphone may be recorded (11), the display (12) and the hardware AV1 decoder (13).
 */
package app.ui2;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import app.defaults.SourceHolder;
import app.display.SessionController;
import app.net2.InterfaceAddress3;
import app.net2.VpnDetector;
import app.session2.HandshakeState;
import app.session2.SessionState;
import app.ui3.NetworkUiKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class AppStateProvider implements Function0 {
    public final int kind;
    public final SessionController controller;

    public AppStateProvider(SessionController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        SessionController controller = this.controller;
        switch (this.kind) {
            case 4:
                return controller.identity.privateKey;
            case 5:
                return controller.coordinatorClient.getKeys();
            case 7:
                return controller.appVersion;
            case 8:
                return localAddresses(controller);
            case 9: {
                // A negotiating or connected session owns the window's display mode.
                HandshakeState status = ((SessionState) controller.playbackController.state.getValue()).status;
                return status == HandshakeState.NEGOTIATING || status == HandshakeState.CONNECTED;
            }
            case 10:
                return controller.deviceInfo.state.getValue();
            case 11:
                return controller.app.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
            case 12:
                return NetworkUiKt.getDisplayInfo(controller.app);
            case 13:
                return SourceHolder.lazy.getValue();
            default:
                throw new IllegalArgumentException("no provider of kind " + this.kind);
        }
    }

    /**
     * Every address of the device's networks, the active network first, at most 16 networks and
     * 256 addresses. An interface that a proxy app runs (clash, sing-box...) is marked proxyTun.
     * Any failure gives the addresses found so far.
     */
    public static List localAddresses(SessionController controller) {
        ArrayList<InterfaceAddress3> addresses = new ArrayList<>();
        ConnectivityManager connectivity = controller.app.getSystemService(ConnectivityManager.class);
        if (connectivity == null) {
            return addresses;
        }
        try {
            Network active = connectivity.getActiveNetwork();
            ArrayList<Network> networks = new ArrayList<>();
            if (active != null) {
                networks.add(active);
            }
            for (Network network : connectivity.getAllNetworks()) {
                if (!network.equals(active) && networks.size() < 16) {
                    networks.add(network);
                }
            }
            for (Network network : networks) {
                LinkProperties properties = connectivity.getLinkProperties(network);
                if (properties == null || properties.getInterfaceName() == null) {
                    continue;
                }
                String name = properties.getInterfaceName();
                boolean proxyTun = VpnDetector.proxyNamePattern.containsMatchIn(name);
                for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                    if (addresses.size() >= 256) {
                        return addresses;
                    }
                    addresses.add(new InterfaceAddress3(name, linkAddress.getAddress().getHostAddress(), linkAddress.getPrefixLength(), proxyTun));
                }
            }
        } catch (Exception e) {
            // A network that goes away while it is read ends the list here.
        }
        return addresses;
    }
}
