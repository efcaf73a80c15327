/*
 * Tracks one request: id, payload, callback and a lock object, starting with status "requested"
 * and a fresh SocketState buffer. The remaining mutable fields record scheduled tasks, owner
 * tunnel, listener, last error, progress and the cancelled and closed flags.
 */
package app.net2;

import kotlin.Pair;
import app.net.DispatchLambda;
import java.util.concurrent.ScheduledFuture;

public final class PendingRequest {
    public final String id;
    public final byte[] payload;
    public final DispatchLambda callback;
    public boolean cancelled;
    public final Object lock;
    public Pair retryTask;
    public ScheduledFuture timeoutTask;
    public TcpTunnel owner;
    public TcpLink listener;
    public String status;
    public Start lastError;
    public final SocketState buffer;
    public double progress;
    public boolean closed;

    public PendingRequest(String str, byte[] bArr, DispatchLambda dispatchLambda, Object obj) {
        this.id = str;
        this.payload = bArr;
        this.callback = dispatchLambda;
        this.lock = obj;
        this.status = "requested";
        this.buffer = new SocketState();
    }
}
