/*
 * Runnable that performs one of two steps for a TcpFallbackController, chosen by kind. Kind 0
 * admits a punch request: it refuses when TCP punching is not enabled or the request id already
 * has a session, prunes the pending index and checks its capacity, then stores a PendingRequest
 * with a payload copy. It then arms a 4-second timeout and sends a tcp-punch-request message over
 * the coordinator channel. Any other kind calls the controller's observer for a host and port and
 * queues the outcome to a TcpPunchTask.
 */
package app.net2;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import app.net.DispatchLambda;
import app.net.ResultBox;
import app.tcp.SignalChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class PunchTask implements Runnable {
    public final Object callback;
    public final int kind;
    public final Object key;
    public final TcpFallbackController owner;
    public final Object state;

    public PunchTask(TcpFallbackController tcpFallbackController, Object callback, Object key, Object state, int kind) {
        this.kind = kind;
        this.owner = tcpFallbackController;
        this.callback = callback;
        this.key = key;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TcpFallbackController tcpFallbackController = this.owner;
                DispatchLambda dispatchLambda = (DispatchLambda) this.callback;
                String requestId = (String) this.key;
                byte[] array = (byte[]) this.state;
                // Every refusal is delivered through the callback as a boxed kotlin.Result failure
                // with a CodedException, so no exception escapes run.
                if (!tcpFallbackController.enabled) {
                    Object failure = ResultKt.createFailure(new CodedException("tcp_punch_unavailable", false));
                    dispatchLambda.invoke(ResultBox.box(failure));
                } else if (tcpFallbackController.sessions.containsKey(requestId)) {
                    Object failure = ResultKt.createFailure(new CodedException("tcp_punch_busy", false));
                    dispatchLambda.invoke(ResultBox.box(failure));
                } else {
                    PendingIndex pendingIndex = tcpFallbackController.pendingIndex;
                    // The value from peerGuard is measured against stored timestamps with a 300000
                    // window, so it acts as the current time in milliseconds.
                    long longValue = ((Number) tcpFallbackController.peerGuard.invoke()).longValue();
                    Set active = pendingIndex.keys;
                    ArrayList entries = (ArrayList) pendingIndex.entries;
                    ArrayList list = new ArrayList<>();
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object entry = entries.get(i);
                        i++;
                        // keep only entries younger than five minutes
                        if (longValue - ((TimedValue) entry).timestamp < 300000L) {
                            list.add(entry);
                        }
                    }
                    // The pruned list replaces entries before the capacity check, so expired
                    // entries stop counting toward the limit of four.
                    pendingIndex.entries = CollectionsKt.toMutableList(list);
                    Object slot;
                    // A slot is granted only when no slot is active and fewer than four recent
                    // entries remain. For example, one active slot or four entries inside the
                    // window yields null and a busy refusal.
                    if (active.size() < 1 && ((ArrayList) pendingIndex.entries).size() < 4) {
                        slot = new Object();
                        ((ArrayList) pendingIndex.entries).add(new TimedValue(longValue, slot));
                        active.add(slot);
                    } else {
                        slot = null;
                    }
                    if (slot == null) {
                        Object failure = ResultKt.createFailure(new CodedException("tcp_punch_busy", false));
                        dispatchLambda.invoke(ResultBox.box(failure));
                    } else {
                        // Arrays.copyOf detaches the stored payload, so later writes to the
                        // caller's array do not reach the pending request.
                        byte[] copy = Arrays.copyOf(array, array.length);
                        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
                        PendingRequest pendingRequest = new PendingRequest(requestId, copy, dispatchLambda, slot);
                        tcpFallbackController.sessions.put(requestId, pendingRequest);
                        // Clears any timeout already on the new PendingRequest, then schedules a
                        // DispatchTask carrying tcp_punch_unanswered on the controller's executor
                        // after 4000 ms.
                        Future timeoutTask = pendingRequest.timeoutTask;
                        if (timeoutTask != null) {
                            timeoutTask.cancel(false);
                        }
                        pendingRequest.timeoutTask = tcpFallbackController.executor.schedule(new DispatchTask(tcpFallbackController, pendingRequest, "tcp_punch_unanswered", 1), 4000L, TimeUnit.MILLISECONDS);
                        SignalChannel channel = tcpFallbackController.channel;
                        // With no coordinator link the request cannot go out, and the session
                        // fails at once instead of waiting for the timeout.
                        final boolean requestProbePaths = channel.send(MapsKt.mapOf(new Pair("type", "tcp-punch-request"), new Pair("requestId", requestId)));
                        if (!requestProbePaths) {
                            tcpFallbackController.failSession(pendingRequest, "coordinator_offline");
                        } else {
                            tcpFallbackController.logMessage("requested");
                        }
                    }
                }
                return;
            }
            default: {
                TcpFallbackController tcpFallbackController = this.owner;
                ObserverHandle blockView = (ObserverHandle) this.callback;
                RequestEvent observationDescriptor = (RequestEvent) this.key;
                PendingRequest pendingRequest = (PendingRequest) this.state;
                Object result;
                try {
                    // lets the checked CodedException be caught below
                    if (false) {
                        throw (CodedException) null;
                    }
                    result = tcpFallbackController.observer.invoke(blockView, observationDescriptor.token, observationDescriptor.path, tcpFallbackController.socketFactory);
                } catch (CodedException codedException) {
                    // Both catch arms store a failure value instead of rethrowing, so the hand-off
                    // below always happens.
                    result = ResultKt.createFailure(codedException);
                } catch (Exception exception) {
                    // Every exception other than CodedException collapses into the single code
                    // tcp_observe_failed.
                    result = ResultKt.createFailure(new CodedException("tcp_observe_failed", false));
                }
                // The outcome is processed by a TcpPunchTask on the controller's executor, not on
                // the thread that ran observe.
                tcpFallbackController.executor.execute(new TcpPunchTask(tcpFallbackController, pendingRequest, result));
                return;
            }
        }
    }
}
