/*
 * Sends keep-alive pings on a timer and fails the link when a reply does not arrive. Mode 0 serves
 * a `Connection` and tracks one outstanding ping with a flag and a counter; any other mode serves
 * a `StatusUpdate` and compares ping and pong counts. Both read and update the counters while
 * holding the owner's lock, then write or fail after releasing it. The returned `interval` is the
 * delay this task hands back after each run.
 */
package app.transport;

import app.collections.Intrinsics;
import bytes.ByteString;
import tasks.Task;
import transport.StatusUpdate;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class KeepAliveTask extends Task {
    public final int kind;
    public final long interval;
    public final Object owner;

    public KeepAliveTask(String str, Object obj, long j, int i) {
        super(str, true);
        this.kind = i;
        this.owner = obj;
        this.interval = j;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                Connection connection = (Connection) this.owner;
                // Skip the ping once the connection has shut down or has no writer.
                ping:
                {
                    Status writer;
                    int i;
                    // Only the state checks and counter updates happen under the lock; the frame
                    // write and the failure call run after it is released.
                    synchronized (connection) {
                        if (connection.shutdown) {
                            break ping;
                        }
                        writer = connection.writer;
                        if (writer == null) {
                            break ping;
                        }
                        // If the previous ping is still unanswered, its count is kept so this run
                        // fails the connection instead of sending again.
                        if (connection.pongPending) {
                            i = connection.missedPings;
                        } else {
                            i = -1;
                        }
                        connection.missedPings++;
                        connection.pongPending = true;
                    }
                    if (i != -1) {
                        // The counter goes up on every ping, so with `missedPings` at 3 while a
                        // pong is pending, the message reports 2 successful ping/pongs.
                        connection.failConnection(new SocketTimeoutException("sent ping but didn't receive pong within " + connection.pingIntervalMs + "ms (after " + (i - 1) + " successful ping/pongs)"), null);
                    } else {
                        try {
                            ByteString byteString = ByteString.g;
                            Intrinsics.checkNotNullParameter(byteString, "payload");
                            writer.writeControl(9, byteString);
                        } catch (IOException e) {
                            connection.failConnection(e, null);
                        }
                    }
                }
                // The interval is returned even after a failure or an early break when the
                // connection is shut down.
                return this.interval;
            default:
                StatusUpdate statusUpdate = (StatusUpdate) this.owner;
                boolean missedPong;
                synchronized (statusUpdate) {
                    // Fewer pongs than pings means the last ping got no reply; for example, 5
                    // pings and 4 pongs closes the link instead of sending a sixth.
                    if (statusUpdate.pongCount < statusUpdate.pingCount) {
                        missedPong = true;
                    } else {
                        statusUpdate.pingCount += 1;
                        missedPong = false;
                    }
                }
                if (missedPong) {
                    // Returning -1 after closing, where the other paths return the interval.
                    statusUpdate.close(2, 2, null);
                    return -1L;
                }
                try {
                    statusUpdate.frameWriter.ping(1, 0, false);
                } catch (IOException e2) {
                    statusUpdate.close(2, 2, e2);
                }
                return this.interval;
        }
    }
}
