package app.ui2;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import app.common.Refresher;
import app.connection.ConnectionStatus;
import app.connection.SessionState2;
import app.hold.DeviceInfo;
import app.hold.SessionController;
import app.session.ControllerSettings;
import app.session.DisplayMode2;
import app.signal.DeviceSessionJob;
import app.signal.DeviceSessionManager;
import app.signal.ResultMapper;
import com.qualetro.controller.QualetroApp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * The type selects the action, and the return value differs by case. Cases 0 to 2 return Unit,
 * case 3 returns a list and case 5 returns a Boolean. Case 6 returns settings, and other types
 * return a Boolean.
 */
public final class StatusProvider implements Function0 {
   public final int type;
   public final SessionController manager;

   public StatusProvider(SessionController manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.type) {
         case 0: {
            DeviceSessionManager session = this.manager.coordinator;
            // Cases 0 and 1 differ only in the last DeviceSessionJob argument, 3 or 1.
            f5.z_2.r(session.scope, null, new DeviceSessionJob(session, null, 3), 3);
            result = Unit.INSTANCE;
            break;
         }
         case 1: {
            DeviceSessionManager session = this.manager.coordinator;
            f5.z_2.r(session.scope, null, new DeviceSessionJob(session, null, 1), 3);
            result = Unit.INSTANCE;
            break;
         }
         case 2:
            this.manager.applyTransform(new ResultMapper(22));
            result = Unit.INSTANCE;
            break;
         case 3: {
            List fallback = i4.u_2.d;
            ConnectivityManager connectivity = this.manager.app.getSystemService(ConnectivityManager.class);
            List addresses = null;
            if (connectivity != null) {
               try {
                  Network active = connectivity.getActiveNetwork();
                  List activeList = i4.n_2.d0(active);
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
                  Iterable networks = i4.m_2.F0(i4.m_2.B0(activeList, others), 16);
                  ArrayList collected = new ArrayList();

                  for (Network network : (Iterable<Network>)networks) {
                     LinkProperties linkProperties = connectivity.getLinkProperties(network);
                     List found;
                     if (linkProperties != null) {
                        found = Refresher.addressesOf(linkProperties);
                     } else {
                        found = null;
                     }

                     // A network with no link properties, or no addresses found, contributes the
                     // fallback list instead.
                     if (found == null) {
                        found = fallback;
                     }

                     i4.s_2.j0(found, collected);
                  }

                  addresses = i4.m_2.F0(collected, 256);
               } catch (Exception exception) {
                  addresses = fallback;
               }
            }

            // When no ConnectivityManager is available, addresses stays null and the fallback is
            // returned.
            result = addresses != null ? addresses : fallback;
            break;
         }
         case 4: {
            QualetroApp app = this.manager.app;
            DisplayMode2 displayMode = this.manager.sessionEvents.displayMode;
            result = DeviceInfo.getDisplayInfo(app);
            break;
         }
         case 5: {
            ConnectionStatus status = ((SessionState2)this.manager.session.connectionState.d.getValue()).status;
            // Only NEGOTIATING and CONNECTED count as true. Every other status yields false.
            result = status == ConnectionStatus.NEGOTIATING || status == ConnectionStatus.CONNECTED;
            break;
         }
         case 6:
            result = (ControllerSettings)((i5.o_2)this.manager.settingsStore.settingsFlow).d.getValue();
            break;
         default:
            // PERMISSION_GRANTED is 0, so this yields true only when microphone recording is
            // granted.
            result = this.manager.app.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
      }

      return result;
   }
}
