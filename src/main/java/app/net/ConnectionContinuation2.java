/*
 * Ten unrelated coroutine bodies share one SuspendLambda class, and resumeCase, fixed at
 * construction, picks which body runs. Each invocation goes through invoke, which calls create to
 * copy the captured session, firstArg and secondArg into a fresh instance. That copy then runs
 * invokeSuspend. The bodies cover the following: checking a coordinator handshake response,
 * building an encoded rendezvous frame, forwarding connection-outcome messages, applying changed
 * controller settings, download stream and pending-file work, update-manager reactions to UI
 * state, a URL callback, dropping a stale invitation and handling a TCP punch outcome. Apart from
 * their captured objects, the bodies share no state.
 */
package app.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.channel.ActiveSession;
import app.connection.CodecDescriptor;
import app.display.SessionController;
import logging.Logger;
import app.net2.ChannelSlot;
import app.net2.CodedException;
import app.net2.ControllerSettings;
import app.net2.CoordinatorEndpoint;
import app.net2.GroupManagement;
import app.net2.JsCoercion;
import app.net2.Payload;
import app.net2.GroupResult;
import app.net2.RendezvousPacket;
import app.net2.Route;
import app.net2.UpdatePackage;
import app.session2.QualetroConnection;
import app.session2.EncodedFrame;
import app.session2.MappingSession;
import app.session2.PortMapperCoroutine;
import app.transfer.ActiveEntry;
import app.transfer.FileSource;
import app.transfer.TransferSession;
import app.ui.AppUiKt;
import app.update2.DownloadPhase;
import app.update2.InstallLauncher;
import app.update2.UpdateManager;
import app.update2.UpdateState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;
import kotlin.ResultKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.Response;
import okhttp3.WebSocket;

// Several suspend lambdas share this class; resumeCase selects which body runs.
public final class ConnectionContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * First captured object, whose type depends on the case: a CoordinatorClient,
     * SessionController, String, GroupManagement or QualetroConnection. For cases 4 and 5 it
     * instead holds the scope that create receives, because those constructors leave it
     * unset.
     */
    public Object session;
    /**
     * Both create and invokeSuspend switch on this value, so a new body needs a branch in both.
     * create must also pass the same number on, or the copy would run a different body.
     */
    public final int resumeCase;

    /**
     * Second captured object, cast per case in create and again in invokeSuspend. The two casts
     * must agree, or the copy fails with a ClassCastException.
     */
    public final Object firstArg;

    /**
     * Third captured object, for example the response in case 0, the caller's message map in case
     * 1, or the new settings in case 3.
     */
    public final Object secondArg;

    /**
     * Case 3 only: the two settings come first and the client last, yet the client still lands in
     * session. create case 3 calls this overload with the arguments in that order.
     */
    public ConnectionContinuation2(ControllerSettings oldSettings, ControllerSettings newSettings, CoordinatorClient client, Continuation continuation) {
        super(2, continuation);
        resumeCase = 3;
        firstArg = oldSettings;
        secondArg = newSettings;
        session = client;
    }

    /**
     * General overload used by cases 0–2 and 6–9, where session is a captured object rather than
     * the coroutine scope.
     */
    public ConnectionContinuation2(Object sessionArg, Object firstValue, Object secondValue, Continuation continuation, int caseNumber) {
        super(2, continuation);
        resumeCase = caseNumber;
        session = sessionArg;
        firstArg = firstValue;
        secondArg = secondValue;
    }

    /**
     * Leaves session null. create fills it afterwards with the scope for cases 4 and 5.
     */
    public ConnectionContinuation2(Object firstValue, Object secondValue, Continuation continuation, int caseNumber) {
        super(2, continuation);
        resumeCase = caseNumber;
        firstArg = firstValue;
        secondArg = secondValue;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int caseNumber = resumeCase;
        Object scopeArg = scope;
        Object continuationArg = continuation;

        switch (caseNumber) {
            case 0:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ConnectionContinuation2) create(scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object session, Continuation continuation) {
        switch (this.resumeCase) {
            case 0:
                return new ConnectionContinuation2((CoordinatorClient)this.session, (SessionState2)this.firstArg, (Response)this.secondArg, continuation, 0);
            case 1:
                return new ConnectionContinuation2((CoordinatorClient)this.session, (Integer)this.firstArg, (LinkedHashMap)this.secondArg, continuation, 1);
            case 2:
                return new ConnectionContinuation2((CoordinatorClient)this.session, (LinkedHashMap)this.firstArg, (String)this.secondArg, continuation, 2);
            case 3:
                return new ConnectionContinuation2((ControllerSettings)this.firstArg, (ControllerSettings)this.secondArg, (CoordinatorClient)this.session, continuation);
            case 4:
                ConnectionContinuation2 c4 = new ConnectionContinuation2((TransferSession)this.firstArg, (Ref.ObjectRef)this.secondArg, continuation, 4);
                c4.session = session;
                return c4;
            case 5:
                ConnectionContinuation2 c5 = new ConnectionContinuation2((ActiveEntry)this.firstArg, (TransferSession)this.secondArg, continuation, 5);
                c5.session = session;
                return c5;
            case 6:
                return new ConnectionContinuation2((SessionController)this.session, (MutableState)this.firstArg, (MutableState)this.secondArg, continuation, 6);
            case 7:
                return new ConnectionContinuation2((String)this.session, (Function1)this.firstArg, (QualetroConnection)this.secondArg, continuation, 7);
            case 8:
                return new ConnectionContinuation2((GroupManagement)this.session, (MutableState)this.firstArg, (MutableState)this.secondArg, continuation, 8);
            case 9:
                return new ConnectionContinuation2((QualetroConnection)this.session, (MappingSession)this.firstArg, this.secondArg, continuation, 9);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        int caseNumber = this.resumeCase;
        Object result = null;

        switch (caseNumber) {
            case 0: {
                ResultKt.throwOnFailure(resultValue);
                CoordinatorClient client = (CoordinatorClient) this.session;
                SessionState2 connection = (SessionState2) this.firstArg;
                Response response = (Response) this.secondArg;
                SessionState pending = client.pendingChoice;
                // A pending choice only counts when this connection is one of its pendingPeers.
                // Otherwise it is treated as absent for the rest of the body.
                SessionState pendingChoice = pending == null || !pending.pendingPeers.contains(connection) ? null : pending;

                // The response is dropped if the connection is neither the current one nor part of
                // the pending choice. It is also dropped if the connection is already cancelled or
                // stopped, which is how a second run for the same connection becomes a no-op.
                if (client.currentConnection == connection || pendingChoice != null) {
                    if (!(connection.cancelled || connection.stopped)) {
                        // With a pending choice whose timeoutMs is 5000, a clock reading of 5000
                        // already fails the connection as coordinator_offline. A choice that
                        // isSameChoice rejects fails the same way, and its handle is cancelled.
                        if (pendingChoice != null && (((Number) client.clock.invoke()).longValue() >= pendingChoice.timeoutMs || !client.isSameChoice(pendingChoice, connection))) {
                            client.onNodeFailed(connection, null, "coordinator_offline");
                            WebSocket handle = connection.connection;
                            if (handle != null) handle.cancel();
                        } else if (connection.status == null) {
                            // A connection without a status is failed as a TLS handshake problem
                            // before any headers are read.
                            client.onNodeFailed(connection, null, "tls_handshake_failed");
                            WebSocket handle = connection.connection;
                            if (handle != null) handle.cancel();
                        } else {
                            List values = response.headers().values("x-qualetro-hello-binding");
                            List challenges = response.headers().values("x-qualetro-hello-challenge");
                            String key = null;

                            // A binding header, if sent, must be exactly "spki-sha256-v1" with a 64-hex-digit challenge.
                            if (!values.isEmpty()) {
                                // Only the first challenge value is used, after trimming. With no
                                // challenge, key stays null, which alone makes the binding check
                                // fail.
                                String challenge = (String) CollectionsKt.firstOrNull(challenges);
                                key = challenge != null ? JsCoercion.trimWhitespace(challenge) : null;
                                boolean accepted = false;
                                // Exactly one binding value is required. Two values, even both
                                // "spki-sha256-v1", leave accepted false and reject the
                                // connection.
                                if (values.size() == 1) {
                                    int size = values.size();
                                    if (size == 0) {
                                        throw new NoSuchElementException("List is empty.");
                                    }
                                    if (size != 1) {
                                        throw new IllegalArgumentException("List has more than one element.");
                                    }
                                    if (Intrinsics.areEqual(JsCoercion.trimWhitespace((String) values.get(0)), "spki-sha256-v1") && key != null) {
                                        accepted = Pattern.compile("^[0-9a-f]{64}$").matcher(key).matches();
                                    }
                                }
                                // Rejection records lastError, reports the failure, cancels the
                                // handle and returns before stopped is set.
                                if (!accepted) {
                                    connection.lastError = "wss_protocol_rejected";
                                    client.onNodeFailed(connection, null, "wss_protocol_rejected");
                                    WebSocket handle = connection.connection;
                                    if (handle != null) handle.cancel();
                                    return Unit.INSTANCE;
                                }
                            }

                            // Setting stopped makes the guard above skip any later run for this
                            // connection. label receives the validated challenge, or null when no
                            // binding was sent.
                            connection.stopped = true;
                            connection.label = key;
                            // With no pending choice the hello goes out at once. Otherwise the
                            // connection joins pendingKeys and chooseCoordinator re-evaluates the
                            // choice.
                            if (pendingChoice == null) {
                                client.sendHello(connection);
                            } else {
                                pendingChoice.pendingKeys.add(connection);
                                client.chooseCoordinator(pendingChoice);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(resultValue);
                // The result stays null unless the current connection is verified and has both a
                // token and a secret.
                SessionState2 connection = ((CoordinatorClient) this.session).currentConnection;
                if (connection != null) {
                    String token = connection.token;
                    byte[] secret = connection.secret;
                    if (connection.verified && token != null && secret != null) {
                        Integer port = (Integer) this.firstArg;
                        // A non-null firstArg overrides connection.maxAttempts. The chosen number
                        // is both the frame's first field and the observerPort value.
                        int value = port != null ? port.intValue() : connection.maxAttempts;
                        // The caller's map is copied, so the edits below stay local. addressCookie
                        // is always removed first, so only the connection's own resolvedHost can
                        // appear there.
                        LinkedHashMap mutableCopy = new LinkedHashMap((Map) this.secondArg);
                        mutableCopy.remove("addressCookie");
                        String str = connection.resolvedHost;
                        if (str != null) {
                            mutableCopy.put("addressCookie", str);
                        }
                        // observerPort is added only when observation is a String. For example,
                        // observation "x" with value 7 adds observerPort 7L; otherwise both
                        // observer fields are stripped.
                        if (mutableCopy.get("observation") instanceof String) {
                            mutableCopy.put("observerPort", new Long((long) value));
                        } else {
                            mutableCopy.remove("observerPort");
                            mutableCopy.remove("observationSequence");
                        }
                        // The frame targets the current endpoint's host and carries the map
                        // encoded with the connection's token and secret.
                        result = new EncodedFrame(value, connection.settings.endpoint.host, RendezvousPacket.encodePacket(token, secret, mutableCopy));
                    }
                }
                return result;
            }
            case 2: {
                LinkedHashMap message = (LinkedHashMap) this.firstArg;
                ResultKt.throwOnFailure(resultValue);
                CoordinatorClient client = (CoordinatorClient) this.session;
                SessionState2 connection = client.currentConnection;
                if (connection != null) {
                    String key = (String) this.secondArg;
                    // The connection only qualifies when it is verified, dirty and its endpoint
                    // key equals secondArg. Any mismatch returns FALSE without sending.
                    if (connection.verified && connection.dirty && connection.settings.endpoint.key.equals(key)) {
                        result = connection;
                    }
                    if (result != null) {
                        // Only messages whose type is "connection-outcome" are sent. Other types
                        // return FALSE, and sent messages return sendMessage's own Boolean.
                        return !Intrinsics.areEqual(message.get("type"), "connection-outcome") ? Boolean.FALSE : Boolean.valueOf(client.sendMessage((SessionState2) result, message));
                    }
                }
                return Boolean.FALSE;
            }
            case 3: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(resultValue);
                // Keys come from toEndpoint. A null endpoint gives a null key, so two settings
                // without endpoints count as the same key.
                CoordinatorEndpoint oldEndpoint = ((ControllerSettings)this.firstArg).toEndpoint();
                String oldKey = oldEndpoint != null ? oldEndpoint.key : null;
                CoordinatorEndpoint newEndpoint = ((ControllerSettings)this.secondArg).toEndpoint();
                boolean sameKey = Intrinsics.areEqual(oldKey, newEndpoint != null ? newEndpoint.key : null);

                // A changed key or a changed coordinatorNode cancels any pending retry before the
                // branches below run.
                if (!sameKey || !Intrinsics.areEqual(((ControllerSettings)this.firstArg).coordinatorNode, ((ControllerSettings)this.secondArg).coordinatorNode)) {
                    ((CoordinatorClient)this.session).cancelPendingRetry(true);
                }

                // Only a key change closes the active session. A node-only change keeps it.
                if (!sameKey) {
                    ActiveSession activeSession = ((CoordinatorClient)this.session).activeSession;
                    if (activeSession != null) activeSession.close();
                }

                // With the same key and device name, only a coordinatorNode change is handled in
                // place. Any other difference takes the full reset in the else branch.
                if (sameKey && ((ControllerSettings)this.firstArg).deviceName.equals(((ControllerSettings)this.secondArg).deviceName)) {
                    if (!Intrinsics.areEqual(((ControllerSettings)this.firstArg).coordinatorNode, ((ControllerSettings)this.secondArg).coordinatorNode)) {
                        CoordinatorClient client = (CoordinatorClient)this.session;
                        ControllerSettings settings = (ControllerSettings)this.secondArg;
                        client.updateNodeList(settings);
                        NodeListManager node = client.findCoordinatorNode(settings);
                        // Nothing is reconnected unless a node is found for the new settings and
                        // the client is connected and not stopped.
                        if (node != null && client.connected && !client.stopped) {
                            String pinned = settings.getCoordinatorNode();
                            // Without a pinned node, a connection starts only when none exists and
                            // reconnectJob is null or its b() returns false.
                            if (pinned == null) {
                                if (client.currentConnection == null) {
                                    Job job = client.reconnectJob;
                                    if (job == null || !job.isActive()) {
                                        client.connectCurrentNode();
                                    }
                                }
                            } else {
                                // With a pinned node, a reconnect happens when the current
                                // connection's owner differs from the pin or a choice is still
                                // pending. failureCount is zeroed between resetToOffline and
                                // connectCurrentNode.
                                SessionState2 current = client.currentConnection;
                                if (!Intrinsics.areEqual(current != null ? current.settings.nodeId : null, pinned) || client.pendingChoice != null) {
                                    Logger.log("QualetroSignal", "coordinator node " + pinned + " pinned; reconnecting to it");
                                    client.resetToOffline("coordinator node pinned");
                                    client.failureCount = 0;
                                    client.connectCurrentNode();
                                }
                            }
                        }
                    }
                } else {
                    // Full reset path: the client goes offline, then stopped and failureCount are
                    // cleared so that a connection can start again below.
                    CoordinatorClient client = (CoordinatorClient)this.session;
                    client.resetToOffline("settings changed");
                    client = (CoordinatorClient)this.session;
                    client.stopped = false;
                    client.failureCount = 0;
                    // The second element of peerCandidateState is emptied and the third set to
                    // null, so no candidates carry over to the new settings.
                    CodecDescriptor state = client.peerCandidateState;
                    ((ArrayList)state.second).clear();
                    state.third = null;

                    // The device store loses its payload, timestamp, fields and cache before the
                    // new agent state is published.
                    Payload store = ((CoordinatorClient)this.session).deviceStore;
                    store.payload = null;
                    store.updatedAt = null;
                    store.fields.clear();
                    store.cache.clear();

                    MutableStateFlow flow = ((CoordinatorClient)this.session).stateFlow;
                    String id = ((CoordinatorClient)this.session).identity.id;
                    ControllerSettings newSettings = (ControllerSettings)this.secondArg;
                    CoordinatorEndpoint endpoint = newSettings.toEndpoint();
                    // The new agent state pairs the identity id with the new device name and the
                    // new endpoint key, which is null when there is no endpoint.
                    AgentState newState = CoordinatorClient.createAgentState(id, newSettings.deviceName, endpoint != null ? endpoint.key : null);
                    flow.setValue(newState);

                    ((CoordinatorClient)this.session).updateNodeList((ControllerSettings)this.secondArg);
                    // When no node matches the new settings, connectJob (if any) is cancelled,
                    // and no onNodeChanged call follows.
                    NodeListManager node = ((CoordinatorClient)this.session).findCoordinatorNode((ControllerSettings)this.secondArg);
                    if (node == null) {
                        Job connect = ((CoordinatorClient)this.session).connectJob;
                        if (connect != null) connect.cancel((CancellationException) null);
                    }
                    // A reconnect is attempted only while connected is set. onNodeChanged runs
                    // first, and only when a node was found.
                    if (((CoordinatorClient)this.session).connected) {
                        if (node != null) CoordinatorClient.onNodeChanged((CoordinatorClient)this.session, node);
                        ((CoordinatorClient)this.session).connectCurrentNode();
                    }
                }
                return unit;
            }
            case 4: {
                ResultKt.throwOnFailure(resultValue);
                TransferSession streams = (TransferSession)this.firstArg;
                Ref.ObjectRef ref = (Ref.ObjectRef)this.secondArg;
                Object outcome;
                try {
                    outcome = streams.openDownloadStreams(((ActiveEntry)ref.element).entries);
                } catch (Throwable e) {
                    // Any Throwable from openDownloadStreams is caught and turned into a failure, so
                    // the caller gets a Result on both the success and the failure path.
                    outcome = ResultKt.createFailure(e);
                }
                return ResultBox.box(outcome);
            }
            case 5: {
                ResultKt.throwOnFailure(resultValue);
                ActiveEntry entry = (ActiveEntry)this.firstArg;
                TransferSession streams = (TransferSession)this.secondArg;
                Object outcome;
                try {
                    // Clear the pending flag so the finished files become visible.
                    for (FileSource item : entry.files) {
                        // Null entries are skipped. An exception on one file ends the loop, so
                        // later files keep is_pending set and the outcome carries the error.
                        if (item != null) {
                            ContentResolver resolver = streams.resolver;
                            Uri uri = item.uri;
                            ContentValues values = new ContentValues();
                            values.put("is_pending", Integer.valueOf(0));
                            resolver.update(uri, values, null, null);
                        }
                    }
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
                return ResultBox.box(outcome);
            }
            case 6: {
                ResultKt.throwOnFailure(resultValue);
                UpdateManager manager = ((SessionController)this.session).updateManager;
                MutableState dialog = (MutableState)this.firstArg;
                // The flag is true only when firstArg holds true and secondArg's status is not one
                // for which isInListedStatus returns true.
                boolean isAboutDialog = ((Boolean)dialog.getValue()).booleanValue() && !((app.session2.SessionState)((MutableState)this.secondArg).getValue()).isInListedStatus();

                StateFlow holder = manager.stateHolder;
                // autoUpdate is written on every run, including false, before the enabled check.
                manager.autoUpdate = isAboutDialog;

                if (isAboutDialog && manager.enabled) {
                    InstallLauncher pending = manager.pendingUpdate;
                    if (pending != null) {
                        manager.pendingUpdate = null;
                        // pendingUpdate is cleared before launching, so a launch that returns
                        // false is only logged and is not kept for a later run.
                        if (!pending.launchInstaller()) {
                            manager.log.invoke("the install confirmation could not be shown");
                        }
                    }
                    UpdateState state = (UpdateState)holder.getValue();
                    // The state copy and forced download below happen only when needsPermission is
                    // set and connectivity reports online.
                    if (state.needsPermission && manager.connectivity.isOnline()) {
                        MutableStateFlow flow = manager.stateFlow;
                        // Each pass rebuilds the copy from a fresh getValue, and the loop exits
                        // only once flow.compareAndSet(old, copy) returns true.
                        while (true) {
                            Object old = flow.getValue();
                            UpdateState copy = UpdateState.copy(
                                (UpdateState)old, null, null, null, false, null,
                                0, null, false, false, false, null, 6143
                            );
                            if (flow.compareAndSet(old, copy)) break;
                        }

                        // forceUpdate is read and cleared in one step. A download starts only if
                        // it was set and state.available is non-null.
                        boolean force = manager.forceUpdate;
                        manager.forceUpdate = false;
                        if (force) {
                            UpdatePackage update = state.available;
                            if (update != null) manager.startDownload(update, true);
                        }
                    }
                    // fetchInProgress is cleared, and a download restarts only when an update is
                    // available, the phase is DOWNLOADED, and downloadJob is null or not active.
                    if (manager.fetchInProgress) {
                        manager.fetchInProgress = false;
                        UpdatePackage update = ((UpdateState)holder.getValue()).available;
                        if (update != null && ((UpdateState)holder.getValue()).phase == DownloadPhase.DOWNLOADED) {
                            Job job = manager.downloadHandle;
                            if (job == null || !job.isActive()) {
                                manager.startDownload(update, true);
                            }
                        }
                    }
                    // maybeAutoUpdate runs on every pass through this branch, whether or not
                    // anything above changed.
                    manager.maybeAutoUpdate();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ResultKt.throwOnFailure(resultValue);
                String url = (String)this.session;
                // The callback gets the URL only when one was captured. The PortMapperCoroutine
                // below is launched on conn.scope either way.
                if (url != null) ((Function1)this.firstArg).invoke(url);
                QualetroConnection conn = (QualetroConnection)this.secondArg;
                BuildersKt.launch(conn.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(1, null, conn));
                return Unit.INSTANCE;
            }
            case 8: {
                ResultKt.throwOnFailure(resultValue);
                MutableState invitation = (MutableState)this.firstArg;
                Map selected = (Map)invitation.getValue();
                // A null selection leaves everything untouched. Otherwise the selection survives
                // only while its id still appears under "invitations".
                if (selected != null) {
                    List invitations = AppUiKt.getMapList("invitations", ((GroupManagement)this.session).security);
                    if (!invitations.isEmpty()) {
                        Iterator iter = invitations.iterator();
                        while (iter.hasNext()) {
                            if (Intrinsics.areEqual(((Map)iter.next()).get("id"), selected.get("id"))) {
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    // An empty invitations list also lands here. The selection is cleared and
                    // secondArg gets a GroupResult carrying "group_invitation_inactive".
                    invitation.setValue(null);
                    ((MutableState)this.secondArg).setValue(new GroupResult(false, "group_invitation_inactive", "", 0L, null, null,
                        null, null, null, null, null));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                ResultKt.throwOnFailure(resultValue);
                QualetroConnection conn = (QualetroConnection)this.session;
                MappingSession attempt = (MappingSession)this.firstArg;
                Object box = this.secondArg;

                // Any successful value is cast to ChannelSlot and treated as an opened stream.
                if (ResultBox.exceptionOrNull(box) == null) {
                    ChannelSlot stream = (ChannelSlot) ResultBox.valueOrNull(box);
                    // A stream that arrives after the attempt was replaced, left the "punching"
                    // state or finished is released and not used.
                    if (conn.activeAttempt != attempt || !Intrinsics.areEqual(attempt.punchState, "punching") || attempt.finished) {
                        stream.handle.invoke();
                        return Unit.INSTANCE;
                    }
                    attempt.punchState = "open";
                    attempt.tunnel = stream;
                    // The tunnel route is appended at the end, so with three routes before it, it
                    // gets index 3, which is the size-minus-one index tried below.
                    List routes = CollectionsKt.plus(attempt.routes, new Route("127.0.0.1", "127.0.0.1", stream.index, "tcp-tunnel", true, 4, 0, false, false));
                    attempt.routes = routes;
                    Logger.log("QualetroConnection", "TCP punch open: route " + routes.size() + "/" + attempt.routes.size() + " is its tunnel");
                    String reason = attempt.pendingReason;
                    // Without a pendingReason nothing more happens. Otherwise the reason is
                    // consumed and the new route is tried with it.
                    if (reason == null) return Unit.INSTANCE;
                    attempt.pendingReason = null;
                    // The attempt fails with the consumed reason only if tryRoute returns false
                    // and the attempt is still the active one.
                    if (!conn.tryRoute(attempt.routes.size() - 1) && conn.activeAttempt == attempt) {
                        conn.finishRouteFailure(attempt, reason);
                    }
                }
                // After the success branch, punchState is "open", so this block is skipped. It
                // only handles an error while the attempt is still punching.
                Throwable error = ResultBox.exceptionOrNull(box);
                if (error != null && Intrinsics.areEqual(attempt.punchState, "punching")) {
                    attempt.punchState = "failed";
                    CodedException coded = error instanceof CodedException ? (CodedException)error : null;
                    // Retry is allowed only for a CodedException whose retryable flag is set. Any
                    // other Throwable leaves punchRetryable false.
                    attempt.punchRetryable = coded != null && coded.retryable;

                    CodedException log = error instanceof CodedException ? (CodedException)error : null;
                    String code = log != null ? log.code : null;
                    // Errors without a code are logged as "tcp_punch_failed", and the logged code
                    // is cut to its first 64 characters.
                    if (code == null) code = "tcp_punch_failed";
                    Logger.log("QualetroConnection", "TCP punch ended: ".concat(StringsKt.take(code, 64)));

                    // The failure is finished only for the still-active attempt, using and
                    // clearing its pendingReason.
                    if (conn.activeAttempt == attempt) {
                        String reason = attempt.pendingReason;
                        if (reason != null) {
                            attempt.pendingReason = null;
                            conn.finishRouteFailure(attempt, reason);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Kind 10 was Compose's text-field drag gestures (z.z_2), library code R8 merged in;
            // nothing in the app builds it.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
