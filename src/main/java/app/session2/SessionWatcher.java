/*
 * Runs one of four jobs against a shared QualetroConnection, chosen by variant, with label as that
 * job's single input. create makes a copy with the same connection, label and variant but bound to the
 * given continuation. invoke makes that copy and calls invokeSuspend on it. There, variant 0 ends a
 * session that is still waiting on a restart, and variant 1 reacts to a network change by handing
 * off, replacing the session or reconnecting. Variant 2 records a move into or out of the
 * background, and any other variant sets audio mute in the native session and in the state flow.
 */
package app.session2;

import app.connection.UdpNetworkBinding;
import app.display.NativeSession;
import logging.Logger;
import app.net.AgentState;
import app.net2.DeviceEntry;
import com.qualetro.native_.NativeBridge;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SessionWatcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the branch taken in m, i and q: 0, 1 and 2 have their own cases, and every other value
     * falls to the default (mute) case.
     */
    public final int variant;
    public final QualetroConnection connection;
    /**
     * Meaning depends on variant: the timeout reason in 0, a stale-binding check in 1, the
     * background flag in 2, and the muted flag in the default case.
     */
    public final boolean label;

    /**
     * Used for every variant except 1, which has its own constructor below with the flag first;
     * both pass 2 to super.
     */
    public SessionWatcher(QualetroConnection qualetroConnection, boolean flag, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.connection = qualetroConnection;
        this.label = flag;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each case rebuilds with the same variant, so a copy always runs the same job as its
        // source; variant 1 must go through the flag-first constructor.
        switch (this.variant) {
            case 0:
                return new SessionWatcher(this.connection, this.label, continuation, 0);
            case 1:
                return new SessionWatcher(this.label, this.connection, continuation);
            case 2:
                return new SessionWatcher(this.connection, this.label, continuation, 2);
            default:
                return new SessionWatcher(this.connection, this.label, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.variant) {
            case 0:
                // All four cases are the same: the work always runs on a fresh copy bound to the
                // continuation passed in, never on this instance.
                SessionWatcher sessionWatcher = (SessionWatcher) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                sessionWatcher.invokeSuspend(unit);
                return unit;
            case 1:
                SessionWatcher sessionWatcher2 = (SessionWatcher) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit2 = Unit.INSTANCE;
                sessionWatcher2.invokeSuspend(unit2);
                return unit2;
            case 2:
                SessionWatcher sessionWatcher3 = (SessionWatcher) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit3 = Unit.INSTANCE;
                sessionWatcher3.invokeSuspend(unit3);
                return unit3;
            default:
                SessionWatcher sessionWatcher4 = (SessionWatcher) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit4 = Unit.INSTANCE;
                sessionWatcher4.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object match = null;
        switch (this.variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(result);
                QualetroConnection qualetroConnection = this.connection;
                // restartPending is only set through variant 2, where it takes label, so this
                // fires only while the connection is marked as in the background and its status is
                // listed.
                if (qualetroConnection.restartPending && ((SessionState) qualetroConnection.stateFlow.getValue()).isInListedStatus()) {
                    String reason = "background_hold_timeout";
                    // With label true the reason is "background_hold_timeout"; with false it is
                    // "background_hold_unavailable".
                    if (!this.label) {
                        reason = "background_hold_unavailable";
                    }
                    qualetroConnection.endSession(HandshakeState.IDLE, null, reason);
                }
                return unit;
            case 1:
                QualetroConnection qualetroConnection2 = this.connection;
                Unit unit2 = Unit.INSTANCE;
                ResultKt.throwOnFailure(result);
                // With label true, the change is ignored unless the active attempt has a network
                // binding that is no longer current; a missing attempt or a null binding also ends
                // here. With label false these checks are skipped.
                if (this.label) {
                    MappingSession mappingSession = qualetroConnection2.activeAttempt;
                    if (mappingSession == null) {
                        return unit2;
                    }
                    UdpNetworkBinding udpNetworkBinding = mappingSession.networkBinding;
                    if (udpNetworkBinding == null || udpNetworkBinding.isCurrent()) {
                        return unit2;
                    }
                }
                SessionState sessionState = (SessionState) qualetroConnection2.stateFlow.getValue();
                // Only a session that is connecting, requesting, negotiating or connected reacts;
                // any other status returns unchanged.
                if (!CollectionsKt.listOf(new HandshakeState[]{HandshakeState.CONNECTING, HandshakeState.REQUESTING, HandshakeState.NEGOTIATING, HandshakeState.CONNECTED}).contains(sessionState.status)) {
                    return unit2;
                }
                // A replacement attempt whose callback is already set counts as absent and falls
                // through; one without a callback gets the network change and nothing else runs.
                ConnectionState connectionState2 = qualetroConnection2.replacementAttempt;
                if (connectionState2 != null) {
                    if (connectionState2.callback != null) {
                        connectionState2 = null;
                    }
                    if (connectionState2 != null) {
                        qualetroConnection2.onNetworkChanged(connectionState2);
                        return unit2;
                    }
                }
                MappingSession mappingSession2 = qualetroConnection2.activeAttempt;
                // replaceSessionIfNeeded returning true means the change is handled, so the
                // reconnect below is skipped.
                if (mappingSession2 != null && qualetroConnection2.replaceSessionIfNeeded(mappingSession2, "network changed")) {
                    return unit2;
                }
                // Linear search of the agent's devices for the first whose id equals the session's
                // peerId; with no match, nothing more happens.
                Iterator it = ((AgentState) qualetroConnection2.appStore.presenceFlow.getValue()).devices.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (((DeviceEntry) next).id.equals(sessionState.peerId)) {
                        match = next;
                        break;
                    }
                }
                DeviceEntry deviceEntry = (DeviceEntry) match;
                if (deviceEntry == null) {
                    return unit2;
                }
                Logger.log("QualetroConnection", "network changed while the session was being set up; connecting again");
                // The old session is ended as IDLE before startConnect, so the new attempt starts
                // from a cleared state; privacyWish carries over from the old session state.
                qualetroConnection2.endSession(HandshakeState.IDLE, null, null);
                qualetroConnection2.startConnect(deviceEntry, true, sessionState.privacyWish);
                return unit2;
            case 2:
                Unit unit3 = Unit.INSTANCE;
                ResultKt.throwOnFailure(result);
                QualetroConnection qualetroConnection3 = this.connection;
                // Acts only when the background flag actually changes, so a repeated call with the
                // same label records no second pause or resume.
                if (qualetroConnection3.restartPending != this.label) {
                    qualetroConnection3.restartPending = this.label;
                    MappingSession mappingSession3 = qualetroConnection3.activeAttempt;
                    if (mappingSession3 != null) {
                        StreamStatsTracker streamStatsTracker = mappingSession3.statsTracker;
                        if (streamStatsTracker != null) {
                            boolean background = this.label;
                            if (background) {
                                long longValue = ((Number) qualetroConnection3.clock.invoke()).longValue();
                                if (!streamStatsTracker.isPaused()) {
                                    // pausedAt goes back to 0 on resume, and a pause is never
                                    // stamped below 1, so a clock reading of 0 still leaves a
                                    // nonzero mark.
                                    if (longValue < 1) {
                                        longValue = 1;
                                    }
                                    streamStatsTracker.pausedAt = longValue;
                                    // The pressure count and the last frame and stream stats are
                                    // cleared at pause time, so stats taken after the pause start
                                    // fresh.
                                    streamStatsTracker.session.pressureMonitor.count = 0;
                                    streamStatsTracker.lastFrameStats = null;
                                    streamStatsTracker.lastStreamStats = null;
                                }
                            } else {
                                long longValue2 = ((Number) qualetroConnection3.clock.invoke()).longValue();
                                ArrayList arrayList = streamStatsTracker.pausePeriods;
                                if (streamStatsTracker.isPaused()) {
                                    long pausedAt = streamStatsTracker.pausedAt;
                                    // If the clock has not moved past pausedAt, no period is
                                    // recorded, but the pause is still cleared.
                                    if (longValue2 > pausedAt) {
                                        arrayList.add(new long[]{pausedAt, longValue2});
                                    }
                                    streamStatsTracker.pausedAt = 0L;
                                    streamStatsTracker.lastFrameStats = null;
                                    // Keep at most 16 pause periods; older ones are folded into the total.
                                    while (arrayList.size() > 16) {
                                        Object remove = arrayList.remove(0);
                                        Intrinsics.checkNotNullExpressionValue(remove, "removeAt(...)");
                                        long[] period = (long[]) remove;
                                        // Example: an evicted period {1000, 4000} adds 3000 to
                                        // pausedDuration, so total paused time survives the cap.
                                        streamStatsTracker.pausedDuration = (period[1] - period[0]) + streamStatsTracker.pausedDuration;
                                    }
                                }
                            }
                        }
                        NativeSession nativeSession = mappingSession3.nativeSession;
                        if (nativeSession != null) {
                            // The handle is read and used under the native session's lock; a
                            // handle of 0 skips the native call.
                            synchronized (nativeSession.lock) {
                                long handle = nativeSession.handle;
                                if (handle != 0) {
                                    NativeBridge.INSTANCE.nativeSetVideoPaused(handle, this.label);
                                }
                            }
                        }
                        // The microphone is updated on both transitions, even when the attempt has
                        // no stats tracker or no native session.
                        qualetroConnection3.updateMicrophone(mappingSession3);
                        if (((SessionState) qualetroConnection3.stateFlow.getValue()).isInListedStatus()) {
                            Logger.log("QualetroConnection", this.label ? "in the background: video paused" : "in front again: video resumes");
                        }
                    }
                    return unit3;
                }
                return unit3;
            default:
                ResultKt.throwOnFailure(result);
                QualetroConnection qualetroConnection4 = this.connection;
                MappingSession mappingSession4 = qualetroConnection4.activeAttempt;
                if (mappingSession4 != null) {
                    NativeSession nativeSession2 = mappingSession4.nativeSession;
                    if (nativeSession2 != null) {
                        synchronized (nativeSession2.lock) {
                            long handle = nativeSession2.handle;
                            if (handle != 0) {
                                // Same locking and zero-handle rule as the video pause, this time
                                // setting audio mute to label.
                                NativeBridge.INSTANCE.nativeSetAudioMuted(handle, this.label);
                            }
                        }
                    }
                }
                MutableStateFlow mutableStateFlow = qualetroConnection4.stateFlow;
                boolean muted = this.label;
                // Compare-and-set loop: it rereads the state and retries until i accepts the copy
                // with muted set, so a concurrent update to another field is not overwritten.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    SessionState sessionState2 = (SessionState) value;
                    MutableStateFlow mutableStateFlow2 = mutableStateFlow;
                    if (mutableStateFlow2.compareAndSet(value, SessionState.copy(sessionState2, null, null, null, null, null, null, null, 0, 0, false, null, muted, null, 0, null, null, false, false, null, null, null, null, 0, 0, null, false, 0, 0, null, null, null, false, -32769, 31))) {
                        if (mappingSession4 != null) {
                            qualetroConnection4.updateMicrophone(mappingSession4);
                        }
                        return Unit.INSTANCE;
                    }
                    mutableStateFlow = mutableStateFlow2;
                }
        }
    }

    /**
     * The only constructor that sets variant 1.
     */
    public SessionWatcher(boolean flag, QualetroConnection qualetroConnection, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.label = flag;
        this.connection = qualetroConnection;
    }
}
