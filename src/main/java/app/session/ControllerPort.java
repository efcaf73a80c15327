/*
 * Keeps a UDP port for controller media. reservePort binds the current port, or the hashed
 * default, or one of its neighbours. releasePort either closes the socket or keeps it aside for
 * later restoration. close drops the socket and puts back a saved port. All three synchronize on
 * the instance, and the suspended flag keeps reservePort from binding again until close clears it.
 */
package app.session;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class ControllerPort implements AutoCloseable {
    public final String bindAddress;
    public final int defaultPort;
    public final u4.c_2 log;
    public DatagramSocket socket;
    public int port;
    public int savedPort;
    public boolean suspended;
    public boolean handoffPending;

    public ControllerPort(String deviceId, CallbackRouter log) {
        bindAddress = "0.0.0.0";
        this.log = log;
        Integer hashed = NetUtil.hashPort(deviceId, "Qualetro controller media");
        // A null hash falls back to port 32000.
        defaultPort = hashed == null ? 32000 : hashed;
    }

    public synchronized int reservePort() {
        try {
            // When a socket is already bound or reservation is suspended, the current port is
            // returned without binding.
            if (socket != null || suspended) return port;
            Integer preferred = port <= 0 ? null : port;
            int firstPort = preferred != null ? preferred : defaultPort;
            // Eight neighbouring ports, wrapped into the 20000..59999 range.
            List<Integer> offsets = new ArrayList<>();
            for (int offset = 1; offset <= 8; offset++) {
                // Example: firstPort 59999 with offset 1 gives (39999 + 1 + 40000) % 40000 + 20000
                // = 20000, so neighbours wrap back to the start of the range.
                offsets.add(((((firstPort - 20000) + offset) + 40000) % 40000) + 20000);
            }
            List<Number> candidates = (List<Number>) i4.m_2.p0(
                    i4.m_2.C0(i4.m_2.B0(w5.k_2.E(firstPort), offsets), 0));
            for (Number portObj : candidates) {
                int candidate = portObj.intValue();
                DatagramSocket candidateSocket = new DatagramSocket(null);
                try {
                    // With address reuse off, bind throws when the port is taken, and the loop
                    // moves to the next candidate.
                    candidateSocket.setReuseAddress(false);
                    candidateSocket.bind(new InetSocketAddress(bindAddress, candidate));
                    socket = candidateSocket;
                    port = candidateSocket.getLocalPort();
                    return port;
                } catch (Exception e) {
                    candidateSocket.close();
                    log.h("controller UDP port " + candidate + " is unavailable; trying another port");
                }
            }
            log.h("controller UDP port reservation failed; native binding will choose an available port");
            // Zero tells the caller that no port was reserved.
            port = 0;
            return 0;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public synchronized int releasePort(boolean restorable) {
        reservePort();
        // Set after reservePort so that later reservations stay blocked until close runs.
        suspended = true;
        if (handoffPending) {
            handoffPending = false;
            if (socket != null) socket.close();
            socket = null;
            return port;
        }
        if (restorable) {
            // Only the first restorable release records the port. The socket stays open and 0 is
            // returned.
            if (savedPort == 0) savedPort = port;
            return 0;
        }
        if (socket != null) socket.close();
        socket = null;
        return port;
    }

    @Override public synchronized void close() {
        if (socket != null) socket.close();
        socket = null;
        suspended = false;
        handoffPending = false;
        if (savedPort != 0) {
            port = savedPort;
            savedPort = 0;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
