/*
 * Runs one of six small suspend bodies chosen by variant, each acting on two captured objects and
 * a boolean. i builds a fresh instance through m for the given continuation and runs its q body
 * with the unit value. m rebuilds the instance from first, second and flag, casting them to the
 * types its variant expects. Variant 0 reacts to a network change for the coordinator client, 1
 * closes a transfer entry's streams, 2 opens the network settings section, 3 clears a pending flag
 * and invalidates availability, 4 releases held keys and 5 resets control state.
 */
package app.net;

import app.control.GamepadInput;
import app.control.SelectionSync;
import app.net2.KeyboardShortcuts;
import logging.Logger;
import app.session2.AvailabilityTracker;
import app.transfer.ActiveEntry;
import app.transfer.TransferSession;
import app.transport.SignalSocket;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.ui2.SessionComposables;
import app.ui2.SettingsSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import okhttp3.WebSocket;

public final class NetworkSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Typed only as Object; m and q cast it per variant, so an object of the wrong type fails with
     * ClassCastException once the body is started.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * Selects the body in i, m and q; any value other than 0 to 4 takes the default branch, which
     * m rebuilds as 5.
     */
    public final int variant;

    public NetworkSyncCoroutine(int variant, Object first, Object second, Continuation continuation, boolean flag) {
        super(2, continuation);
        this.variant = variant;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.variant) {
            case 0: {
                // Every case is identical: the body runs on the copy returned by m, bound to the
                // incoming continuation, and the unit value is returned.
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                NetworkSyncCoroutine coroutine = (NetworkSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new NetworkSyncCoroutine(0, (CoordinatorClient) this.first, (NetworkTrigger) this.second, continuation, this.flag);
            case 1:
                // Variant 1 goes through its own constructor, which fixes variant at 1.
                return new NetworkSyncCoroutine((TransferSession) this.first, (ActiveEntry) this.second, this.flag, continuation);
            case 2:
                return new NetworkSyncCoroutine(2, (Function0) this.first, (MutableState) this.second, continuation, this.flag);
            case 3:
                return new NetworkSyncCoroutine(3, (AvailabilityTracker) this.first, (MutableState) this.second, continuation, this.flag);
            case 4:
                return new NetworkSyncCoroutine(4, (SelectionSync) this.first, (MutableState) this.second, continuation, this.flag);
            default:
                return new NetworkSyncCoroutine(5, (GamepadInput) this.first, (MutableState) this.second, continuation, this.flag);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        boolean flag = this.flag;
        switch (variant) {
            case 0:
                boolean available = ((NetworkTrigger) second).switchesDefault;
                CoordinatorClient coordinatorClient = (CoordinatorClient) first;
                ResultKt.throwOnFailure(result);
                // A true flag first discards the current node's progress: generation is bumped,
                // nodeNames is replaced with an empty map and lastAttemptAt is cleared, and the hello
                // job is cancelled and dropped.
                if (flag) {
                    NodeListManager currentNode = CoordinatorClient.currentNode(coordinatorClient);
                    if (currentNode != null) {
                        currentNode.generation++;
                        currentNode.nodeNames = MapsKt.emptyMap();
                        currentNode.lastAttemptAt = null;
                    }
                    Job cancelHandle = coordinatorClient.helloJob;
                    if (cancelHandle != null) {
                        cancelHandle.cancel((CancellationException) null);
                    }
                    coordinatorClient.helloJob = null;
                    coordinatorClient.lastIdleMoveAt = null;
                }
                SessionState2 sessionState = coordinatorClient.currentConnection;
                boolean proceed = true;
                SignalSocket socket;
                // The socket is torn down when flag is set or when an open socket exists; with
                // flag false the backoff state is also reset before closing.
                boolean resetSocket = flag || ((socket = coordinatorClient.socket) != null && !socket.isClosed());
                if (resetSocket) {
                    if (!flag) {
                        coordinatorClient.backoffState.reset();
                    }
                    coordinatorClient.closeSocket();
                }
                // A verified session with flag false is kept and not reconnected. Example: flag
                // false, verified session, open socket gives backoff reset, close, ensureSocket,
                // sendUdpRegister, then sendNetworkCandidates(session, true); with no open socket
                // only the candidates are sent.
                if (sessionState != null && sessionState.verified && !flag) {
                    if (resetSocket) {
                        coordinatorClient.ensureSocket();
                        coordinatorClient.sendUdpRegister(sessionState);
                    }
                    coordinatorClient.sendNetworkCandidates(sessionState, true);
                } else {
                    // When not connected nothing reconnects here; at most the pending node attempt
                    // is marked ready, and only if the network is available, the client is not
                    // stopped and selectNodeIfReady returns non-null.
                    if (!coordinatorClient.connected) {
                        if (available) {
                            StateHolder stateHolder = coordinatorClient.pendingNodeAttempt;
                            if (stateHolder != null && !coordinatorClient.stopped && coordinatorClient.selectNodeIfReady(stateHolder) != null) {
                                stateHolder.ready = true;
                            }
                        }
                    } else if (!coordinatorClient.stopped && (sessionState != null || coordinatorClient.pendingNodeAttempt == null || available)) {
                        // Reached when connected and not stopped, and a session exists, no node
                        // attempt is pending or the network is available; the reconnect job is
                        // cancelled and failureCount zeroed before any new attempt.
                        Job reconnectJob = coordinatorClient.reconnectJob;
                        if (reconnectJob != null) {
                            reconnectJob.cancel((CancellationException) null);
                        }
                        coordinatorClient.failureCount = 0;
                        // With no session, a true result from scheduleAttempt ends the body, and a
                        // false one falls through straight to connectCurrentNode.
                        if (sessionState != null || !CoordinatorClient.scheduleAttempt(coordinatorClient)) {
                            if (sessionState != null) {
                                // A session here is either unverified or flag is true; unverified
                                // with flag false returns without reconnecting, while flag true
                                // logs, resets to offline, cancels the session's connection and
                                // then connects the current node afresh.
                                if (!flag) {
                                    proceed = false;
                                }
                                if (!proceed) {
                                    return unit;
                                }
                                Logger.log("AcmeSignal", "default network changed; opening fresh coordinator and UDP channels");
                                coordinatorClient.resetToOffline("network changed");
                                WebSocket connection = sessionState.connection;
                                if (connection != null) {
                                    connection.cancel();
                                }
                            }
                            coordinatorClient.connectCurrentNode();
                        }
                    }
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                // flag is passed on unchanged as the second argument of closeStreams for this
                // entry's files.
                ActiveEntry activeEntry = (ActiveEntry) second;
                ((TransferSession) first).closeStreams(activeEntry.files, flag);
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                // Only a true flag acts: the section is set to NETWORK before the callback held in
                // first is invoked.
                if (flag) {
                    MutableState sectionState = (MutableState) second;
                    sectionState.setValue(SettingsSection.NETWORK);
                    ((Function0) first).invoke();
                }
                return unit;
            case 3:
                ResultKt.throwOnFailure(result);
                MutableState pendingState = (MutableState) second;
                // The opposite test to variant 2: only a false flag clears the pending state and
                // invalidates the tracker.
                if (!flag) {
                    pendingState.setValue(Boolean.FALSE);
                    ((AvailabilityTracker) first).invalidate();
                }
                return unit;
            case 4:
                ResultKt.throwOnFailure(result);
                State gamepadState = (MutableState) second;
                // Keys are released when the state in second is false or flag is false; the body
                // is skipped only when both are true.
                if (!((Boolean) gamepadState.getValue()).booleanValue() || !flag) {
                    SelectionSync selectionSync = (SelectionSync) first;
                    SnapshotStateList keys = selectionSync.keys;
                    ArrayList found = new ArrayList();
                    // The first pass collects every key code that isModifierKey accepts without
                    // altering keys during iteration; removeAll then drops them in one call.
                    ListIterator listIterator = keys.listIterator();
                    while (true) {
                        ListIterator iterator = listIterator;
                        if (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (KeyboardShortcuts.isModifierKey(((Number) next).intValue())) {
                                found.add(next);
                            }
                        } else if (!found.isEmpty()) {
                            keys.removeAll(found);
                            // release the collected keys in reverse order
                            ListIterator reversed = found.listIterator(found.size());
                            // Each collected code is sent with false through the sender, stepping
                            // backwards with previous. Example: keys [s1, 30, s2], where s1 and s2
                            // pass isModifierKey, leaves [30] and sends s2 then s1.
                            while (true) {
                                if (!reversed.hasPrevious()) {
                                    return unit;
                                }
                                int intValue = ((Number) reversed.previous()).intValue();
                                selectionSync.sender.sendKey(intValue, false);
                            }
                        } else {
                            // No matching keys means nothing is removed or sent.
                            return unit;
                        }
                    }
                }
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                // Same gating as variant 4 but through isGamepadShown; the on-screen controls'
                // device, Integer.MIN_VALUE, is removed.
                if (!SessionComposables.isGamepadOverlayShown((MutableState) second) || !flag) {
                    ((GamepadInput) first).removeDevice(Integer.MIN_VALUE);
                    return unit;
                }
                return unit;
        }
    }

    /**
     * Constructor for variant 1 only; it stores the same four values as the general constructor.
     */
    public NetworkSyncCoroutine(TransferSession transferSession, ActiveEntry activeEntry, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.first = transferSession;
        this.second = activeEntry;
        this.flag = flag;
    }
}
