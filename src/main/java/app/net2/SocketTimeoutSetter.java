/*
 * Function0 that, when evaluated, applies a read timeout in milliseconds to a socket and returns
 * Unit.INSTANCE.
 */
package app.net2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.net.Socket;

public final class SocketTimeoutSetter implements Function0 {
    public final Socket socket;
    public final long timeoutMillis;

    public SocketTimeoutSetter(Socket socket, long timeoutMillis) {
        this.socket = socket;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke() {
        try {
            // timeoutMillis is a deadline on UpnpClient's clock; the time left before it becomes
            // the socket timeout, and a deadline already passed throws SocketTimeoutException.
            int timeoutInt = UpnpClient.toSocketTimeout(this.timeoutMillis);
            this.socket.setSoTimeout(timeoutInt);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Failures propagate unwrapped.
            throw rethrow(thrown);
        }
    }

    // Lets the checked SocketException through a method that declares no exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
