/*
 * Applies a fixed timeout to a socket on each call, converting milliseconds with
 * Timeouts.toSoTimeout. LineBufferedQueue runs it before every buffer refill.
 */
package app.session;

import h4.Unit;
import java.net.Socket;
import u4.Function0;

public final class SocketTimeoutTask implements Function0 {
    public final Socket socket;
    public final long timeoutMillis;

    public SocketTimeoutTask(Socket socket, long timeoutMillis) {
        this.socket = socket;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke() {
        try {
            int timeout = Timeouts.toSoTimeout(this.timeoutMillis);
            // Affects only later blocking reads on this socket. Any failure comes out of invoke
            // unchanged.
            this.socket.setSoTimeout(timeout);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged, since invoke() declares none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
