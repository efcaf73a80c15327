package app.ui2;

import app.background.StateMachineLambda;
import app.connection.AvailabilityTracker;
import app.connection.LoadCallback;
import app.connection.TrackerState;
import app.groups.security.GroupScreensKt;
import app.requests.PendingRequest;
import app.session.GroupClient;
import app.session.GuardedRunnable;
import app.session.ManagementOperation;
import app.session.MappingEntry;
import app.session.MappingOutcome;
import app.session.PairConsumer;
import app.session.PortMappingCleanupResult;
import app.session.PortMappingSnapshot;
import app.session.PortMappingTableRow;
import app.session.SelectionError;
import app.session.TableContext;
import app.session.TableSnapshot;
import app.session.UpnpException;
import app.session.UpnpPortMapper;
import app.signal.AgentState;
import collections.CollectionUtils;
import collections.MapUtils;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import flow.MutableStateFlow;
import functions.ActionCallback;
import functions.Callback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import runtime.MutableState;
import runtime.State;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * One Callback type for several UI actions; kind picks the branch in invoke, and each branch casts
 * the four Object slots back to the types its constructor stored, so a slot's meaning depends on
 * kind.
 */
public final class SyncAction implements Callback {

   public final Object scope;
   public final Object loading;
   public final Object onResult;
   public final Object selection;
   public final int kind;

   /**
    * Always kind 0: a coroutine scope, a loading flag, a result callback and a selection state.
    */
   public SyncAction(
         CoroutineScope scope,
         MutableState loading,
         ActionCallback onResult,
         MutableState selection) {
      this.kind = 0;
      this.scope = scope;
      this.loading = loading;
      this.onResult = onResult;
      this.selection = selection;
   }

   /**
    * Unlike the next constructor, the second argument goes to onResult and the third to loading.
    */
   public SyncAction(Object scope, Object onResult, MutableState loading, MutableState selection, int kind) {
      this.kind = kind;
      this.scope = scope;
      this.onResult = onResult;
      this.loading = loading;
      this.selection = selection;
   }

   /**
    * syncSelection uses this with kind 5 to pass the client, operation, id list and snapshot,
    * which sends invoke to its default branch.
    */
   public SyncAction(Object scope, Object loading, Object selection, Object onResult, int kind) {
      this.kind = kind;
      this.scope = scope;
      this.loading = loading;
      this.selection = selection;
      this.onResult = onResult;
   }

   /**
    * Always kind 1, and the slots do not match their names: scope holds the reset callback,
    * onResult the host setter, selection the port setter, and loading the dialog flag.
    */
   public SyncAction(Callback onResult, ActionCallback launch, ActionCallback loading, MutableState show) {
      this.kind = 1;
      this.scope = onResult;
      this.onResult = launch;
      this.selection = loading;
      this.loading = show;
   }

   /**
    * Runs for kind 3 and always returns Unit. The outcome, including BUSY, EXPIRED or
    * INVALID_SELECTION, only reaches LoadCallback through the future. The updating flag is cleared
    * before any check, so it is also cleared when the request is refused.
    */
   private final Object syncSelection() {
      AvailabilityTracker tracker = (AvailabilityTracker) this.scope;
      PortMappingSnapshot snapshot = (PortMappingSnapshot) this.onResult;
      MutableState updating = (MutableState) this.loading;
      State selected = (MutableState) this.selection;
      updating.setValue(Boolean.FALSE);
      String snapshotId = snapshot.id;
      // Copied before locking, so later edits to the selection state do not change this request.
      List ids = CollectionUtils.toList((Iterable) (Set) selected.getValue());
      long requestId;
      // Only one request runs at a time. If one is running or the state reports inProgress, this
      // returns without touching the state. Otherwise requestId is taken under the same lock, so
      // each accepted request gets a new, higher id.
      synchronized (tracker.lock) {
         if (tracker.running || ((TrackerState) tracker.state.getValue()).inProgress) {
            return Unit.INSTANCE;
         }
         tracker.running = true;
         requestId = ++tracker.requestCounter;
      }

      // Compare-and-set loop that swaps in the updated tracker state.
      MutableStateFlow stateFlow = tracker.state;
      Object current;
      do {
         current = stateFlow.getValue();
      } while (!stateFlow.compareAndSet(current,
            TrackerState.copy((TrackerState) current, false, true, true, null, null, null, 9)));

      GroupClient client = tracker.client;
      List deviceTypes = UpnpPortMapper.gatewayDeviceTypes;
      // The timeout is clamped to 1..10000 ms. For example, timeoutMs 0 gives now + 1 and 30000
      // gives now + 10000.
      long deadline = UpnpPortMapper.nowMillis()
            + GroupScreensKt.coerceIn(client.settings.timeoutMs, 1L, 10000L);
      List selection = CollectionUtils.toList(ids);
      // This future stays open when an operation is accepted, and completeAsync completes it.
      // Every refusal replaces it with an already completed error future.
      CompletableFuture future = new CompletableFuture<>();
      ManagementOperation operation = null;
      TableSnapshot latest = null;
      synchronized (client.lock) {
         if (client.busy) {
            future = GroupClient.completedFuture(SelectionError.BUSY);
         } else {
            latest = client.latestSnapshot;
            // The snapshot must still be the client's latest one, must not have reached expiresAt
            // on the client clock, and must belong to the current context. Otherwise the result is
            // EXPIRED.
            if (latest != null && latest.value.id.equals(snapshotId)
                  && ((Number) client.settings.clock.invoke()).longValue() < latest.expiresAt
                  && Intrinsics.areEqual(client.context, latest.context)) {
               // Every id must be unique and match a selectable row of the snapshot.
               boolean valid = !selection.isEmpty() && selection.size() <= 256
                     && CollectionUtils.toSet(selection).size() == selection.size();
               // Empty lists, more than 256 ids and duplicates fail before the row scan. For
               // example, [a, a, b] gives a set of 2 against a list of 3.
               if (valid) {
                  for (String id : (List<String>) selection) {
                     boolean selectable = false;
                     for (PortMappingTableRow row : (List<PortMappingTableRow>) latest.value.entries) {
                        if (Intrinsics.areEqual(row.id, id) && row.selectable) {
                           selectable = true;
                           break;
                        }
                     }
                     if (!selectable) {
                        valid = false;
                        break;
                     }
                  }
               }
               // Accepting marks the client busy and drops latestSnapshot, so this snapshot cannot
               // be submitted again. The new revision goes into the operation and is compared
               // again before the follow-up request.
               if (valid) {
                  client.busy = true;
                  client.latestSnapshot = null;
                  long revision = ++client.revision;
                  operation = new ManagementOperation(revision, latest.context, deadline);
               } else {
                  future = GroupClient.completedFuture(SelectionError.INVALID_SELECTION);
               }
            } else {
               future = GroupClient.completedFuture(SelectionError.EXPIRED);
            }
         }
      }
      if (operation != null) {
         client.completeAsync(future, new SyncAction(client, operation, selection, latest, 5));
      }

      StateSnapshotHandler onDone = new StateSnapshotHandler(tracker, 2);
      LoadCallback callback = new LoadCallback(tracker, requestId, onDone);
      // LoadCallback runs on every outcome, accepted or refused.
      future.whenComplete(new PairConsumer(1, callback));
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {

         // Removes the selected port mappings that still match the gateway.
         default:
            {
               GroupClient client = (GroupClient) this.scope;
               ManagementOperation opOperations =
                     (ManagementOperation) this.loading;
               List selfId = (List) this.selection;
               TableSnapshot chatMessage = (TableSnapshot) this.onResult;
               // Every gateway call for this operation runs under the lock returned for this
               // backend id.
               synchronized (client.lockFor(opOperations.context.backend.id)) {
                  TableContext clientBackend = opOperations.context;
                  String sessionKey =
                        GroupClient.sessionKeyOf(clientBackend.link, clientBackend.backend);
                  // remove counts deleted mappings, previousSelection counts skipped ids and
                  // number counts failed ids. All three are returned in that order.
                  int remove = 0;
                  int previousSelection = 0;
                  int number = 0;
                  for (String messageError : (List<String>) selfId) {
                     MappingEntry unselectedItem = (MappingEntry) MapUtils.getOrNull(messageError,
                           chatMessage.rows);
                     // This is checked before any network call. Ids are skipped once the operation
                     // is no longer current or the entry is stale.
                     if (!client.isCurrent(opOperations)
                           || client.isStale(clientBackend, unselectedItem)) {
                        ++previousSelection;
                        continue;
                     }

                     // The row is expected to exist, because syncSelection checked every id
                     // against this same snapshot's entries. An id with no row throws
                     // NoSuchElementException.
                     Iterator nextPlayerId = chatMessage.value.entries.iterator();
                     PortMappingTableRow matched;
                     do {
                        if (!nextPlayerId.hasNext()) {
                           throw new NoSuchElementException(
                                 "Collection contains no element matching the predicate.");
                        }
                        matched = (PortMappingTableRow) nextPlayerId.next();
                     } while (!Intrinsics.areEqual(matched.id, messageError));

                     if (!matched.selectable) {
                        ++previousSelection;
                        continue;
                     }

                     // Each gateway call gets only the remaining budget as its limit. When the
                     // budget is used up, the remaining ids are skipped rather than failed.
                     if (GroupClient.remainingBudget(opOperations, client) <= 0L) {
                        ++previousSelection;
                        continue;
                     }

                     try {
                        List mainProprietary = UpnpPortMapper.gatewayDeviceTypes;
                        // The mapping is read back first. It is deleted only if the gateway still
                        // holds the same binding with the same enabled flag.
                        MappingEntry mappings = UpnpPortMapper.getSpecificPortMapping(clientBackend.link,
                              clientBackend.backend.address, unselectedItem.externalPort,
                              unselectedItem.protocol, unselectedItem.remoteHost,
                              GroupClient.remainingBudget(opOperations, client));
                        // Checked again because the read may have taken most of the budget.
                        if (!client.isCurrent(opOperations)
                              || client.isStale(clientBackend, unselectedItem)) {
                           ++previousSelection;
                           continue;
                        }

                        if (mappings != null && mappings.sameBinding(unselectedItem)
                              && mappings.enabled == unselectedItem.enabled) {
                           if (GroupClient.remainingBudget(opOperations, client) <= 0L) {
                              ++previousSelection;
                              continue;
                           }

                           UpnpPortMapper.deletePortMapping(clientBackend.link,
                                 clientBackend.backend.address, unselectedItem.externalPort,
                                 unselectedItem.protocol, unselectedItem.remoteHost,
                                 GroupClient.remainingBudget(opOperations, client));
                           ++remove;
                           client.rememberMapping(
                                 GroupClient.sessionKeyOf(clientBackend.link, clientBackend.backend),
                                 unselectedItem.externalPort, unselectedItem.protocol,
                                 unselectedItem.remoteHost);
                           continue;
                        }

                        // A missing or changed mapping is recorded and counted as skipped, not
                        // failed.
                        client.recordOutcome(sessionKey, unselectedItem,
                              new MappingOutcome(mappings));
                        ++previousSelection;
                        continue;
                     } catch (UpnpException ex) {
                        // Code 714 remembers the mapping and is counted as skipped below. Code 401
                        // records an empty outcome and other codes drop the cached session, and
                        // both count as failed.
                        int code = ex.code;
                        if (code != 714) {
                           if (code == 401) {
                              client.recordOutcome(sessionKey, unselectedItem, new MappingOutcome(null));
                           } else {
                              client.cache.entries.remove(sessionKey);
                           }

                           ++number;
                           continue;
                        }

                        client.rememberMapping(sessionKey, unselectedItem.externalPort, unselectedItem.protocol, unselectedItem.remoteHost);
                     } catch (SocketTimeoutException timeout) {
                        client.cache.entries.remove(GroupClient.sessionKeyOf(clientBackend.link, clientBackend.backend));
                     } catch (IOException failure) {
                        client.cache.entries.remove(GroupClient.sessionKeyOf(clientBackend.link, clientBackend.backend));
                        ++number;
                        continue;
                     }

                     ++previousSelection;
                  }

                  Integer nextId = null;
                  // A follow-up request is started only when something was deleted, the operation
                  // is still current with budget left, nothing is in flight, the pending target is
                  // this address, and the revision has not changed.
                  if (remove > 0 && client.isCurrent(opOperations)
                        && GroupClient.remainingBudget(opOperations, client) > 0L) {
                     synchronized (client.lock) {
                        if (client.inFlight == null) {
                           PendingRequest opPending = client.pending;
                           if (Intrinsics.areEqual(opPending != null ? (String) opPending.target : null,
                                 clientBackend.address)
                                 && client.revision == opOperations.revision) {
                              Future effectState = client.retryTask;
                              if (effectState != null) {
                                 // Cancelled without interrupting; both task fields are cleared
                                 // either way.
                                 effectState.cancel(false);
                              }

                              client.retryTask = null;
                              effectState = client.timeoutTask;
                              if (effectState != null) {
                                 effectState.cancel(false);
                              }

                              client.timeoutTask = null;
                              GroupClient.transition(client, "requesting", null, 6);
                              nextId = client.pendingId;
                           }
                        }
                     }
                  }

                  // The context is cleared only when every id was deleted, and only if the client
                  // still holds this same context.
                  if (remove > 0 && previousSelection == 0 && number == 0) {
                     synchronized (client.lock) {
                        if (Intrinsics.areEqual(client.context, clientBackend)) {
                           client.context = null;
                        }
                     }
                  }

                  // The listener and the executor are called outside client.lock. A rejected
                  // submit is dropped, and the result still reports the follow-up as started.
                  if (nextId != null) {
                     client.listener.invoke();
                     ActionRunner followUp = new ActionRunner(16, client,
                           nextId);

                     try {
                        client.executor.execute(new GuardedRunnable(followUp, client));
                     } catch (RejectedExecutionException rejected) {
                     }
                  }

                  return new PortMappingCleanupResult(remove, previousSelection, number, nextId != null);
               }
            }

         // Restores the default coordinator host and port.
         case 1:
            {
               Callback reset = (Callback) this.scope;
               ActionCallback setHost = (ActionCallback) this.onResult;
               ActionCallback setPort = (ActionCallback) this.selection;
               MutableState showDialog = (MutableState) this.loading;
               // Order: reset first, then the default host and port, then the dialog is hidden.
               reset.invoke();
               setHost.invoke("coordinator.example");
               setPort.invoke("7800");
               float padding = NetworkScreen.contentPadding;
               showDialog.setValue(false);
               return Unit.INSTANCE;
            }

         // Marks loading and launches the request.
         case 0:
            {
               CoroutineScope scope = (CoroutineScope) this.scope;
               MutableState loading = (MutableState) this.loading;
               ActionCallback onResult = (ActionCallback) this.onResult;
               MutableState selection = (MutableState) this.selection;
               float padding = NetworkScreen.contentPadding;
               // Set before launch, so the flag is already true when the coroutine starts.
               loading.setValue(true);
               CoroutineBuilders.launch(scope, null, new StateMachineLambda(onResult, selection, loading, null, 5), 3);
               return Unit.INSTANCE;
            }

         // Requests removal of the selected port mappings.
         case 3:
            return syncSelection();

         case 2:
            {
               JoinAction dialog = (JoinAction) this.scope;
               GroupsViewModel finder = (GroupsViewModel) this.loading;
               AgentState state = (AgentState) this.selection;
               ActionCallback onChange = (ActionCallback) this.onResult;
               // Each slot must be non-null, or the check throws.
               Intrinsics.checkNotNullParameter(dialog, "dialog");
               Intrinsics.checkNotNullParameter(finder, "finder");
               Intrinsics.checkNotNullParameter(state, "state");
               Intrinsics.checkNotNullParameter(onChange, "onChange");
               // From the lobby the dialog state is cleared. Otherwise the finder refreshes and
               // the pending dialog is shown.
               if (dialog.fromLobby) {
                  onChange.invoke((Object)null);
               } else {
                  finder.refresh(false, state);
                  onChange.invoke(PendingDialog.INSTANCE);
               }

               return Unit.INSTANCE;
            }
         case 4:
            {
               Callback onConfirm = (Callback) this.scope;
               Callback onCancel = (Callback) this.onResult;
               MutableState checked = (MutableState) this.loading;
               MutableState visible = (MutableState) this.selection;
               // Only confirmation hides the view. On cancel, visible is left as it is.
               if (ToggleStates.isOn(checked)) {
                  ToggleStates.set(visible, false);
                  onConfirm.invoke();
               } else {
                  onCancel.invoke();
               }

               return Unit.INSTANCE;
            }
      }
   }
}
