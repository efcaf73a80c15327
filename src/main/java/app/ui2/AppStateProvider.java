package app.ui2;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import app.defaults.SourceHolder;
import app.display.SessionController;
import app.net.CoordinatorClient;
import app.net2.ControllerSettings;
import app.net2.DisplayMode;
import app.net2.InterfaceAddress3;
import app.net2.VpnDetector;
import app.session2.HandshakeState;
import app.session2.SessionState;
import app.ui3.NetworkUiKt;
import com.qualetro.controller.QualetroApp;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The type selects the action, and the return value differs by case. Cases 0 to 2 return Unit,
 * case 8 returns a list and case 9 returns a Boolean. Case 10 returns settings, case 12 the
 * display, cases 4, 5, 7 and 13 the device secret, the node-list keys, the app version and the
 * AV1 decoder, and other types (11) return a Boolean.
 */
public final class AppStateProvider implements Function0 {
   public final int type;
   public final SessionController manager;

   public AppStateProvider(SessionController manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.type) {
         case 0: {
            CoordinatorClient session = this.manager.coordinatorSession;
            // Cases 0 and 1 differ only in the coordinator's job: start the link again (retry) or
            // refresh the device list.
            BuildersKt.launch(session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
               session.start();
               return Unit.INSTANCE;
            });
            result = Unit.INSTANCE;
            break;
         }
         case 1: {
            CoordinatorClient session = this.manager.coordinatorSession;
            BuildersKt.launch(session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
               session.refreshDevices();
               return Unit.INSTANCE;
            });
            result = Unit.INSTANCE;
            break;
         }
         case 2:
            // The transform of this settings change (B's ResultMapper kind 22) stands in neither
            // build, and no caller builds kind 2: the settings pass through it as they are.
            this.manager.updateState(null, (Function1) settings -> settings);
            result = Unit.INSTANCE;
            break;
         case 4:
            result = this.manager.identity.privateKey;
            break;
         case 5:
            result = this.manager.coordinatorClient.getKeys();
            break;
         case 7:
            result = this.manager.appVersion;
            break;
         case 8: {
            List fallback = CollectionsKt.emptyList();
            ConnectivityManager connectivity = this.manager.app.getSystemService(ConnectivityManager.class);
            List addresses = null;
            if (connectivity != null) {
               try {
                  Network active = connectivity.getActiveNetwork();
                  List activeList = CollectionsKt.listOfNotNull(active);
                  Network[] allNetworks = connectivity.getAllNetworks();
                  Intrinsics.checkNotNullExpressionValue(allNetworks, "getAllNetworks(...)");
                  ArrayList others = new ArrayList();

                  for (Network network : allNetworks) {
                     // The active network is excluded here so it appears once, at the front of the
                     // combined list.
                     if (!Intrinsics.areEqual(network, active)) {
                        others.add(network);
                     }
                  }

                  // active network first, at most 16 networks and 256 addresses
                  Iterable networks = CollectionsKt.take(CollectionsKt.plus((Collection) activeList, (Iterable) others), 16);
                  ArrayList collected = new ArrayList();

                  for (Network network : (Iterable<Network>)networks) {
                     LinkProperties linkProperties = connectivity.getLinkProperties(network);
                     List found;
                     if (linkProperties != null) {
                        found = addressesOf(linkProperties);
                     } else {
                        found = null;
                     }

                     // A network with no link properties, or no addresses found, contributes the
                     // fallback list instead.
                     if (found == null) {
                        found = fallback;
                     }

                     CollectionsKt.addAll(collected, (Iterable) found);
                  }

                  addresses = CollectionsKt.take(collected, 256);
               } catch (Exception exception) {
                  addresses = fallback;
               }
            }

            // When no ConnectivityManager is available, addresses stays null and the fallback is
            // returned.
            result = addresses != null ? addresses : fallback;
            break;
         }
         case 12: {
            QualetroApp app = this.manager.app;
            DisplayMode displayMode = this.manager.statusHolder.lastMode;
            result = NetworkUiKt.getDisplayInfo(app);
            break;
         }
         case 9: {
            HandshakeState status = ((SessionState)this.manager.playbackController.state.getValue()).status;
            // Only NEGOTIATING and CONNECTED count as true. Every other status yields false.
            result = status == HandshakeState.NEGOTIATING || status == HandshakeState.CONNECTED;
            break;
         }
         case 10:
            result = (ControllerSettings)this.manager.deviceInfo.state.getValue();
            break;
         case 13:
            result = SourceHolder.lazy.getValue();
            break;
         default:
            // PERMISSION_GRANTED is 0, so this yields true only when microphone recording is
            // granted.
            result = this.manager.app.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
      }

      return result;
   }

   /**
    * The addresses of one network's link, each marked proxyTun when a proxy app (clash, sing-box...)
    * runs its interface; null for a link without an interface name.
    */
   public static List addressesOf(LinkProperties properties) {
      String name = properties.getInterfaceName();
      if (name == null) {
         return null;
      }
      boolean proxyTun = VpnDetector.proxyNamePattern.containsMatchIn(name);
      ArrayList addresses = new ArrayList();
      for (LinkAddress linkAddress : properties.getLinkAddresses()) {
         addresses.add(new InterfaceAddress3(name, linkAddress.getAddress().getHostAddress(), linkAddress.getPrefixLength(), proxyTun));
      }
      return addresses;
   }
}
