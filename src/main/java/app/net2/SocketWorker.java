/*
 * One Runnable whose mode picks a job for a TcpLink. Mode 0 closes it with "timeout", and mode 1
 * drains writeQueue to the socket. Mode 2 reads the socket and hands each chunk to the executor.
 * Mode 3 and any other value close it with "closed". The writer and reader loops never close the
 * link themselves: on failure or end of stream they queue a closing worker on the link's executor,
 * mode 4 from the writer and mode 3 from the reader.
 */
package app.net2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class SocketWorker implements Runnable {
    public final int mode;
    public final TcpLink session;

    public SocketWorker(TcpLink session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        TcpLink s = this.session;
        switch (this.mode) {
            case 0:
                s.close("timeout");
                return;
            case 1:
                try {
                    OutputStream outS = s.socket.getOutputStream();
                    while (!s.closed) {
                        // Polling with a 500 ms timeout lets the loop notice closed even when
                        // nothing is queued.
                        byte[] bytes = (byte[]) s.writeQueue.poll(500L, TimeUnit.MILLISECONDS);
                        if (bytes != null) {
                            outS.write(bytes);
                            // bytesQueued counts bytes still waiting, so it is lowered only after
                            // the write has gone through.
                            s.bytesQueued.addAndGet(-bytes.length);
                            // Flushing only when the queue is empty lets back-to-back writes go
                            // out together.
                            if (s.writeQueue.isEmpty()) {
                                outS.flush();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    s.executor.execute(new SocketWorker(s, 4));
                    return;
                }
            case 2:
                try {
                    InputStream inS = s.socket.getInputStream();
                    byte[] bArr = new byte[16384];
                    s.socket.setSoTimeout(0);
                    readLoop:
                    while (!s.closed) {
                        do {
                            // Each read first takes 16384 queue permits, waiting up to 250 ms;
                            // failing that, it retries until closed. Unused permits are returned
                            // right after the read, so a 1000-byte read keeps 1000 held.
                            if (s.queueCapacity.tryAcquire(16384, 250L, TimeUnit.MILLISECONDS)) {
                                int read = inS.read(bArr);
                                if (read >= 0) {
                                    s.queueCapacity.release(16384 - read);
                                    // The chunk is copied because bArr is reused by the next read
                                    // while the task runs on the executor.
                                    byte[] copyOf = Arrays.copyOf(bArr, read);
                                    s.executor.execute(() -> {
                                        // The permits held for this chunk are returned once it
                                        // has been handled.
                                        try {
                                            s.handleIncoming(copyOf);
                                        } finally {
                                            s.queueCapacity.release(read);
                                        }
                                    });
                                    continue readLoop;
                                }
                                // A read of -1 means end of stream; it leaves both loops and falls
                                // through to the closing worker.
                                break;
                            }
                        } while (!s.closed);
                        // Reached when closed became true while waiting for permits, which also
                        // ends the outer loop.
                        break;
                    }
                } catch (Exception e) {
                    // A read failure ends the loop; the link is closed below
                }
                s.executor.execute(new SocketWorker(s, 3));
                return;
            case 3:
                s.close("closed");
                return;
            default:
                s.close("closed");
                return;
        }
    }
}
