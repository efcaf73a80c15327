/*
 * Owns a datagram socket on a loopback address and the pumps that service it. The constructor
 * binds the socket and starts a daemon pump thread at once, and kick starts one more pump on the
 * given executor. peerAddress, session and closing are volatile because these threads share them.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArrayDeque;
import app.control.BackgroundTask;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class TcpTunnel {
    public final DatagramSocket socket;
    public final int localPort;
    public final BackgroundTask callbacks;
    public volatile InetSocketAddress peerAddress;
    public volatile FlowSession session;
    public final ArrayDeque pending;
    public volatile boolean closing;
    public final AtomicInteger wakeCount;
    public final InetAddress loopback;
    public final ScheduledExecutorService executor;
    public final AtomicBoolean started;

    public TcpTunnel(ScheduledExecutorService executor, BackgroundTask callbacks) throws SocketException, UnknownHostException {
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.executor = executor;
        this.callbacks = callbacks;
        byte[] loopbackBytes = {(byte) 127, (byte) 0, (byte) 0, (byte) 1};
        InetAddress byAddress = InetAddress.getByAddress(loopbackBytes);
        Intrinsics.checkNotNullExpressionValue(byAddress, "getByAddress(...)");
        this.loopback = byAddress;
        // Port 0 lets the system choose a free port, and localPort reads that port back. If
        // binding fails, SocketException propagates out of the constructor.
        DatagramSocket datagramSocket = new DatagramSocket(new InetSocketAddress(this.loopback, 0));
        this.socket = datagramSocket;
        this.localPort = datagramSocket.getLocalPort();
        this.pending = new ArrayDeque();
        this.wakeCount = new AtomicInteger();
        this.started = new AtomicBoolean();
        Thread thread = new Thread(new SocketPump(this, 0), "qualetro-tcp-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    public final void kick() {
        this.wakeCount.incrementAndGet();
        // Every kick adds to wakeCount, but only the first kick wins the compare-and-set and
        // submits the executor pump. Later kicks only raise the count.
        if (this.started.compareAndSet(false, true)) {
            this.executor.execute(new SocketPump(this, 2));
        }
    }
}
