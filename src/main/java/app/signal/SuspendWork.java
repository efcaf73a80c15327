/*
 * Runs session, transfer, group-invitation and connection-settings updates as one of nine
 * branches, picked by caseIndex: 0 to 7, with any other value taking the default branch. Four
 * constructors store up to three values in owner, second and third. m copies those values into a
 * fresh instance for the given continuation, and for cases 3, 4 and the default it also stores its
 * scope argument in owner. e chains m and then p, passing h4.m_2.a as p's input. p casts the three
 * fields back to the types its branch expects, so the constructor used must match the case.
 */
package app.signal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.connection.QualetroConnection;
import app.connection.Frame;
import app.connection.LookupCoroutine;
import app.connection.NetworkMonitor;
import app.connection.PeerSession;
import app.connection.SessionState2;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;
import app.hold.NativePeer;
import app.log.AppLogger;
import app.session.ControllerSettings;
import app.session.CoordinatorEndpoint;
import app.session.GroupManagement;
import app.session.GroupResult;
import app.session.PacketEncoder;
import app.session.SessionState;
import app.text.TextRule;
import app.transfer.OpenedFile;
import app.transfer.TransferManager;
import app.transfer.TransferSession;
import app.ui2.DispatchLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Several coroutine bodies share this class; caseIndex selects the one that runs.
public final class SuspendWork extends n4.i_2 implements u4.e_2 {
    /**
     * Set once in a constructor; 0 to 7 select the named branches in e, m and p. Any other value
     * falls to their default branches, and m rebuilds those with 8.
     */
    public final int caseIndex;
    public final Object second;
    public final Object third;
    /**
     * Not final because m writes its scope argument here after construction for cases 3, 4 and the
     * default. In the other cases it holds the manager, text, group management or connection
     * passed in.
     */
    public Object owner;

    /**
     * Fixes caseIndex at 1 and puts the command map in second and the endpoint key in third, the
     * reverse of the generic constructor's argument order.
     */
    public SuspendWork(DeviceSessionManager p0, LinkedHashMap p1, String p2, l4.c_2 p3) {
        super(2, p3);
        this.caseIndex = 1;
        this.owner = p0;
        this.second = p1;
        this.third = p2;
    }

    /**
     * Generic form: p1 lands in third and p2 in second, so m passes third before second to rebuild
     * a matching instance. m builds cases 0, 5, 6 and 7 this way.
     */
    public SuspendWork(Object p0, Object p1, Object p2, l4.c_2 p3, int p4) {
        super(2, p3);
        this.caseIndex = p4;
        this.owner = p0;
        this.third = p1;
        this.second = p2;
    }

    /**
     * Fixes caseIndex at 2 and stores the earlier settings in third and the new ones in second,
     * which case 2 of p compares.
     */
    public SuspendWork(ControllerSettings p0, ControllerSettings p1, DeviceSessionManager p2, l4.c_2 p3) {
        super(2, p3);
        this.caseIndex = 2;
        this.third = p0;
        this.second = p1;
        this.owner = p2;
    }

    /**
     * Leaves owner unset; m fills it with the scope argument right after calling this for cases 3,
     * 4 and the default.
     */
    public SuspendWork(Object p0, Object p1, l4.c_2 p2, int p3) {
        super(2, p2);
        this.caseIndex = p3;
        this.third = p0;
        this.second = p1;
    }

    /**
     * Each branch rebuilds the instance through m for the given continuation and runs p on the
     * copy with h4.m_2.a. Cases 2, 5, 6 and 7 return h4.m_2.a directly, which matches what p
     * returns in those cases.
     */
    @Override
    public final Object e(Object p0, Object p1) {
        int index = this.caseIndex;
        f5.w_2 scope = (f5.w_2) p0;
        l4.c_2 continuation = (l4.c_2) p1;
        switch (index) {
            case 0:
                return ((SuspendWork) m(scope, continuation)).p(h4.m_2.a);
            case 1:
                return ((SuspendWork) m(scope, continuation)).p(h4.m_2.a);
            case 2: {
                SuspendWork work = (SuspendWork) m(scope, continuation);
                h4.m_2 unit = h4.m_2.a;
                work.p(unit);
                return unit;
            }
            case 3:
                return ((SuspendWork) m(scope, continuation)).p(h4.m_2.a);
            case 4:
                return ((SuspendWork) m(scope, continuation)).p(h4.m_2.a);
            case 5: {
                SuspendWork work = (SuspendWork) m(scope, continuation);
                h4.m_2 unit = h4.m_2.a;
                work.p(unit);
                return unit;
            }
            case 6: {
                SuspendWork work = (SuspendWork) m(scope, continuation);
                h4.m_2 unit = h4.m_2.a;
                work.p(unit);
                return unit;
            }
            case 7: {
                SuspendWork work = (SuspendWork) m(scope, continuation);
                h4.m_2 unit = h4.m_2.a;
                work.p(unit);
                return unit;
            }
            default:
                return ((SuspendWork) m(scope, continuation)).p(h4.m_2.a);
        }
    }

    /**
     * Copies the three stored values into a new instance bound to continuation p1, casting each to
     * the type its case reads back in p. A field holding the wrong type fails here with
     * ClassCastException.
     */
    @Override
    public final l4.c_2 m(Object p0, l4.c_2 p1) {
        switch (this.caseIndex) {
            case 0:
                return new SuspendWork((DeviceSessionManager) this.owner, (Integer) this.third, (LinkedHashMap) this.second, p1, 0);
            case 1:
                return new SuspendWork((DeviceSessionManager) this.owner, (LinkedHashMap) this.second, (String) this.third, p1);
            case 2:
                return new SuspendWork((ControllerSettings) this.third, (ControllerSettings) this.second, (DeviceSessionManager) this.owner, p1);
            case 3: {
                SuspendWork work = new SuspendWork((TransferManager) this.third, (v4.u_2) this.second, p1, 3);
                work.owner = p0;
                return work;
            }
            case 4: {
                SuspendWork work = new SuspendWork((TransferSession) this.third, (TransferManager) this.second, p1, 4);
                work.owner = p0;
                return work;
            }
            case 5:
                return new SuspendWork((String) this.owner, (u4.c_2) this.third, (QualetroConnection) this.second, p1, 5);
            case 6:
                return new SuspendWork((GroupManagement) this.owner, (j0.x0_2) this.third, (j0.x0_2) this.second, p1, 6);
            case 7:
                return new SuspendWork((QualetroConnection) this.owner, (ControllerSettings) this.third, (ControllerSettings) this.second, p1, 7);
            default: {
                // Any caseIndex outside 0 to 7 is rebuilt with 8, so the copy still takes the
                // default branch in p.
                SuspendWork work = new SuspendWork((n1.w_2) this.third, (z.t0_2) this.second, p1, 8);
                work.owner = p0;
                return work;
            }
        }
    }

    /**
     * Every branch first passes p0 to GroupSecurityKt.throwIfFailed before doing its own work.
     */
    @Override
    public final Object p(Object p0) {
        switch (this.caseIndex) {
            // Returns a Frame for the active stream. It returns null when there is no active
            // session, when the session is not ready, or when its protocolName or payload is null.
            case 0: {
                GroupSecurityKt.throwIfFailed(p0);
                Object frame = null;
                ActiveStream stream = ((DeviceSessionManager) this.owner).activeSession;
                if (stream != null) {
                    if (!stream.ready) {
                        stream = null;
                    }
                    if (stream != null) {
                        String protocolName = stream.protocolName;
                        if (protocolName != null) {
                            byte[] payload = stream.payload;
                            if (payload != null) {
                                // An explicit port in third wins. With third null and a
                                // fallbackPort of 5000, both the frame and observerPort use 5000.
                                Integer requestedPort = (Integer) this.third;
                                int port;
                                if (requestedPort != null) {
                                    port = requestedPort;
                                } else {
                                    port = stream.fallbackPort;
                                }

                                LinkedHashMap message = i4.y_2.s0((LinkedHashMap) this.second);
                                // A caller-supplied addressCookie is always dropped. The stream's
                                // own cookie replaces it, or the key stays absent when the stream
                                // has none.
                                message.remove("addressCookie");
                                String addressCookie = stream.addressCookie;
                                if (addressCookie != null) {
                                    message.put("addressCookie", addressCookie);
                                }

                                // observerPort is kept only alongside a String observation, boxed
                                // as a Long (5000 becomes 5000L). Otherwise both observerPort and
                                // observationSequence are stripped, so the packet carries neither.
                                if (message.get("observation") instanceof String) {
                                    message.put("observerPort", Long.valueOf(port));
                                } else {
                                    message.remove("observerPort");
                                    message.remove("observationSequence");
                                }

                                byte[] packet = PacketEncoder.encode(protocolName, payload, message);
                                // The frame carries the resolved port, the stream's agentState
                                // selfId and the encoded bytes.
                                frame = new Frame(port, stream.agentState.selfId, packet);
                            }
                        }
                    }
                }

                return frame;
            }
            // Yields Boolean.TRUE only when every condition holds: the active stream is ready and
            // linked, its endpointKey equals the key in third, v4.j_2.a holds for the command's
            // "type" and "connection-outcome", and sendControlMessage returns true. Every other
            // path yields FALSE, and no message is sent unless the stream check and v4.j_2.a both
            // pass.
            case 1: {
                LinkedHashMap cmd = (LinkedHashMap) this.second;
                GroupSecurityKt.throwIfFailed(p0);
                DeviceSessionManager manager = (DeviceSessionManager) this.owner;
                ActiveStream stream = manager.activeSession;
                if (stream != null) {
                    String endpointKey = (String) this.third;
                    ActiveStream target = null;
                    if (stream.ready && stream.linked && stream.agentState.endpointKey.equals(endpointKey)) {
                        target = stream;
                    }

                    if (target != null) {
                        return !v4.j_2.a(cmd.get("type"), "connection-outcome") ? Boolean.FALSE
                                : Boolean.valueOf(manager.sendControlMessage(target, cmd));
                    }
                }

                return Boolean.FALSE;
            }
            // Compares the previous settings in third with the current settings in second.
            case 2: {
                h4.m_2 unit = h4.m_2.a;
                GroupSecurityKt.throwIfFailed(p0);
                CoordinatorEndpoint previousEndpoint = ((ControllerSettings) this.third).toAddress();
                String previousKey = previousEndpoint != null ? previousEndpoint.key : null;
                CoordinatorEndpoint currentEndpoint = ((ControllerSettings) this.second).toAddress();
                // When toAddress returns null, a null key goes into this check.
                boolean sameEndpoint = v4.j_2.a(previousKey, currentEndpoint != null ? currentEndpoint.key : null);

                // When v4.j_2.a rejects the two endpoint keys, serviceHandle.h() runs if a handle
                // exists, before the coordinator reset below.
                if (!sameEndpoint) {
                    o5.l_2 serviceHandle = ((DeviceSessionManager) this.owner).serviceHandle;
                    if (serviceHandle != null) {
                        serviceHandle.h();
                    }
                }

                // A different endpoint or a renamed device resets the coordinator state. The
                // coordinator closes with the reason "settings changed", the block flag, retry
                // count and failure tracker are cleared, the device cache is emptied, a fresh
                // AgentState is published, and a reconnect follows only while online2 is set.
                // Changes to other settings skip all of this.
                if (!sameEndpoint || !((ControllerSettings) this.third).deviceName.equals(((ControllerSettings) this.second).deviceName)) {
                    DeviceSessionManager.closeCoordinator((DeviceSessionManager) this.owner, "settings changed");
                    ((DeviceSessionManager) this.owner).blocked = false;
                    ((DeviceSessionManager) this.owner).retryCount = 0;
                    ((ArrayList) ((DeviceSessionManager) this.owner).failureTracker.e).clear();
                    ((DeviceSessionManager) this.owner).failureTracker.f = null;
                    SessionState cache = ((DeviceSessionManager) this.owner).deviceCache;
                    cache.payload = null;
                    cache.timestamp = null;
                    cache.collect.clear();
                    cache.dispatch.clear();
                    i5.c0_2 stateFlow = ((DeviceSessionManager) this.owner).stateFlow;
                    Set fatalErrorCodes = AgentState.fatalErrorCodes;
                    String selfId = ((DeviceSessionManager) this.owner).identity.selfId;
                    ControllerSettings current = (ControllerSettings) this.second;
                    String deviceName = current.deviceName;
                    CoordinatorEndpoint endpoint = current.toAddress();
                    // Built from the identity's selfId plus the current device name and endpoint
                    // key; the key is null when toAddress returns null.
                    AgentState initialState = GroupScreensKt.createInitialState(selfId, deviceName, endpoint != null ? endpoint.key : null);
                    stateFlow.i(null, initialState);
                    DeviceSessionManager manager = (DeviceSessionManager) this.owner;
                    // When online2 is false, the state is still reset but no connection is started
                    // here.
                    if (manager.online2) {
                        DeviceSessionManager.connectCoordinator(manager);
                    }
                }

                return unit;
            }
            // Writes the chunks of the TransferSession held in sessionRef.d. Any Throwable,
            // including a failed cast of that value, goes to GroupSecurityKt.wrapFailure instead
            // of escaping, and either outcome is returned inside h4.i_2.
            case 3: {
                GroupSecurityKt.throwIfFailed(p0);
                f5.w_2 scope = (f5.w_2) this.owner;
                TransferManager manager = (TransferManager) this.third;
                v4.u_2 sessionRef = (v4.u_2) this.second;
                Object result;

                try {
                    result = TransferManager.writeChunks(manager, ((TransferSession) sessionRef.d).chunks);
                } catch (Throwable e) {
                    result = GroupSecurityKt.wrapFailure(e);
                }

                return new h4.i_2(result);
            }
            // Sets the MediaStore column is_pending to 0 on each non-null opened file's Uri
            // through the manager's ContentResolver, which marks the item as finished. A Throwable
            // from any update ends the loop, so later files stay unchanged, and it comes back
            // through wrapFailure inside h4.i_2.
            case 4: {
                GroupSecurityKt.throwIfFailed(p0);
                f5.w_2 scope = (f5.w_2) this.owner;
                TransferSession session = (TransferSession) this.third;
                TransferManager manager = (TransferManager) this.second;
                Object result;

                try {
                    for (OpenedFile file : session.files) {
                        if (file != null) {
                            ContentResolver resolver = manager.resolver;
                            Uri uri = file.uri;
                            ContentValues values = new ContentValues();
                            values.put("is_pending", 0);
                            resolver.update(uri, values, null, null);
                        }
                    }
                    result = h4.m_2.a;
                } catch (Throwable e) {
                    result = GroupSecurityKt.wrapFailure(e);
                }

                return new h4.i_2(result);
            }
            // Passes the text in owner to h on the u4.c_2 in third only when the text is non-null.
            // It then always submits a new LookupCoroutine for the connection to f5.z_2.r on the
            // connection's scope.
            case 5: {
                GroupSecurityKt.throwIfFailed(p0);
                String text = (String) this.owner;
                if (text != null) {
                    ((u4.c_2) this.third).h(text);
                }

                QualetroConnection connection = (QualetroConnection) this.second;
                f5.z_2.r(connection.scope, null, new LookupCoroutine(1, null, connection), 3);
                return h4.m_2.a;
            }
            // Does nothing when no invitation is held. Otherwise it checks whether an entry with
            // the same "id" is still in the group security's "invitations" list.
            case 6: {
                GroupSecurityKt.throwIfFailed(p0);
                j0.x0_2 invitationState = (j0.x0_2) this.third;
                Map invitation = (Map) invitationState.getValue();
                if (invitation != null) {
                    List invitations = GroupSecurityKt.getMapList("invitations", ((GroupManagement) this.owner).security);
                    boolean stillListed = false;
                    if (!invitations.isEmpty()) {
                        Iterator iterator = invitations.iterator();
                        while (iterator.hasNext()) {
                            if (v4.j_2.a(((Map) iterator.next()).get("id"), invitation.get("id"))) {
                                stillListed = true;
                                break;
                            }
                        }
                    }

                    // An empty list, or no matching id, clears the held invitation. It also
                    // publishes a failed GroupResult with the code "group_invitation_inactive" to
                    // the state in second.
                    if (!stillListed) {
                        invitationState.setValue(null);
                        ((j0.x0_2) this.second).setValue(new GroupResult(false, "group_invitation_inactive", "", 0L, null, null, null, null, null, null, null));
                        return h4.m_2.a;
                    }
                }

                return h4.m_2.a;
            }
            // Unlike case 2, here second holds the previous settings and third holds the current
            // ones.
            case 7: {
                h4.m_2 unit = h4.m_2.a;
                ControllerSettings previous = (ControllerSettings) this.second;
                ControllerSettings current = (ControllerSettings) this.third;
                GroupSecurityKt.throwIfFailed(p0);
                QualetroConnection connection = (QualetroConnection) this.owner;
                NetworkMonitor monitor = connection.portMapper;
                // The port mapper is switched to current.upnp on every settings change, before any
                // session check.
                if (monitor != null) {
                    monitor.setEnabled(current.upnp);
                }

                // Only an on-to-off change removes the existing mapping, and it does so while
                // holding the monitor's lock.
                if (previous.upnp && !current.upnp) {
                    AppLogger.info("QualetroConnection", "port mapping turned off in the settings; removing the mapping");
                    NetworkMonitor activeMonitor = connection.portMapper;
                    if (activeMonitor != null) {
                        synchronized (activeMonitor) {
                            activeMonitor.portMapper.removeMapping();
                        }
                    }
                }

                PeerSession session = connection.activeSession;
                // Without an active session, the remaining steps, which all act on a session, are
                // skipped.
                if (session == null) {
                    return unit;
                } else {
                    // An off-to-on change rebinds the local port for the session before refreshing
                    // the mapping.
                    if (!previous.upnp && current.upnp) {
                        connection.applyLocalPortBinding(session);
                        connection.updatePortMapping();
                    }

                    boolean streamChanged;
                    // A difference in resolution, refresh rate, codec, bitrate mode, bitrate or
                    // software decoder counts as a stream change.
                    if (previous.resolution.equals(current.resolution) && previous.refreshRate == current.refreshRate && previous.codec.equals(current.codec) && previous.bitrateMode.equals(current.bitrateMode) && previous.bitrate == current.bitrate && previous.softwareDecoder == current.softwareDecoder) {
                        streamChanged = false;
                    } else {
                        streamChanged = true;
                    }

                    boolean bufferChanged;
                    if (previous.audioMinBufferMs == current.audioMinBufferMs && previous.audioMaxBufferMs == current.audioMaxBufferMs) {
                        bufferChanged = false;
                    } else {
                        bufferChanged = true;
                    }

                    // A stream change takes precedence over a buffer change. If only
                    // audioMaxBufferMs changes, say from 200 to 300, the TextRule path runs. If
                    // the codec also changed, only DispatchLambda is scheduled.
                    if (streamChanged) {
                        QualetroConnection.scheduleSessionTimeout(connection, session, new DispatchLambda(10, current, connection));
                    } else if (bufferChanged) {
                        QualetroConnection.scheduleSessionTimeout(connection, session, new TextRule(12, current));
                    }

                    // The probe is sent only when four things hold: this session is still the
                    // connection's activeSession, the microphone has just left "disabled", the
                    // current state's microphoneHost is enabled, and the session has a socketRef.
                    if (connection.activeSession == session && previous.microphone.equals("disabled") && !current.microphone.equals("disabled") && ((SessionState2) connection.stateFlow.getValue()).microphoneHost.enabled) {
                        NativePeer peer = session.socketRef;
                        if (peer != null) {
                            peer.sendUserData("probe", 39);
                        }
                    }

                    // The same activeSession re-check guards the microphone update, so a replaced
                    // session is left alone.
                    if (connection.activeSession == session) {
                        connection.updateMicrophone(session);
                    }

                    return unit;
                }
            }
            // Reached for caseIndex 8 or any value outside 0 to 7. It submits two z.z_2 objects,
            // built with 1 and then 2, to f5.z_2.r on the scope in owner, and returns whatever the
            // second call returns.
            default: {
                GroupSecurityKt.throwIfFailed(p0);
                f5.w_2 scope = (f5.w_2) this.owner;
                n1.w_2 clientSession = (n1.w_2) this.third;
                z.t0_2 settingsStore = (z.t0_2) this.second;
                f5.z_2.r(scope, null, new z.z_2(clientSession, settingsStore, null, 1), 1);
                return f5.z_2.r(scope, null, new z.z_2(clientSession, settingsStore, null, 2), 1);
            }
        }
    }
}
