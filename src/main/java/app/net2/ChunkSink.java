/*
 * Function1 callback bound to one TcpLink. Kind 0 queues a byte array for writing, and any other kind
 * closes the link with a reason string.
 */
package app.net2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChunkSink implements Function1 {

    public final TcpLink target;
    public final int kind;

    public ChunkSink(TcpLink target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) p1;
                Intrinsics.checkNotNullParameter(bytes, "it");
                TcpLink tcpLink = this.target;
                // The byte count is added before the array is offered, so bytesQueued already
                // includes it by the time the array can be taken from writeQueue.
                tcpLink.bytesQueued.addAndGet(bytes.length);
                tcpLink.writeQueue.offer(bytes);
                break;
            default:
                String reason = (String) p1;
                Intrinsics.checkNotNullParameter(reason, "reason");
                this.target.close(reason);
                break;
        }
        return Unit.INSTANCE;
    }
}
