/*
 * Makes repeated, scheduled TCP connect attempts from one fixed local port to a numeric host and
 * returns the first socket that connects. invoke parses the host into address bytes, then loops. Each
 * pass waits for the slot held in PunchState, gets a socket from the factory, binds and connects
 * it with a per-attempt deadline, and on failure classifies the error and schedules the next slot.
 * SocketState is shared: its closing flag stops the loop, and its socket field holds the in-flight
 * socket until an attempt ends. Every exit except success throws a CodedException named tcp_punch_
 * plus a reason.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public final class TcpPunchTask2 extends FunctionReferenceImpl implements Function6 {
    public TcpPunchTask2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * The arguments arrive as Objects: local port, host text, remote port, start time, a factory
     * whose invoke() yields a new Socket, and the shared SocketState. Only a connected socket is
     * returned. Every other exit throws, and any throwable, including a checked one, is rethrown
     * unchanged.
     */
    @Override
    public final Object invoke(Object localPortArg, Object hostArg, Object remotePortArg, Object startArg, Object factoryArg, Object stateArg) {
        try {
            int localPort = ((Number) localPortArg).intValue();
            String host = (String) hostArg;
            int remotePort = ((Number) remotePortArg).intValue();
            long start = ((Number) startArg).longValue();
            Function0 socketFactory = (Function0) factoryArg;
            SocketState socketState = (SocketState) stateArg;
            Intrinsics.checkNotNullParameter(socketFactory, "p4");
            ((Empty) getBoundReceiver()).getClass();
            // All times in this loop are milliseconds from System.nanoTime, compared directly with
            // punchState.current, deadline and start.
            PunchState punchState = new PunchState(start, System.nanoTime() / 1000000.0d);
            Iterable parts = StringsKt.split(host, new char[]{'.'}, false, 0);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            // Each dot-separated part is parsed as an int and narrowed to a byte. For example,
            // "192" becomes -64, the same bit pattern. A non-numeric part makes parseInt throw.
            for (String part : (Iterable<String>) parts) {
                arrayList.add(Byte.valueOf((byte) Integer.parseInt(part)));
            }
            InetAddress byAddress = InetAddress.getByAddress(CollectionsKt.toByteArray(arrayList));
            InetSocketAddress inetSocketAddress = new InetSocketAddress(byAddress, remotePort);
            String reason = "none";
            int bindFailures = 0;
            // Each pass sleeps until the next slot, makes one attempt, or ends. Leaving the loop
            // through its condition means closing was set, which is reported as cancelled.
            while (!socketState.closing) {
                Double nextAt;
                // There is no next slot once the state is done or an attempt is still marked
                // opened. That ends the punch with the last recorded reason, for example
                // tcp_punch_timeout, or tcp_punch_none if no attempt ever failed.
                if (!punchState.done && !punchState.opened) {
                    nextAt = punchState.current;
                } else {
                    nextAt = null;
                }
                if (nextAt == null) {
                    throw new CodedException("tcp_punch_".concat(reason), false);
                }
                double wait = nextAt - System.nanoTime() / 1000000.0d;
                if (wait > 0.0d) {
                    // Rounding up means the sleep never ends before the slot.
                    Thread.sleep((long) Math.ceil(wait));
                }
                // closing is checked again after the sleep, because it may change while waiting.
                if (socketState.closing) {
                    throw new CodedException("tcp_punch_cancelled", false);
                }
                double now = System.nanoTime() / 1000000.0d;
                Double connectDeadline;
                if (!punchState.done && !punchState.opened && !(now < punchState.current)) {
                    int attempts = punchState.attempts;
                    // The budget is 24 attempts and at least 250 ms left before the overall
                    // deadline. Otherwise done is set and the next pass throws with the last
                    // reason.
                    if (attempts >= 24 || punchState.deadline - now < 250.0d) {
                        punchState.done = true;
                        connectDeadline = null;
                    } else {
                        punchState.attempts = attempts + 1;
                        punchState.opened = true;
                        punchState.progress = now;
                        // Each connect gets at most 2500 ms, cut short by the overall deadline.
                        // For example, now 1000 and deadline 2800 give 2800.
                        connectDeadline = Math.min(2500L + now, punchState.deadline);
                    }
                } else {
                    connectDeadline = null;
                }
                if (connectDeadline != null) {
                    double deadlineMs = connectDeadline;
                    Socket socket = (Socket) socketFactory.invoke();
                    // The socket is published before use. If closing was already set, it is closed
                    // at once, so the following bind or connect fails and the catch reports
                    // cancelled.
                    socketState.socket = socket;
                    if (socketState.closing && socket != null) {
                        try {
                            socket.close();
                        } catch (IOException unused) {
                        }
                    }
                    try {
                        // Address reuse is set before bind so that later attempts can bind the
                        // same local port again.
                        socket.setReuseAddress(true);
                        socket.bind(new InetSocketAddress(localPort));
                        // The timeout is the time left to the attempt deadline, but at least 1 ms,
                        // because a 0 timeout in Socket.connect means wait without limit.
                        socket.connect(inetSocketAddress, (int) Math.max(1.0d, deadlineMs - now));
                        // The shared reference is cleared before the connected socket is handed to
                        // the caller.
                        socketState.socket = null;
                        return socket;
                    } catch (IOException ex) {
                        if (socketState.closing) {
                            throw new CodedException("tcp_punch_cancelled", false);
                        }
                        String message = ex.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        // Order matters: exception type is checked before the message tests. For example, a ConnectException whose message matches
                        // EHOSTUNREACH is classed as unreachable, because that test comes first.
                        if (ex instanceof SocketTimeoutException) {
                            reason = "timeout";
                        } else if (ex instanceof BindException) {
                            reason = "bind";
                        } else if (StringsKt.contains(message, "EADDRINUSE", false)) {
                            reason = "bind";
                        } else if (StringsKt.contains(message, "EADDRNOTAVAIL", false)) {
                            reason = "bind";
                        } else if ((ex instanceof NoRouteToHostException) || StringsKt.contains(message, "EHOSTUNREACH", false) || StringsKt.contains(message, "ENETUNREACH", false)) {
                            reason = "unreachable";
                        } else if ((ex instanceof ConnectException) || StringsKt.contains(message, "ECONNREFUSED", false) || StringsKt.contains(message, "ECONNRESET", false) || StringsKt.contains(message, "refused", false)) {
                            reason = "refused";
                        } else {
                            reason = "error";
                        }
                        socketState.socket = null;
                        try {
                            socket.close();
                        } catch (IOException unused2) {
                        }
                        // A bind failure is only treated as final after more than four of them.
                        String outcome = "error";
                        // Until the fifth bind failure, a bind is recorded as "error", which keeps
                        // the state running. On the fifth, the outcome becomes "bind" and done is
                        // set below.
                        if (!reason.equals("bind") || ++bindFailures > 4) {
                            outcome = reason;
                        }
                        double failedAt = System.nanoTime() / 1000000.0d;
                        double startMs = punchState.start;
                        // Rescheduling applies only to an attempt this loop opened. Clearing
                        // opened lets the next pass pick up punchState.current.
                        if (punchState.opened) {
                            punchState.opened = false;
                            if (outcome.equals("timeout")) {
                                // The attempt's time is already spent, so the next attempt is due
                                // immediately.
                                punchState.current = failedAt;
                            } else {
                                if (outcome.equals("refused")) {
                                    // Each refusal advances cycle and picks a new offset for the
                                    // slot.
                                    punchState.cycle++;
                                    if (punchState.sentAt == 0L) {
                                        // sentAt is fixed on the first refusal as 40% of the time
                                        // from the attempt's start to the failure, rounded
                                        // and clamped to 1..40. For example, 60 ms gives
                                        // floor(24.5) = 24.
                                        punchState.sentAt = Math.max(1L, Math.min(40L, MathKt.roundToLong(Math.floor(((failedAt - punchState.progress) * 0.4d) + 0.5d))));
                                    }
                                    // Shift the next slot by a growing offset that alternates in sign.
                                    long step = punchState.sentAt;
                                    // sentAt is at most 40, so slots is at least 3 and the modulus
                                    // is never zero. With step 24, slots is 5, and cycles 1, 2, 3,
                                    // 4 give offsets +1, -1, +2, -2. These reach ±5 and then
                                    // repeat, so lastAt is 24, -24, 48, -48 and so on.
                                    long slots = 120L / step;
                                    int cycleIndex = punchState.cycle - 1;
                                    long two = 2;
                                    long position = cycleIndex % (slots * two);
                                    long offset = (position + 2L) / two;
                                    if ((position + 1L) % two != 1L) {
                                        offset = -offset;
                                    }
                                    punchState.lastAt = offset * step;
                                }
                                // The next slot sits on a 250 ms grid anchored at start and
                                // shifted by lastAt, at least 50 ms after the failure. For
                                // example, start 0, lastAt 24 and failure at 300 give
                                // ceil(326/250) = 2, so the next slot is 500 + 24 = 524.
                                double sinceStart = failedAt + 50L - punchState.lastAt - startMs;
                                double slotMs = 250L;
                                punchState.current = Math.max(0.0d, Math.ceil(sinceStart / slotMs)) * slotMs + startMs + punchState.lastAt;
                            }
                            // The punch ends on a bind outcome, on an exhausted budget of 24
                            // attempts, or when less than 250 ms would remain after the next slot.
                            if (outcome.equals("bind") || punchState.attempts >= 24 || punchState.deadline - punchState.current < 250.0d) {
                                punchState.done = true;
                            }
                        }
                    }
                }
            }
            // Reached only when closing is seen at the top of the loop.
            throw new CodedException("tcp_punch_cancelled", false);
        } catch (Throwable thrown) {
            // Checked exceptions such as the IOException from getByAddress or the
            // InterruptedException from sleep propagate unchanged, even though invoke does not declare
            // them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
