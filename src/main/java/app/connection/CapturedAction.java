/*
 * Runs one of several small captured callbacks, chosen by an integer kind and fed by two untyped
 * captured values. a() switches on kind and casts first and second to whatever that branch needs.
 * Some branches return a Boolean or a collection. Others push a value into a callback, state
 * holder or flow, or start a coroutine in a captured scope, then return the shared unit value at
 * the end. The caller has to pair each kind with objects of the matching types, because a mismatch
 * only fails at the cast with a ClassCastException.
 */
package app.connection;

import android.net.ConnectivityManager;
import android.net.Network;
import android.system.ErrnoException;
import android.system.OsConstants;

import app.coroutine.TaggedSuspendLambda;
import app.display.SessionController;
import app.net.AgentState;
import app.net.CoordinatorClient;
import app.net.CoordinatorNodeChoice;
import app.net.CoordinatorTask;
import app.net.TunnelSocketFactory;
import app.net2.Announcement;
import app.ui2.AnnouncementNotice;
import app.net2.DeviceEntry;
import app.net2.GroupBan;
import app.net2.PendingRequest;
import app.net2.PortMapper;
import app.net2.PublicGroup;
import app.net2.SessionUtilsKt;
import app.net2.Shortcut;
import app.net2.Sticky;
import app.net2.TcpFallbackController;
import app.net2.UpdatePackage;
import app.net2.UsageKey;
import app.net2.VersionFormat;
import app.session2.QualetroConnection;
import app.session2.PortMapperCoroutine;
import app.session2.SessionState;
import app.session2.SessionWatcher;
import app.transfer.TransferSession;
import app.ui2.LayoutEditState;
import app.ui2.PendingAction;
import app.ui2.SessionComposables;
import app.update2.DownloadPhase;
import app.update2.UpdateBanner;
import app.update2.UpdateManager;
import app.update2.UpdateState;

import h5.d0_2;

import j0.a2_2;
import j0.b2_2;
import j0.d2_2;
import j0.e1_2;
import j0.x1;
import j0.y0_2;

import k4.a0_2;

import k5.b0_2;

import storage.DismissalStore;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds a branch selector and two captured operands, and implements the no-argument callback a()
 * by dispatching on the selector.
 */
public final class CapturedAction implements w4.a_2 {
   /**
    * Selects the branch of a() to run; an unlisted value falls to the slot-table search in the
    * default branch.
    */
   public final int kind;
   public final Object first;
   public final Object second;

   public CapturedAction(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object a() {
      // Doubles as the false result for kinds 0 and 1, so every path that never sets it answers
      // false.
      boolean blocked = false;
      // Set only by the default branch, to the first group and optional slot that hold the search
      // target.
      u0.g_2 location = null;
      switch(this.kind) {
      case 1: {
         TunnelSocketFactory factory = (TunnelSocketFactory)this.first;
         AtomicLong counter = (AtomicLong)this.second;
         // True only when the factory has a non-zero last connect time and the counter is exactly
         // zero; for example 1500 and 0 gives true, while 1500 and 2 falls through to false.
         if(factory.lastConnectMillis != 0L && counter.get() == 0L) {
            return true;
         }

         return blocked;
      }
      case 2: {
         DismissalStore store = (DismissalStore)this.first;
         String id = ((AnnouncementNotice)this.second).id;
         // Locking on the store makes the contains check, the preference write and the flow update
         // one step for anything else that locks the same store, so concurrent dismissals cannot
         // drop each other.
         synchronized(store) {
            List locales = Announcement.locales;
            // Blank ids and ids already in the set leave both the preferences and the flow
            // unchanged.
            if(SessionUtilsKt.isNonBlankString(id) && !((Set)store.dismissed.getValue()).contains(id)) {
               // keeps only the 64 most recent dismissed ids
               Set dismissed = k4.m_2.m1(k4.m_2.e1(64, k4.m_2.i1(a0_2.i0((Set)store.dismissed.getValue(), id))));
               // Persists the trimmed set as a single comma-joined string before the same set is
               // published to the flow.
               store.preferences.edit().putString("dismissed-ids", k4.m_2.U0((Iterable)dismissed, ",", null, null, null, 62)).apply();
               b0_2 dismissedFlow = store.dismissed;
               dismissedFlow.j(null, dismissed);
            }
         }

         return j4.m_2.a;
      }
      case 3:
         ((y0_2)this.second).setValue((String)this.first);
         break;
      case 4: {
         AgentState agent = (AgentState)this.first;
         CoordinatorClient client = ((SessionController)this.second).coordinatorSession;
         // Launches coordinator task 2 when the agent is online and task 4 otherwise, both in the
         // coordinator's own scope.
         if(agent.isOnline()) {
            d0_2.t(client.scope, null, new CoordinatorTask(2, client, null), 3);
         } else {
            d0_2.t(client.scope, null, new CoordinatorTask(4, client, null), 3);
         }

         return j4.m_2.a;
      }
      case 5: {
         UpdateBanner banner = (UpdateBanner)this.first;
         SessionController controller = (SessionController)this.second;
         // Ordinals 0 and 2 do nothing; any ordinal without a case throws.
         switch(banner.kind.ordinal()) {
         case 0:
         case 2:
            break;
         case 1: {
            UpdateManager manager = controller.updateManager;
            UpdateState state = (UpdateState)manager.stateHolder.getValue();
            // An automatic attempt is recorded only for a non-forced update under the "auto"
            // policy that still needs permission and has a known package.
            if(state.needsPermission && !manager.forceUpdate && state.policy.equals("auto")) {
               UpdatePackage available = state.available;
               if(available != null) {
                  manager.recordAutoAttempt(available);
               }
            }

            // The force flag is cleared on every pass through this branch, whether or not an
            // attempt was recorded.
            manager.forceUpdate = false;
            b0_2 stateFlow = manager.stateFlow;
            Object current;
            // Compare-and-set retry loop: it rereads the current state and retries until no other
            // writer changed the flow between the read and the swap.
            while(!stateFlow.i(current = stateFlow.getValue(),
                  UpdateState.copy((UpdateState)current, null, null, null, false, null, 0, null, false, false,
                  false, null, 6143))) {}
            break;
         }
         case 3: {
            UpdateManager manager = controller.updateManager;
            b0_2 stateFlow = manager.stateFlow;
            Object expected;
            UpdateState next;
            do {
               Object value;
               expected = value = stateFlow.getValue();
               next = (UpdateState)value;
               // a failed download falls back to the downloaded file if it is complete
               if(next.phase == DownloadPhase.FAILED) {
                  UpdatePackage available = next.available;
                  DownloadPhase phase;
                  if(available != null) {
                     DownloadClient fileStore = manager.fileStore;
                     File apk = fileStore.getApkFile(available.version);
                     // The file counts only if it exists as a regular file and its length equals
                     // the advertised size; a 1000-byte package with a 999-byte file falls back to
                     // IDLE.
                     if(!apk.isFile() || apk.length() != available.size) {
                        apk = null;
                     }

                     if(apk != null) {
                        phase = DownloadPhase.DOWNLOADED;
                     } else {
                        phase = DownloadPhase.IDLE;
                     }
                  } else {
                     phase = DownloadPhase.IDLE;
                  }

                  next = UpdateState.copy(next, null, null, null, false, phase, 0, null, false, false, false,
                        null, 7871);
               }
            } while(!stateFlow.i(expected, next));
            break;
         }
         case 4:
         case 6: {
            DismissalStore noticeStore = controller.updateNoticeStore;
            String version = banner.version;
            synchronized(noticeStore) {
               // Only a valid version string that is not already dismissed gets stored, first
               // under "dismissed-versions" and then in the flow.
               if(VersionFormat.isVersionString(version) && !((Set)noticeStore.dismissed.getValue()).contains(version)) {
                  LinkedHashSet dismissed = a0_2.i0((Set)noticeStore.dismissed.getValue(), version);
                  noticeStore.preferences.edit().putStringSet("dismissed-versions", dismissed).apply();
                  b0_2 dismissedFlow = noticeStore.dismissed;
                  dismissedFlow.j(null, dismissed);
               }
               // This break leaves the banner switch from inside the lock, so case 5 below is not
               // reached by fall-through.
               break;
            }
         }
         case 5: {
            b0_2 stateFlow = controller.updateManager.stateFlow;
            Object current;
            while(!stateFlow.i(current = stateFlow.getValue(),
                  UpdateState.copy((UpdateState)current, null, null, null, false, null, 0, null, false, false,
                  false, null, 4095))) {}
            break;
         }
         default:
            // Reached only for a banner kind ordinal that no case above covers.
            throw new h5.u_2(0);
         }

         return j4.m_2.a;
      }
      case 6:
         ((w4.c_2)this.first).k((DeviceEntry)this.second);
         break;
      case 7:
         ((w4.c_2)this.first).k(((CoordinatorNodeChoice)this.second).id);
         break;
      case 8: {
         TransferSession transfer = (TransferSession)this.first;
         t0.o_2 keys = (t0.o_2)this.second;
         // The names are read from the key set before the keys are cleared, so the launched
         // transfer receives the current selection.
         n0.c_2 names = t0.p_2.e(keys).c;
         d0_2.t(transfer.scope, null, new TaggedSuspendLambda(transfer, names, null, 5), 3);
         keys.clear();
         break;
      }
      case 9:
         ((w4.c_2)this.first).k(!((LayoutEditState)this.second).selectedHidden);
         break;
      case 10:
         ((w4.c_2)this.first).k(((PublicGroup)this.second).groupId);
         break;
      case 11: {
         y0_2 state = (y0_2)this.first;
         e1_2 counter = (e1_2)this.second;
         state.setValue(null);
         // Clears the held value and increments the counter by one, for example from 3 to 4, so
         // observers of the counter see a change on every call.
         counter.h(counter.g() + 1);
         break;
      }
      case 12: {
         PendingAction pending = (PendingAction)this.first;
         w4.a_2 onDelete = (w4.a_2)this.second;
         // The delete callback runs only for the exact action string "delete-group"; every other
         // action is ignored.
         if(x4.j_2.b(pending.action, "delete-group")) {
            onDelete.a();
         }

         return j4.m_2.a;
      }
      case 13:
         ((w4.c_2)this.first).k(((GroupBan)this.second).deviceId);
         break;
      case 14:
         ((w4.c_2)this.first).k((String)((y0_2)this.second).getValue());
         break;
      case 15:
         ((w4.c_2)this.first).k(((Sticky)this.second).value);
         break;
      case 16:
         ((w4.c_2)this.first).k(y5.c_2.i0(((UsageKey)this.second).usage));
         break;
      case 17:
         ((w4.c_2)this.first).k(((Shortcut)this.second).chord);
         break;
      case 18: {
         QualetroConnection connection = (QualetroConnection)this.first;
         // The watcher is launched with the opposite of the current muted flag, so each call
         // toggles muting.
         boolean muted = !((SessionState)this.second).muted;
         d0_2.t(connection.scope, null, new SessionWatcher(connection, muted, null, 3), 3);
         break;
      }
      case 19: {
         QualetroConnection connection = (QualetroConnection)this.first;
         y0_2 visible = (y0_2)this.second;
         float defaultSpacing = SessionComposables.defaultSpacing;
         // The flag is set to false before the port-mapper coroutine is launched in the connection
         // scope.
         visible.setValue(Boolean.FALSE);
         d0_2.t(connection.scope, null, new PortMapperCoroutine(3, null, connection), 3);
         break;
      }
      case 20:
         PortMapper.doRefresh$default((PortMapper)this.first, (Integer)this.second, null, 4);
         break;
      case 21:
         ((TcpFallbackController)this.first).scheduleTimeout(((PendingRequest)this.second).id, "local");
         break;
      case 22: {
         j.k0_2 set = (j.k0_2)this.first;
         j0.w_2 receiver = (j0.w_2)this.second;
         Object[] elements = set.b;
         long[] metadata = set.a;
         // Each metadata word holds the control bytes for eight slots; the last word is excluded
         // from the walk, so lastIndex is the last word that has slots.
         int lastIndex = metadata.length - 2;
         // walks the control bytes and hands every occupied slot's element to the receiver
         if(lastIndex >= 0) {
            int index = 0;
            while(true) {
               long word = metadata[index];
               // The constant equals 0x8080808080808080L, so a word is skipped without visiting
               // its slots when the mask test sets the high bit of all eight bytes.
               if((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  // This gives 8 slots for every word before lastIndex and 7 for the word at
                  // lastIndex; for index 0 and lastIndex 2, ~(-2) is 1, 1 shifted right by 31 is
                  // 0, so the count is 8.
                  int slotCount = 8 - (~(index - lastIndex) >>> 31);
                  for(int slot = 0; slot < slotCount; slot++) {
                     // A control byte below 128 marks an occupied slot, and only those slots'
                     // elements go to the receiver; the shift then moves the next slot's byte into
                     // place.
                     if((0xffL & word) < 128L) {
                        receiver.z(elements[(index << 3) + slot]);
                     }
                     word >>= 8;
                  }
                  // A short count only happens on the last word, so the walk stops there.
                  if(slotCount != 8) {
                     break;
                  }
               }
               if(index == lastIndex) {
                  break;
               }
               index++;
            }
         }

         return j4.m_2.a;
      }
      default: {
         u0.b_2 search = (u0.b_2)this.first;
         Object target = this.second;
         j0.q_2 composer = search.d;
         b2_2 slotTable = composer.c;
         Collection trace = k4.u_2.d;
         // When this flag is false no search runs and the initial collection is returned
         // unchanged.
         if(composer.C) {
            a2_2 reader = slotTable.c();
            try {
               int nextGroup;
               // finds the first group whose node or slot holds the target
               groups:
               for(int group = 0; group < slotTable.e; group = nextGroup) {
                  nodeCheck: {
                     // A group's node is checked before its slots, and a value matches if it is
                     // the target itself or an x1 wrapper whose a field is the target.
                     if(reader.l(group)) {
                        Object node = reader.n(group);
                        if(node != target) {
                           x1 wrapper;
                           if(node instanceof x1) {
                              wrapper = (x1)node;
                           } else {
                              wrapper = null;
                           }
                           if((wrapper != null ? wrapper.a : null) != target) {
                              break nodeCheck;
                           }
                        }
                        location = new u0.g_2(group, null);
                        break groups;
                     }
                  }
                  int[] groupData = reader.b;
                  int slotStart = d2_2.c(group, groupData);
                  nextGroup = group + 1;
                  // A group's slots run up to the start recorded for the next group, or up to
                  // reader.e for the last group; a start of 10 and a next start of 14 gives 4
                  // slots.
                  int slotCount = (nextGroup < reader.c ? groupData[nextGroup * 5 + 4] : reader.e) - slotStart;
                  int slot = 0;
                  while(slot < slotCount) {
                     Object value = reader.h(group, slot);
                     if(value != target) {
                        x1 wrapper;
                        if(value instanceof x1) {
                           wrapper = (x1)value;
                        } else {
                           wrapper = null;
                        }
                        if((wrapper != null ? wrapper.a : null) != target) {
                           slot++;
                           continue;
                        }
                     }
                     location = new u0.g_2(group, slot);
                     break groups;
                  }
               }
            } finally {
               // The reader is closed in finally, so an exception during the search does not leave
               // it open.
               reader.c();
            }

            if(location != null) {
               int foundGroup = location.a;
               Integer foundSlot = location.b;
               if(composer.C) {
                  a2_2 traceReader = slotTable.c();
                  try {
                     // A second reader builds the trace for the found group and slot; it runs only
                     // while the flag is still set and is also closed in finally.
                     trace = y5.c_2.q0(traceReader, foundGroup, foundSlot);
                  } finally {
                     traceReader.c();
                  }
               }
               // The composer's own contribution from H() is appended after the located trace.
               trace = k4.m_2.Y0(trace, composer.H());
            }
         }

         return trace;
      }
      }

      // Shared unit result for the branches that only break.
      return j4.m_2.a;
   }
}
