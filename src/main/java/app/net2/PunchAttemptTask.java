/*
 * Makes one blocking punch call on the current thread. It passes the request key, the Start
 * event's address and port, the wait time, the controller's timeout policy and the link's buffer.
 * The outcome, success or failure, is then handed to the controller's executor as a TcpPunchTask.
 */
package app.net2;

import kotlin.Pair;
import kotlin.ResultKt;

public final class PunchAttemptTask implements Runnable {
    public final TcpFallbackController controller;
    public final Pair request;
    public final Start event;
    public final Long waitMillis;
    public final PendingRequest link;

    public PunchAttemptTask(TcpFallbackController controller, Pair request, Start event, Long waitMillis, PendingRequest link) {
        this.controller = controller;
        this.request = request;
        this.event = event;
        this.waitMillis = waitMillis;
        this.link = link;
    }

    @Override
    public final void run() {
        Object tuple;
        TcpFallbackController tcpFallbackController = this.controller;
        Pair keyValue = this.request;
        Start start = this.event;
        Long waitMillis = this.waitMillis;
        PendingRequest pendingLink = this.link;
        try {
            // keeps the catch of the checked exception below valid
            if (false) {
                throw (CodedException) null;
            }
            tuple = tcpFallbackController.punchFunction.invoke(keyValue.getFirst(), start.address, start.port, waitMillis, tcpFallbackController.socketFactory, pendingLink.buffer);
        } catch (CodedException error) {
            // A CodedException keeps its own code in the failure value.
            tuple = ResultKt.createFailure(error);
        } catch (Exception unused) {
            // Any other exception is reported under the single code "tcp_punch_failed".
            tuple = ResultKt.createFailure(new CodedException("tcp_punch_failed", false));
        }
        // This runs on every path, so the controller always receives an outcome for the attempt.
        tcpFallbackController.executor.execute(new TcpPunchTask(tuple, tcpFallbackController, pendingLink));
    }
}
