/*
 * Socket whose connect reports into its TunnelSocketFactory. It sets enabled before connecting,
 * and stores the remote address and a System.nanoTime reading only on success. It always stores
 * the elapsed milliseconds.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

public final class ProtectedSocket extends Socket {
    public final TunnelSocketFactory this$0;

    public ProtectedSocket(TunnelSocketFactory tunnelSocketFactory) {
        this.this$0 = tunnelSocketFactory;
    }

    @Override // java.net.Socket
    public final void connect(SocketAddress socketAddress, int i) throws IOException {
        this.this$0.enabled = true;
        long nanoTime = System.nanoTime();
        try {
            super.connect(socketAddress, i);
            // Reached only when super.connect returns. A failed connect therefore leaves
            // resolvedAddress and tlsStartNanos unchanged, while tcpMs is still updated.
            this.this$0.resolvedAddress = getInetAddress();
            this.this$0.tlsStartNanos = System.nanoTime();
        } finally {
            // Time spent in connect, in milliseconds
            this.this$0.tcpMs = (System.nanoTime() - nanoTime) / 1000000;
        }
    }
}
