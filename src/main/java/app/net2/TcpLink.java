/*
 * Carries one peer connection over a socket: a fixed hello and proof exchange first, then a
 * FlowSession for all later traffic. The constructor queues the local hello and starts a writer
 * thread, a reader thread and a task scheduled 5 seconds out. handleIncoming gathers handshake
 * bytes in the HandshakeSession until the peer's hello and proof check out, then builds the
 * session, schedules a 250 ms refresh and registers it; after that every incoming chunk goes
 * straight to the session. Outgoing bytes pass only through writeQueue, counted in bytesQueued,
 * and close tears everything down once.
 */
package app.net2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.control.BackgroundTask;
import app.defaults.DefaultValueProvider;
import app.net.DispatchLambda;
import app.net.SwitchFunction;
import app.ui2.ActionLambda3;
import java.io.IOException;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TcpLink {

    public final Socket socket;
    public final ScheduledExecutorService executor;
    public final ActionLambda3 sessionRegistry;
    public final UdpRelayCallback owner;
    public final DispatchLambda listener;
    public final ScheduledFuture timeoutTask;
    /**
     * Byte arrays for the writer thread; the hello and every handshake reply are offered here,
     * with their length added to bytesQueued first.
     */
    public final LinkedBlockingQueue writeQueue = new LinkedBlockingQueue();
    public final AtomicLong bytesQueued = new AtomicLong();
    public final Semaphore queueCapacity = new Semaphore(1048576);
    public final HandshakeSession handshake;
    /**
     * Null until the handshake completes; handleIncoming uses it to choose between session traffic
     * and handshake parsing.
     */
    public FlowSession session;
    public ScheduledFuture refreshTask;
    /**
     * Volatile so a close on one thread is seen by the others; once true, handleIncoming drops
     * input and close returns early.
     */
    public volatile boolean closed;

    public TcpLink(Socket socket, byte[] bArr, String str, ScheduledExecutorService scheduledExecutorService, ActionLambda3 actionLambda3, UdpRelayCallback packetSink, DispatchLambda dispatchLambda) {
        Intrinsics.checkNotNullParameter(socket, "socket");
        Intrinsics.checkNotNullParameter(scheduledExecutorService, "executor");
        this.socket = socket;
        this.executor = scheduledExecutorService;
        this.sessionRegistry = actionLambda3;
        this.owner = packetSink;
        this.listener = dispatchLambda;
        this.handshake = new HandshakeSession(bArr, str);
        try {
            // Failure to disable Nagle batching is ignored and construction continues.
            socket.setTcpNoDelay(true);
        } catch (IOException unused) {
        }
        // Cancelled by close and by a completed handshake; cancel(false) keeps it from starting,
        // so it runs only if neither happens within 5000 ms.
        ScheduledFuture moduleNetTaskScheduler = this.executor.schedule(new SocketWorker(this, 0), 5000L, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(moduleNetTaskScheduler, "schedule(...)");
        this.timeoutTask = moduleNetTaskScheduler;
        Thread writer = new Thread(new SocketWorker(this, 1), "acme-tcp-link-write");
        writer.setDaemon(true);
        writer.start();
        HandshakeSession handshakeSession = this.handshake;
        // Hello: magic, version 1, own role, own nonce
        byte[] first = ArraysKt.plus(ArraysKt.plus(LinkHeader.MAGIC, new byte[]{1, (byte) handshakeSession.role}), handshakeSession.localNonce);
        this.bytesQueued.addAndGet(first.length);
        this.writeQueue.offer(first);
        // The reader starts last, after the hello is already first in writeQueue.
        Thread reader = new Thread(new SocketWorker(this, 2), "acme-tcp-link-read");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Idempotent through the closed flag: the first call cancels both scheduled tasks, fails the
     * session with the reason, closes the socket and only then tells the listener, so the listener
     * sees a link whose socket is already closed.
     */
    public final void close(String str) {
        Intrinsics.checkNotNullParameter(str, "reason");
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        this.timeoutTask.cancel(false);
        ScheduledFuture scheduledFuture = this.refreshTask;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
        FlowSession flowSession = this.session;
        if (flowSession != null) {
            flowSession.fail(str);
        }
        try {
            this.socket.close();
        } catch (IOException unused) {
        }
        this.listener.invoke(str);
    }

    /**
     * Bytes after close are dropped. Without a session, each chunk is appended to the handshake
     * buffer and parsed into a Step, so the hello and proof may arrive split or merged across any
     * number of calls.
     */
    public final void handleIncoming(byte[] bArr) {
        if (this.closed) {
            return;
        }
        FlowSession flowSession = this.session;
        if (flowSession != null) {
            flowSession.processIncoming(bArr);
        } else {
            HandshakeSession handshakeSession = this.handshake;
            int role = handshakeSession.role;
            Step step;
            parse:
            {
                // Reaching here with the handshake complete but no session yields the "state"
                // outcome.
                if (handshakeSession.complete) {
                    step = new Step(null, false, null, "state");
                } else {
                    byte[] buffer = ArraysKt.plus(handshakeSession.buffer, bArr);
                    handshakeSession.buffer = buffer;
                    byte[] reply;
                    if (handshakeSession.peerNonce == null) {
                        // Peer hello: magic(4) | version(1) | role(1) | nonce(32)
                        if (buffer.length < 38) {
                            // With fewer than 38 bytes, only the bytes seen so far are compared
                            // with the start of MAGIC: two matching bytes wait for more, while a
                            // wrong first byte fails with "protocol" at once.
                            int min = Math.min(4, buffer.length);
                            if (Arrays.equals(ArraysKt.copyOfRange(handshakeSession.buffer, 0, min), ArraysKt.copyOfRange(LinkHeader.MAGIC, 0, min))) {
                                step = new Step(null, false, null, null);
                                break parse;
                            }
                            step = handshakeSession.fail("protocol");
                            break parse;
                        }
                        if (!Arrays.equals(ArraysKt.copyOfRange(buffer, 0, 4), LinkHeader.MAGIC)) {
                            step = handshakeSession.fail("protocol");
                            break parse;
                        }
                        byte[] hello = handshakeSession.buffer;
                        if (hello[4] != 1) {
                            step = handshakeSession.fail("protocol");
                            break parse;
                        }
                        byte peerRole = hello[5];
                        // Accepts only roles 1 and 2 and rejects a peer holding the same role as
                        // this side, so the two ends of a link always hold different roles.
                        if (peerRole != 1 && peerRole != 2 || peerRole == role) {
                            step = handshakeSession.fail("role");
                            break parse;
                        }
                        byte[] peerNonce = ArraysKt.copyOfRange(hello, 6, 38);
                        // A peer nonce equal to this side's own nonce also fails with "role".
                        if (Arrays.equals(peerNonce, handshakeSession.localNonce)) {
                            step = handshakeSession.fail("role");
                            break parse;
                        }
                        handshakeSession.peerNonce = peerNonce;
                        handshakeSession.peerRole = peerRole;
                        byte[] remaining = handshakeSession.buffer;
                        // The 38 hello bytes are dropped so the proof that follows starts at index
                        // 0; reply is computed only on the call that parses the hello, so the
                        // local proof is queued exactly once.
                        handshakeSession.buffer = ArraysKt.copyOfRange(remaining, 38, remaining.length);
                        reply = handshakeSession.proof(role);
                    } else {
                        reply = null;
                    }
                    // The hello is followed by the peer's 32-byte proof.
                    if (handshakeSession.buffer.length < 32) {
                        step = new Step(reply, false, null, null);
                    } else if (!MessageDigest.isEqual(handshakeSession.proof(handshakeSession.peerRole), ArraysKt.copyOfRange(handshakeSession.buffer, 0, 32))) {
                        step = Step.withSend(handshakeSession.fail("auth"), reply);
                    } else {
                        byte[] current = handshakeSession.buffer;
                        byte[] rest = ArraysKt.copyOfRange(current, 32, current.length);
                        // Bytes after the proof already belong to the session; more than 65536 of
                        // them fail with "protocol", and anything up to that is passed on as rest.
                        if (rest.length > 65536) {
                            step = Step.withSend(handshakeSession.fail("protocol"), reply);
                        } else {
                            handshakeSession.complete = true;
                            // Clearing the buffer means the rest bytes reach the session exactly
                            // once.
                            handshakeSession.buffer = new byte[0];
                            step = new Step(reply, true, rest, null);
                        }
                    }
                }
            }
            byte[] bArr2 = step.send;
            if (bArr2 != null) {
                this.bytesQueued.addAndGet(bArr2.length);
                this.writeQueue.offer(bArr2);
            }
            String str = step.error;
            if (str != null) {
                // An error closes the link, which also cancels the 5 s task and the refresh task
                // if one exists.
                close(str);
            } else if (step.ready) {
                // The 5 s task is stopped first; the session is then assigned before any further
                // input can arrive, the 250 ms refresh starts, a probe is sent and the session is
                // registered, and only then does it receive the bytes that came with the proof.
                this.timeoutTask.cancel(false);
                FlowSession flowSession2 = new FlowSession(new DefaultValueProvider(27), new ChunkSink(this, 0), this.owner, new ChunkSink(this, 1), new SwitchFunction(7, this), new ValueTransform(8), new BackgroundTask(14, this));
                synchronized (this) {
                    if (this.closed) {
                        return;
                    }
                    this.session = flowSession2;
                    this.refreshTask = this.executor.scheduleAtFixedRate(flowSession2::sendProbe, 250L, 250L, TimeUnit.MILLISECONDS);
                }
                flowSession2.sendProbe();
                this.sessionRegistry.invoke(flowSession2);
                byte[] bArr3 = step.rest;
                if (bArr3 != null) {
                    // Leftover bytes go to the session only when non-empty, e.g. 10 bytes that
                    // followed the proof in the same chunk.
                    if (bArr3.length == 0) {
                        bArr3 = null;
                    }
                    if (bArr3 != null) {
                        flowSession2.processIncoming(bArr3);
                    }
                }
            }
        }
    }
}
