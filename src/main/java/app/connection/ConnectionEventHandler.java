/*
 * Runs one of four reactions of a PeerConnection as a coroutine body, chosen by stage. The four
 * reactions are: finishing the session locally, reacting to a network change, pausing or resuming
 * video, and muting audio. invoke builds a fresh handler through create with the same owner, flag
 * and stage, then runs invokeSuspend on it, so the captured enabled value travels unchanged into
 * the body. Each body passes its incoming result to throwIfFailed before doing any work. It then
 * reads and writes the owner's shared state: activeSection, stateFlow, videoPaused and
 * replacementSession. It also uses the session's native peer, whose handle is read and used under
 * that peer's lock.
 */
package app.connection;

import app.dns.Network2;
import app.groups.security.GroupSecurityKt;
import app.hold.NativePeer;
import app.log.AppLogger;
import app.replacement.ReplacementSession;
import app.session.DeviceEntry;
import app.signal.AgentState;
import com.qualetro.native_.NativeBridge;
import i4.n_2;
import i5.c0_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionEventHandler extends SuspendLambda implements Function2 {

    // 0: local finish, 1: network change, 2: video pause, 3: audio mute
    public final int stage;

    public final PeerConnection owner;

    /**
     * The meaning depends on stage. For stage 1 it makes the reaction conditional on a running
     * session timer; for stage 2 it is the new paused state; for stage 3 the new muted state; for
     * stage 0 it is passed on to finishSession$default.
     */
    public final boolean enabled;


    public ConnectionEventHandler(PeerConnection peerConnection, boolean enabled, Continuation continuation, int stage) {
        super(2, continuation);
        this.stage = stage;
        this.owner = peerConnection;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All four branches do the same thing: copy this handler through create and run the copy
        // with Unit, so the handler invoke was called on is never run itself.
        switch (stage) {
            case 0:
                return ((ConnectionEventHandler) create(obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ConnectionEventHandler) create(obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ConnectionEventHandler)create(obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);

            default:
                return ((ConnectionEventHandler)create(obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);

        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (stage) {
            case 0:
                return new ConnectionEventHandler(owner, enabled, continuation, 0);
            case 1:
                // Stage 1 goes through the three-argument constructor, which takes enabled first
                // and sets stage to 1 itself.
                return new ConnectionEventHandler(enabled, owner, continuation);
            case 2:
                return new ConnectionEventHandler(owner, enabled, continuation, 2);
            default:
                return new ConnectionEventHandler(owner, enabled, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (stage) {
            case 0:
                GroupSecurityKt.throwIfFailed(obj);
                // Ends the owner's session in the IDLE status, passing the string "local" and the
                // captured enabled flag through finishSession$default.
                PeerConnection.finishSession$default(this.owner, ConnectionStatus.IDLE, null, "local", null, this.enabled, null, null, 200);
                return Unit.INSTANCE;
            case 1:
                PeerConnection connection = this.owner;
                Unit unit = Unit.INSTANCE;
                GroupSecurityKt.throwIfFailed(obj);
                // With enabled set, the handler does nothing unless there is an active session
                // whose timer exists and has not finished. With it clear, the checks below run
                // regardless.
                if (this.enabled) {
                    PeerSession peerSession = connection.activeSection;
                    if (peerSession == null) {
                        return unit;
                    }
                    Network2 network2 = peerSession.timer;
                    if (network2 == null || network2.isFinished()) {
                        return unit;
                    }
                }

                SessionState state = (SessionState)connection.stateFlow.getValue();
                // Only a session still being set up or already connected reacts; for any other
                // status, such as IDLE, the handler returns with no change.
                if (n_2.b0(new ConnectionStatus[]{ConnectionStatus.CONNECTING, ConnectionStatus.REQUESTING, ConnectionStatus.NEGOTIATING, ConnectionStatus.CONNECTED}).contains(state.status)) {
                    final ReplacementSession session = connection.replacementSession;
                    if (session != null) {
                        // A replacement in progress is failed rather than restarted. When it has a
                        // pending step, one retry is used up first, clamped at zero, so
                        // retriesLeft 3 becomes 2 and 0 stays 0.
                        if (session.pending != null) {
                            int remaining = session.retriesLeft - 1;
                            session.retriesLeft = remaining >= 0 ? remaining : 0;
                        }
                        connection.failReplacement(session, "network changed");
                    } else {

                        PeerSession active = connection.activeSection;
                        // Without a replacement, the active session is handed to tryReplaceSession
                        // first. Only when there is no active session, or that call returns false,
                        // does the handler fall back to reconnecting.
                        if (active == null || !connection.tryReplaceSession(active, "network changed")) {
                            Iterator iterator = ((AgentState) connection.appState.signaling.state.getValue()).devices.iterator();
                            obj = null;

                            // Look for the device of the session that was being set up
                            do {
                                // The labelled block acts as a search: a device with another id
                                // breaks out of the block and the do loop takes the next one. The
                                // first device whose id equals the state's peerId ends the search,
                                // and running out of devices leaves obj null.
                                label107:
                                {
                                    if (iterator.hasNext()) {
                                        DeviceEntry deviceEntry = (DeviceEntry) iterator.next();
                                        if (!deviceEntry.id.equals(state.peerId)) {
                                            break label107;
                                        }

                                        obj = deviceEntry;
                                    }

                                    DeviceEntry device = (DeviceEntry) obj;
                                    // If the peer's device is no longer listed, there is nothing
                                    // to reconnect to and the handler stops without finishing the
                                    // session.
                                    if (device == null) {
                                        return unit;
                                    }

                                    AppLogger.info("QualetroConnection", "network changed while the session was being set up; connecting again");
                                    // The old session is ended as IDLE before connect runs with
                                    // the found device and true.
                                    PeerConnection.finishSession$default(connection, ConnectionStatus.IDLE, null, null, null, false, null, null, 248);
                                    connection.connect(device, true);
                                    return unit;
                                }
                            } while (true);
                        }
                    }
                }
                return unit;

            case 2:
                Unit u = Unit.INSTANCE;
                GroupSecurityKt.throwIfFailed(obj);
                PeerConnection resumed = owner;
                boolean wasPaused = resumed.videoPaused;
                boolean nowActuallyPaused = enabled;
                // Repeating the current paused state is a no-op. Otherwise videoPaused is updated
                // before the session check, so it changes even when no session is active.
                if (wasPaused != nowActuallyPaused) {
                    resumed.videoPaused = nowActuallyPaused;
                    PeerSession sess = resumed.activeSection;
                    if (sess == null) {
                        return u;
                    }
                    MetricsTracker m = sess.metrics;
                    if (m != null) {
                        if (nowActuallyPaused) {
                            long now = ((Number) resumed.clock.invoke()).longValue();
                            // A pause that is already open is kept. pausedAt is stored as at least
                            // 1 because 0 is what MetricsTracker treats as not paused, so a clock
                            // reading of 0 becomes 1. Clearing lastSample keeps the next metrics
                            // delta from spanning the pause.
                            if (m.pausedAt == 0L) {
                                m.pausedAt = now < 1L ? 1L : now;
                                m.lastSample = null;
                            }
                        } else {
                            long now = ((Number) resumed.clock.invoke()).longValue();
                            ArrayList intervals = m.pauseIntervals;
                            long start = m.pausedAt;
                            // Resuming without an open pause changes no metrics. An interval of
                            // zero length, where now equals start, is not stored, but the pause is
                            // closed either way.
                            if (start != 0L) {
                                if (now > start) intervals.add(new long[]{start, now});
                                m.pausedAt = 0L;
                                m.lastSample = null;
                                // Keep at most 16 intervals; older ones are folded into droppedMs
                                while (intervals.size() > 16) {
                                    Object removed = intervals.remove(0);
                                    Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
                                    long[] closed = (long[]) removed;
                                    long prev = m.droppedMs;
                                    // Folded time is the full interval length: for example, an
                                    // oldest interval [1000, 1500] adds 500 to droppedMs.
                                    // adjustedTime subtracts droppedMs in full, so adjusted
                                    // timestamps do not jump when an interval is folded.
                                    m.droppedMs = closed[1] - closed[0] + prev;
                                }
                            }
                        }
                    }
                    NativePeer socket = sess.socketRef;
                    if (socket != null) {
                        boolean videoPaused = nowActuallyPaused;
                        // The handle is read and used under the peer's lock, and a handle of 0
                        // means no native call is made.
                        synchronized (socket.lock) {
                            long h = socket.handle;
                            if (h != 0L) {
                                NativeBridge bridge = NativeBridge.instance;
                                bridge.nativeSetVideoPaused(h, videoPaused);
                            }
                        }
                    }
                    // updateMicrophone runs for every pause change that reaches here, whether or
                    // not a native peer exists.
                    resumed.updateMicrophone(sess);
                    // The log line is written only when the state reports isLive; the pause
                    // bookkeeping above happens either way.
                    if (((SessionState) resumed.stateFlow.getValue()).isLive()) {
                        ExecutorService loggerExecutor = AppLogger.executor;
                        AppLogger.info("QualetroConnection",
                                nowActuallyPaused ? "in the background: video paused" : "in front again: video resumes");
                    }
                }
                return u;

            default:
                GroupSecurityKt.throwIfFailed(obj);
                PeerConnection connection2 = this.owner;
                PeerSession peerSession2 = connection2.activeSection;
                if (peerSession2 != null) {
                    NativePeer nativePeer2 = peerSession2.socketRef;
                    if (nativePeer2 != null) {
                        // The native mute is skipped when there is no active session, no native
                        // peer or a zero handle, yet the muted flag in stateFlow below is still
                        // updated.
                        boolean audioMuted = this.enabled;
                        synchronized (nativePeer2.lock) {
                            long j = nativePeer2.handle;
                            if (j != 0) {
                                NativeBridge nativeBridge = NativeBridge.instance;
                                nativeBridge.nativeSetAudioMuted(j, audioMuted);
                            }
                        }
                    }
                }

                c0_2 coordinator = connection2.stateFlow;
                boolean muted = this.enabled;
                Object value;
                // Reads the current state and asks h to replace it with a copy carrying the new
                // muted flag, retrying with a fresh read each time h returns false.
                do {
                    value = coordinator.getValue();

                } while (!coordinator.h(value, SessionState.copy$default((SessionState) value, null, null, null, null, null, null, null, 0, 0, false, null, muted, null, 0, null, null, false, false, null, null, 0, 0, null, false, 0, 0, null, null, -2049)));

                return Unit.INSTANCE;
        }
    }

    public ConnectionEventHandler(boolean enabled, PeerConnection peerConnection, Continuation continuation) {
        super(2, continuation);
        this.stage = 1;
        this.enabled = enabled;
        this.owner = peerConnection;
    }
}
