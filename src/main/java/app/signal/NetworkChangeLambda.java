/*
 * Runs one of three jobs on a coroutine, chosen by kind: for kind 0, react to a network change in
 * a DeviceSessionManager; for kind 1, pause or resume a SessionController's video; for kind 2,
 * clear a mutable state. e makes a fresh instance through m for the same kind and receiver and
 * runs its body at once with the unit value. The boolean flag means "replace connections" for kind
 * 0 and the paused value for kind 1; kind 2 ignores it.
 */
package app.signal;

import app.hold.SessionController;
import app.log.AppLogger;

import f5.e1_2;

import j0.x0_2;

public final class NetworkChangeLambda extends n4.i_2 implements u4.e_2 {
    public final int kind;
    public final Object receiver$0;
    /**
     * Kind 0 uses this to force fresh connections; kind 1 passes it as the paused value.
     */
    public final boolean replaceOnChange;

    public NetworkChangeLambda(Object receiver, boolean replaceOnChange, l4.c_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.receiver$0 = receiver;
        this.replaceOnChange = replaceOnChange;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        int kind = this.kind;
        f5.w_2 coroutineScope = (f5.w_2) scope;
        l4.c_2 completion = (l4.c_2) continuation;
        switch (kind) {
            case 0:
                {
                    // Each kind makes a fresh copy bound to the given completion and runs its body
                    // straight away.
                    NetworkChangeLambda lambda = (NetworkChangeLambda) m(coroutineScope, completion);
                    h4.m_2 unit = h4.m_2.a;
                    lambda.p(unit);
                    return unit;
                }
            case 1:
                {
                    NetworkChangeLambda lambda = (NetworkChangeLambda) m(coroutineScope, completion);
                    h4.m_2 unit = h4.m_2.a;
                    lambda.p(unit);
                    return unit;
                }
            default:
                {
                    NetworkChangeLambda lambda = (NetworkChangeLambda) m(coroutineScope, completion);
                    h4.m_2 unit = h4.m_2.a;
                    lambda.p(unit);
                    return unit;
                }
        }
    }

    @Override
    public final l4.c_2 m(Object value, l4.c_2 completion) {
        switch (kind) {
            case 0:
                return new NetworkChangeLambda((DeviceSessionManager) receiver$0, replaceOnChange, completion, 0);
            case 1:
                return new NetworkChangeLambda((SessionController) receiver$0, replaceOnChange, completion, 1);
            default:
                return new NetworkChangeLambda((x0_2) receiver$0, replaceOnChange, completion, 2);
        }
    }

    @Override
    public final Object p(Object result) {
        int kind = this.kind;
        boolean replaceOnChange = this.replaceOnChange;
        h4.m_2 unit = h4.m_2.a;
        Object receiver = this.receiver$0;
        switch (kind) {
            case 0:
                {
                    w5.k_2.S(result);
                    DeviceSessionManager deviceSessionManager = (DeviceSessionManager) receiver;
                    ActiveStream activeStream = deviceSessionManager.activeStream;
                    boolean reopenUdp;
                    // Without a forced replace, UDP is reopened only when a channel exists and no
                    // longer matches the current network; with a forced replace it is always
                    // reopened.
                    if (!replaceOnChange) {
                        UdpChannel udpChannel = deviceSessionManager.udpChannel;
                        if (udpChannel == null || udpChannel.matchesCurrentNetwork()) {
                            reopenUdp = false;
                        } else {
                            reopenUdp = true;
                        }
                    } else {
                        reopenUdp = true;
                    }
                    if (reopenUdp) {
                        if (!replaceOnChange) {
                            // The timeout tracker is reset only on an in-place network move, not
                            // on a forced replace.
                            deviceSessionManager.timeoutTracker.reset();
                        }
                        deviceSessionManager.closeUdpSocket();
                    }
                    // An established stream on an in-place move keeps its coordinator. For
                    // example, with the UDP channel on an old network, the socket is closed,
                    // reopened, registered again, and the network candidates are resent.
                    if (activeStream != null && activeStream.established && !replaceOnChange) {
                        if (reopenUdp) {
                            deviceSessionManager.ensureUdpSocket();
                            deviceSessionManager.sendUdpRegister(activeStream);
                        }
                        deviceSessionManager.sendNetworkCandidates(activeStream, true);
                    } else if (deviceSessionManager.online && !deviceSessionManager.blocked) {
                        e1_2 retryJob = deviceSessionManager.retryJob;
                        if (retryJob != null) {
                            retryJob.c(null);
                        }
                        deviceSessionManager.retryCount = 0;
                        if (activeStream != null) {
                            // A stream that is not yet established is left alone on an in-place
                            // move, with no new coordinator connection.
                            if (!replaceOnChange) {
                                return unit;
                            }
                            AppLogger.info("QualetroSignal",
                                    "default network changed; opening fresh coordinator and UDP channels");
                            // On a forced replace, the old coordinator and the stream's job are
                            // torn down before a new coordinator connection is opened.
                            DeviceSessionManager.closeCoordinator(deviceSessionManager, "network changed");
                            o5.y_2 job = activeStream.job;
                            if (job != null) {
                                job.cancel();
                            }
                        }
                        // Also reached when there is no stream at all, which opens a first
                        // coordinator connection.
                        DeviceSessionManager.connectCoordinator(deviceSessionManager);
                    }
                    return unit;
                }
            case 1:
                w5.k_2.S(result);
                ((SessionController) receiver).videoController.setPaused(replaceOnChange);
                return unit;
            default:
                {
                    x0_2 mutableState = (x0_2) receiver;
                    w5.k_2.S(result);
                    // Writes null only when a value is present, so a state that is already null
                    // gets no extra write.
                    if ((q.k_2) mutableState.getValue() != null) {
                        mutableState.setValue(null);
                    }
                    return unit;
                }
        }
    }
}
