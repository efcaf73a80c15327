/*
 * Coordinates TCP hole-punch fallback sessions, keyed by request id in sessions. handleSignal
 * validates incoming signal maps and turns them into prepare, start or error events. These run on
 * a single-threaded scheduled executor, as do the timeouts queued by scheduleTimeout.
 * startPunchConnect works out when the controller side should connect and runs the attempt on its
 * own daemon thread. failSession and finishSession tear a session down: they cancel its timer,
 * close its sockets and links, drop its key from pendingIndex, and complete its callback once with
 * a CodedException.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function6;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import app.defaults.DefaultValueProvider;
import app.net.DispatchLambda;
import app.net.ResultBox;
import app.tcp.SignalChannel;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public final class TcpFallbackController {
    public final SignalChannel channel;
    /** Supplies the ObserverHandle of the coordinator endpoint, or null while there is none. */
    public final Function0 connect;
    public final Function1 logger;
    public final Function0 socketFactory;
    public final Function0 rttEstimate;
    public final PendingIndex pendingIndex;
    public final Function0 peerGuard;
    public final Function4 observer;
    public final Function6 punchFunction;
    public final ScheduledExecutorService executor;
    /**
     * Maps request id to PendingRequest; finishSession removes the entry before anything else, so
     * a second call for the same id does nothing.
     */
    public final HashMap sessions;
    /** Set from the coordinator's hello-ack: whether it offers TCP punching (version 1). */
    public volatile boolean enabled;

    public TcpFallbackController(SignalChannel channel, Function0 connect, Function1 logger) {
        // Builds the default collaborators: a socket factory (kind 28 makes a new unconnected
        // Socket), an RTT estimate source (kind 29 is not a kind DefaultValueProvider knows, so it
        // reads 0.0), an empty pending index, a millisecond clock as peerGuard, and observer and
        // punch functions that wrap Empty's observe and punch by name and signature.
        DefaultValueProvider socketDefault = new DefaultValueProvider(28);
        DefaultValueProvider rttDefault = new DefaultValueProvider(29);
        PendingIndex index = new PendingIndex();
        CurrentTimeMillis currentTime = CurrentTimeMillis.CURRENT_TIME;
        Empty empty = Empty.INSTANCE;
        TcpObserver observeFunction = new TcpObserver();
        TcpPunchTask2 punchTask = new TcpPunchTask2(6, empty, Empty.class, "punch", "punch(ILjava/lang/String;IJLkotlin/jvm/functions/Function0;Lcom/qualetro/protocol/TcpPunchSockets$Cancel;)Ljava/net/Socket;", 0);
        this.channel = channel;
        this.connect = connect;
        this.logger = logger;
        this.socketFactory = socketDefault;
        this.rttEstimate = rttDefault;
        this.pendingIndex = index;
        this.peerGuard = currentTime;
        this.observer = observeFunction;
        this.punchFunction = punchTask;
        // A single worker thread means tasks passed to execute run one at a time in submission
        // order.
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(new app.net.NamedThreadFactory(1));
        this.executor = newSingleThreadScheduledExecutor;
        this.sessions = new HashMap();
    }

    public final void scheduleTimeout(String requestId, String status) {
        // Nothing happens on the caller's thread; the id and status go to a mode 2 DispatchTask on
        // the executor.
        DispatchTask task = new DispatchTask(this, requestId, status, 2);
        this.executor.execute(task);
    }

    public final void finishSession(String id, String reason) {
        // Removing first makes teardown run at most once per id; an unknown or already finished id
        // returns at once.
        PendingRequest request = (PendingRequest) this.sessions.remove(id);
        if (request == null) {
            return;
        }

        Future timer = request.timeoutTask;
        // cancel(false) lets a timeout task that has already started run to its end instead of
        // interrupting it.
        if (timer != null) timer.cancel(false);

        SocketState tunnel = request.buffer;
        tunnel.closing = true;

        // An IOException from closing the local socket is ignored so the rest of the teardown
        // still runs.
        try {
            Socket localSocket = tunnel.socket;
            if (localSocket != null) localSocket.close();
        } catch (IOException ignored) {}

        TcpLink conn = request.listener;
        if (conn != null) conn.close(reason);

        TcpTunnel session = request.owner;
        // The owner is marked closing before its socket is closed, and skipped if already closing,
        // so it is closed at most once.
        if (session != null && !session.closing) {
            session.closing = true;
            session.socket.close();
        }

        // A cancelled request only drops its lock from keys. Otherwise, if the key was present,
        // entries whose value is that same object, compared by identity, are filtered out, and
        // entries is replaced with a list made from the survivors.
        if (request.cancelled) {
            Object uuid = request.lock;
            LinkedHashSet keys = (LinkedHashSet) this.pendingIndex.keys;
            keys.remove(uuid);
        } else {
            Object sessionKey = request.lock;
            LinkedHashSet keys = (LinkedHashSet) this.pendingIndex.keys;
            if (keys.remove(sessionKey)) {
                ArrayList entries = (ArrayList) this.pendingIndex.entries;
                ArrayList filtered = new ArrayList();
                for (Object elem : entries) {
                    if (((TimedValue) elem).value != sessionKey) {
                        filtered.add(elem);
                    }
                }
                this.pendingIndex.entries = CollectionsKt.toMutableList(filtered);
            }
        }

        // closed guards the callback so it gets at most one failure result, a CodedException
        // carrying the reason and the cancelled flag.
        if (!request.closed) {
            request.closed = true;
            DispatchLambda callback = request.callback;
            Object result = ResultKt.createFailure(new CodedException(reason, request.cancelled));
            callback.invoke(ResultBox.box(result));
        }

        // Ending in any status other than "open" is logged together with the reason.
        if (!request.status.equals("open")) {
            String shortReason = StringsKt.take(reason, 64);
            logMessage("ended before it was open (" + shortReason + ")");
        }

        ArraysKt.fill(request.payload, (byte) 0, 0, request.payload.length);
    }

    public final void failSession(PendingRequest tunnel, String message) {
        // Acts only if tunnel is still the entry registered under its id, compared by identity; a
        // replaced or already finished request is ignored.
        Object target = this.sessions.get(tunnel.id);
        if (target != tunnel) {
            return;
        }

        String shortMessage = StringsKt.take(message, 64);
        logMessage("failed: " + shortMessage);

        String tunnelId = tunnel.id;
        finishSession(tunnelId, message);
    }

    public final void logMessage(String message) {
        // Any exception from the logger is swallowed, so logging can never break teardown or
        // parsing.
        try {
            logger.invoke("TCP fallback controller: " + message);
        } catch (Exception ignored) {}
    }

    /**
     * Parses a tcp-punch-* signal into a prepare, start or error event and handles it on the executor.
     **/
    public final void handleSignal(Map payload) {
        Object type = payload.get("type");
        String typeStr = (type instanceof String) ? (String) type : null;
        // A missing, non-string or differently prefixed type drops the map silently; inside the
        // block the type is read and checked a second time with the same result.
        if (typeStr != null && StringsKt.startsWith(typeStr, "tcp-punch-", false)) {
            NetworkUtils event = null;
            Object typeVal = payload.get("type");
            typeStr = (typeVal instanceof String) ? (String) typeVal : null;
            // Every failed check breaks out of this labeled block with event still null, so
            // malformed input queues no task and sends no reply.
            parse: {
                if (typeStr != null && StringsKt.startsWith(typeStr, "tcp-punch-", false)) {
                    Object ridVal = payload.get("requestId");
                    String rid = (ridVal instanceof String) ? (String) ridVal : null;
                    // requestId must be a string matching PortProbe.nameRegex before any
                    // type-specific field is read.
                    if (rid != null && PortProbe.nameRegex.matches(rid)) {
                        switch (typeStr) {
                            case "tcp-punch-prepare":
                                Object tokenVal = payload.get("token");
                                String t = (tokenVal instanceof String) ? (String) tokenVal : null;
                                if (t == null) {
                                    break parse;
                                }
                                Object pathVal = payload.get("path");
                                String p = (pathVal instanceof String) ? (String) pathVal : null;
                                // Prepare needs both token and path as strings, matching
                                // tokenRegex and pathRegex respectively.
                                if (p != null && PortProbe.tokenRegex.matches(t) && PortProbe.pathRegex.matches(p)) {
                                    event = new RequestEvent(rid, t, p);
                                    break parse;
                                }
                                break parse;
                            case "tcp-punch-start":
                                Object peerVal = payload.get("peer");
                                Map peer = (peerVal instanceof Map) ? (Map) peerVal : null;
                                if (peer == null) {
                                    break parse;
                                }

                                Object addrVal = peer.get("address");
                                String ip = (addrVal instanceof String) ? (String) addrVal : null;
                                if (ip == null) {
                                    break parse;
                                }

                                Object portVal = peer.get("port");
                                Number portNum = (portVal instanceof Number) ? (Number) portVal : null;
                                if (portNum == null) {
                                    break parse;
                                }

                                // The port may arrive as any Number: 443.0 is accepted, while
                                // 443.5, 0 and 65536 are rejected below.
                                double port = portNum.doubleValue();

                                Object roleVal = payload.get("role");
                                String role = (roleVal instanceof String) ? (String) roleVal : null;
                                // role must be exactly "controller" or "host".
                                if (role == null
                                        || port != Math.floor(port)
                                        || port < 1.0 || port > 65535.0
                                        || !SetsKt.setOf(new String[]{"controller", "host"}).contains(role)) {
                                    break parse;
                                }

                                // The address must split around '.' into exactly four parts, each
                                // checked below.
                                List octets = StringsKt.split(ip, new char[]{'.'}, false, 0);
                                if (octets.size() == 4) {
                                    for (Object obj : octets) {
                                        String octet = (String) obj;
                                        if (octet.length() <= 0 || octet.length() > 3) break parse;

                                        for (int index = 0; index < octet.length(); index++) {
                                            char c = octet.charAt(index);
                                            // ':' directly follows '9' in ASCII, so this rejects
                                            // any character that is not a decimal digit.
                                            if ('0' > c || c >= ':') break parse;
                                        }

                                        // After the digit check, each part must also pass the '0'
                                        // test (a lone "0" always does) and parse to at most 255,
                                        // so "256" fails.
                                        if ((octet.equals("0") || (!StringsKt.startsWith(octet, '0', false))) && Integer.parseInt(octet) <= 255)
                                            continue;
                                        break parse;
                                    }

                                    // startAt and serverTime are passed on unchecked;
                                    // startPunchConnect converts and validates them.
                                    event = new Start(rid, role, ip, (int) port, payload.get("startAt"), payload.get("serverTime"));
                                    break parse;
                                }
                                break parse;
                            case "tcp-punch-error":
                                Object codeVal = payload.get("code");
                                String code = (codeVal instanceof String) ? (String) codeVal : null;
                                // An error without a string code falls back to
                                // "tcp_punch_refused".
                                String truncatedCode = StringsKt.take(code == null ? "tcp_punch_refused" : code, 64);
                                event = new ProtocolError(rid, truncatedCode);
                                break parse;
                            default:
                                break parse;
                        }
                    }
                }
            }
            if (event != null) {
                // The receipt time is taken on the caller's thread in fractional milliseconds, so
                // startPunchConnect can count the time spent queued on the executor.
                double receivedAt = System.nanoTime() / 1000000.0;
                PunchEventTask task = new PunchEventTask(this, event, receivedAt);
                this.executor.execute(task);
            }
        }
    }

    public final void startPunchConnect(PendingRequest request, Start participant, double now) {
        // Without a retryTask the request is left as it is, neither started nor failed.
        Pair task = request.retryTask;
        if (task == null) return;

        Long delay = null;
        request.lastError = null;

        // Milliseconds since the event was received, never negative.
        double netTimeEstimate = Math.max(0.0, System.nanoTime() / 1000000.0 - now);

        double windowFloor = 0.0;
        double windowCeil = 1000.0;
        double estimatedLag = ((Number) this.rttEstimate.invoke()).doubleValue();

        // The RTT estimate is clamped to bounds 0 and 1000 and added to the
        // queue wait to form lag.
        double clampedLag = RangesKt.coerceIn(estimatedLag, windowFloor, windowCeil);
        double lag = netTimeEstimate + clampedLag;

        Long startValue = PortProbe.toSafeLong(participant.startAt);
        if (startValue != null) {
            long start = startValue;

            Long serverValue = PortProbe.toSafeLong(participant.serverTime);
            if (serverValue != null) {
                long serverTime = serverValue;

                // A delay is set only when both times are non-negative, lag is finite and
                // non-negative, and the server-side lead start - serverTime is between 0 and 2000
                // ms.
                if (!(start < 0 || serverTime < 0 || !(Math.abs(lag) <= Double.MAX_VALUE) || lag < 0.0 || start - serverTime > 2000 || start - serverTime < 0)) {
                    double remaining = ((double) (start - serverTime)) - lag;
                    // remaining = lead - lag, so a lead of 1500 with a lag of 300 gives a 1200 ms
                    // delay. A lag of 6000 gives -4500, which is below -4000, so no delay is set.
                    // A negative delay down to -4000 is still kept.
                    if (!(remaining < -4000.0)) {
                        delay = (long) Math.ceil(remaining);
                    }
                }
            }
        }

        // Only the controller role connects from here; a host role, or a start with no usable
        // delay, fails the session with "tcp_punch_start_invalid".
        if (delay != null && (participant.role.equals("controller"))) {

            // The status changes before the thread starts, so an early teardown already sees
            // "punching".
            request.status = "punching";

            Thread newThread = new Thread(
                    new PunchAttemptTask(this, task, participant, delay, request),
                    "qualetro-tcp-punch-connect"
            );

            // A daemon thread, so a pending attempt cannot keep the JVM alive.
            newThread.setDaemon(true);
            newThread.start();
            return;
        }

        failSession(request, "tcp_punch_start_invalid");
    }
}
