/*
 * Applies one network event to the controller's session table, finding the PendingRequest by the
 * event's display name. A ProtocolError fails the session with its code. A RequestEvent on a
 * "requested" session, while the controller's enabled flag is set, moves the session to
 * "observing", arms a 15-second start timeout and starts PunchTask on a daemon thread. A Start
 * event on an "observing" session begins the punch connect when a retry task exists; otherwise it
 * is parked on the request. Any other event type throws.
 */
package app.net2;

import kotlin.NoWhenBranchMatchedException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class PunchEventTask implements Runnable {
    public final TcpFallbackController controller;
    public final NetworkUtils event;
    public final double now;

    public PunchEventTask(TcpFallbackController controller, NetworkUtils event, double now) {
        this.controller = controller;
        this.event = event;
        this.now = now;
    }

    @Override
    public final void run() {
        TcpFallbackController tcpFallbackController = this.controller;
        NetworkUtils networkUtils = this.event;
        double now = this.now;
        PendingRequest linkRequest = (PendingRequest)tcpFallbackController.sessions.get(networkUtils.getDisplayName());
        // An event whose session is absent is dropped without effect.
        if (linkRequest == null) {
            return;
        }
        if (networkUtils instanceof ProtocolError) {
            tcpFallbackController.failSession(linkRequest, ((ProtocolError)networkUtils).code);
            return;
        }
        if (networkUtils instanceof RequestEvent) {
            String status = linkRequest.status;
            if (status.equals("requested")) {
                if (tcpFallbackController.enabled) {
                    RequestEvent requestEvent = (RequestEvent)networkUtils;
                    ObserverHandle punchObserver = (ObserverHandle)tcpFallbackController.connect.invoke();
                    // cancelled is set before the observer check, so it stays true even when the
                    // session then fails for lack of an observer.
                    linkRequest.cancelled = true;
                    if (punchObserver == null) {
                        tcpFallbackController.failSession(linkRequest, "tcp_observe_unavailable");
                        return;
                    }
                    linkRequest.status = "observing";
                    Future future = linkRequest.timeoutTask;
                    // The earlier timeout is cancelled without interrupting, so only the new
                    // 15-second task stays armed for this session.
                    if (future != null) {
                        future.cancel(false);
                    }
                    linkRequest.timeoutTask = tcpFallbackController.executor.schedule(new DispatchTask(tcpFallbackController, linkRequest, "tcp_punch_start_timeout", 1), 15000L, TimeUnit.MILLISECONDS);
                    Thread droidThread = new Thread(new PunchTask(tcpFallbackController, punchObserver, requestEvent, linkRequest, 1), "qualetro-tcp-observe");
                    // As a daemon, this observer thread does not keep the JVM alive on its own.
                    droidThread.setDaemon(true);
                    droidThread.start();
                    return;
                }
                return;
            }
            return;
        }
        if (!(networkUtils instanceof Start)) {
            throw new NoWhenBranchMatchedException();
        }
        if (linkRequest.status.equals("observing")) {
            if (linkRequest.retryTask != null) {
                tcpFallbackController.startPunchConnect(linkRequest, (Start)networkUtils, now);
                return;
            }
            // With no retry task yet, the Start event and its timestamp are kept on the request
            // instead of connecting now.
            linkRequest.lastError = (Start)networkUtils;
            linkRequest.progress = now;
        }
    }
}
