/*
 * Runs one of several small captured callbacks, chosen by an integer kind and fed by two untyped
 * captured values. invoke() switches on kind and casts first and second to whatever that branch needs.
 * Some branches return a Boolean. Others push a value into a callback, state
 * holder or flow, or start a coroutine in a captured scope, then return the shared unit value at
 * the end. The caller has to pair each kind with objects of the matching types, because a mismatch
 * only fails at the cast with a ClassCastException.
 */
package app.connection;


import app.coroutine.TaggedSuspendLambda;
import app.display.SessionController;
import app.net.AgentState;
import app.net.CoordinatorClient;
import app.net.CoordinatorNodeChoice;
import app.net.CoordinatorTask;
import app.net.TunnelSocketFactory;
import app.net2.Announcement;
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
import app.net2.ManifestVerifier;
import app.session2.QualetroConnection;
import app.session2.PortMapperCoroutine;
import app.session2.SessionState;
import app.session2.SessionWatcher;
import app.transfer.TransferSession;
import app.ui2.LayoutEditState;
import app.ui2.PendingAction;
import app.update2.DownloadPhase;
import app.update2.UpdateBanner;
import app.update2.UpdateManager;
import app.update2.UpdateState;





import storage.DismissalStore;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds a branch selector and two captured operands, and implements the no-argument callback invoke()
 * by dispatching on the selector.
 */
public final class CapturedAction implements Function0 {
   /**
    * Selects the branch of invoke() to run; an unlisted value throws.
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
   public final Object invoke() {
      // Doubles as the false result for kind 1, so every path that never sets it answers false.
      boolean blocked = false;
      switch(this.kind) {
      case 1: {
         TunnelSocketFactory factory = (TunnelSocketFactory)this.first;
         AtomicLong counter = (AtomicLong)this.second;
         // True only when the factory has a non-zero connect-finished time and the counter is exactly
         // zero; for example 1500 and 0 gives true, while 1500 and 2 falls through to false.
         if(factory.tlsStartNanos != 0L && counter.get() == 0L) {
            return true;
         }

         return blocked;
      }
      case 2: {
         DismissalStore store = (DismissalStore)this.first;
         String id = ((Announcement)this.second).id;
         // Locking on the store makes the contains check, the preference write and the flow update
         // one step for anything else that locks the same store, so concurrent dismissals cannot
         // drop each other.
         synchronized(store) {
            // Blank ids and ids already in the set leave both the preferences and the flow
            // unchanged.
            if(SessionUtilsKt.isNonBlankString(id) && !((Set)store.dismissed.getValue()).contains(id)) {
               // keeps only the 64 most recent dismissed ids
               Set dismissed = CollectionsKt.toSet(CollectionsKt.takeLast(CollectionsKt.toList(SetsKt.plus((Set)store.dismissed.getValue(), id)), 64));
               // Persists the trimmed set as a single comma-joined string before the same set is
               // published to the flow.
               store.preferences.edit().putString("dismissed-ids", CollectionsKt.joinToString((Iterable)dismissed, ",", "", "", -1, "...", null)).apply();
               MutableStateFlow dismissedFlow = store.dismissed;
               dismissedFlow.setValue(dismissed);
            }
         }

         return Unit.INSTANCE;
      }
      case 3:
         ((MutableState)this.second).setValue((String)this.first);
         break;
      case 4: {
         AgentState agent = (AgentState)this.first;
         CoordinatorClient client = ((SessionController)this.second).coordinatorSession;
         // Launches coordinator task 2 when the agent is online and task 4 otherwise, both in the
         // coordinator's own scope.
         if(agent.isOnline()) {
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoordinatorTask(2, client, null));
         } else {
            BuildersKt.launch(client.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoordinatorTask(4, client, null));
         }

         return Unit.INSTANCE;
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
            MutableStateFlow stateFlow = manager.stateFlow;
            Object current;
            // Compare-and-set retry loop: it rereads the current state and retries until no other
            // writer changed the flow between the read and the swap.
            while(!stateFlow.compareAndSet(current = stateFlow.getValue(),
                  UpdateState.copy((UpdateState)current, null, null, null, false, null, 0, null, false, false,
                  false, null, 6143))) {}
            break;
         }
         case 3: {
            UpdateManager manager = controller.updateManager;
            MutableStateFlow stateFlow = manager.stateFlow;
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
            } while(!stateFlow.compareAndSet(expected, next));
            break;
         }
         case 4:
         case 6: {
            DismissalStore noticeStore = controller.updateNoticeStore;
            String version = banner.version;
            synchronized(noticeStore) {
               // Only a valid version string that is not already dismissed gets stored, first
               // under "dismissed-versions" and then in the flow.
               if(ManifestVerifier.INSTANCE.isVersionString(version) && !((Set)noticeStore.dismissed.getValue()).contains(version)) {
                  Set dismissed = SetsKt.plus((Set)noticeStore.dismissed.getValue(), version);
                  noticeStore.preferences.edit().putStringSet("dismissed-versions", dismissed).apply();
                  MutableStateFlow dismissedFlow = noticeStore.dismissed;
                  dismissedFlow.setValue(dismissed);
               }
               // This break leaves the banner switch from inside the lock, so case 5 below is not
               // reached by fall-through.
               break;
            }
         }
         case 5: {
            MutableStateFlow stateFlow = controller.updateManager.stateFlow;
            Object current;
            while(!stateFlow.compareAndSet(current = stateFlow.getValue(),
                  UpdateState.copy((UpdateState)current, null, null, null, false, null, 0, null, false, false,
                  false, null, 4095))) {}
            break;
         }
         default:
            // Reached only for a banner kind ordinal that no case above covers.
            throw new NoWhenBranchMatchedException();
         }

         return Unit.INSTANCE;
      }
      case 6:
         ((Function1)this.first).invoke((DeviceEntry)this.second);
         break;
      case 7:
         ((Function1)this.first).invoke(((CoordinatorNodeChoice)this.second).id);
         break;
      case 8: {
         TransferSession transfer = (TransferSession)this.first;
         SnapshotStateList keys = (SnapshotStateList)this.second;
         // The names are read from the key set before the keys are cleared, so the launched
         // transfer receives the current selection.
         List names = CollectionsKt.toList(keys);
         BuildersKt.launch(transfer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaggedSuspendLambda(transfer, names, null, 5));
         keys.clear();
         break;
      }
      case 9:
         ((Function1)this.first).invoke(!((LayoutEditState)this.second).selectedHidden);
         break;
      case 10:
         ((Function1)this.first).invoke(((PublicGroup)this.second).groupId);
         break;
      case 11: {
         MutableState state = (MutableState)this.first;
         MutableIntState counter = (MutableIntState)this.second;
         state.setValue(null);
         // Clears the held value and increments the counter by one, for example from 3 to 4, so
         // observers of the counter see a change on every call.
         counter.setIntValue(counter.getIntValue() + 1);
         break;
      }
      case 12: {
         PendingAction pending = (PendingAction)this.first;
         Function0 onDelete = (Function0)this.second;
         // The delete callback runs only for the exact action string "delete-group"; every other
         // action is ignored.
         if(Intrinsics.areEqual(pending.action, "delete-group")) {
            onDelete.invoke();
         }

         return Unit.INSTANCE;
      }
      case 13:
         ((Function1)this.first).invoke(((GroupBan)this.second).deviceId);
         break;
      case 14:
         ((Function1)this.first).invoke((String)((MutableState)this.second).getValue());
         break;
      case 15:
         ((Function1)this.first).invoke(((Sticky)this.second).name);
         break;
      case 16:
         ((Function1)this.first).invoke(CollectionsKt.listOf(((UsageKey)this.second).usage));
         break;
      case 17:
         ((Function1)this.first).invoke(((Shortcut)this.second).chord);
         break;
      case 18: {
         QualetroConnection connection = (QualetroConnection)this.first;
         // The watcher is launched with the opposite of the current muted flag, so each call
         // toggles muting.
         boolean muted = !((SessionState)this.second).muted;
         BuildersKt.launch(connection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionWatcher(connection, muted, null, 3));
         break;
      }
      case 19: {
         QualetroConnection connection = (QualetroConnection)this.first;
         MutableState visible = (MutableState)this.second;
         // The flag is set to false before the port-mapper coroutine is launched in the connection
         // scope.
         visible.setValue(Boolean.FALSE);
         BuildersKt.launch(connection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(3, null, connection));
         break;
      }
      case 20:
         PortMapper.runMapping((PortMapper)this.first, (Integer)this.second, null, 4);
         break;
      case 21:
         ((TcpFallbackController)this.first).scheduleTimeout(((PendingRequest)this.second).id, "local");
         break;
      // Kind 22 and the default were Compose internals R8 merged in (a scatter-set walk and a
      // slot-table search); nothing in the app builds them.
      default:
         throw new NoWhenBranchMatchedException();
      }

      // Shared unit result for the branches that only break.
      return Unit.INSTANCE;
   }
}
