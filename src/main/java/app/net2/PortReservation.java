/*
 * Holds a bound UDP socket on a chosen port, so the port stays occupied until release gives it up.
 * reservePort tries the preferred port and then eight wrapped neighbours, keeping the first socket
 * that binds. release closes the socket and returns the port, or in suspend mode keeps the socket
 * open and returns 0. close resets the state and restores a port saved by a suspend; all three
 * methods are synchronized on the instance.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps a local UDP port reserved until the native binding takes it over. */
public final class PortReservation implements AutoCloseable {

    public final int defaultPort;
    public final Function1 log;
    public final String bindAddress = "0.0.0.0";
    public DatagramSocket socket;
    public int boundPort;
    public int savedPort;
    public boolean reserved;
    public boolean retainSocket;

    /**
     * Parses the hint with TextNormalizer and falls back to 32000 when the result is null.
     */
    public PortReservation(String defaultPortHint, ValueTransform log) {
        this.log = log;
        String fallback = "Acme controller media";
        Integer fallbackValue = TextNormalizer.preferredPort(defaultPortHint, fallback);
        this.defaultPort = fallbackValue != null ? fallbackValue.intValue() : 32_000;
    }

    public synchronized int reservePort() {
        try {
            // Once a socket is held or the port has been released, returns boundPort without
            // binding again.
            if (this.socket != null || this.reserved) {
                return this.boundPort;
            }
            // A previously bound port is preferred over the default, so a reservation made after
            // close reuses it.
            int base = this.boundPort > 0 ? this.boundPort : this.defaultPort;

            List baseList = CollectionsKt.listOf(base);
            IntProgression offsets = new IntRange(1, 8);
            ArrayList alternatives = new ArrayList(CollectionsKt.collectionSizeOrDefault(offsets, 10));
            Iterator iterator = offsets.iterator();
            // Alternatives wrap around within the 20000..59999 range.
            while (((IntProgressionIterator) iterator).hasNext()) {
                // Offsets 1 to 8 are added and wrapped into 20000..59999; e.g. base 59998 gives
                // 59999, then 20000, 20001 and so on.
                alternatives.add(Integer.valueOf(
                        (base - 20_000 + ((IntProgressionIterator) iterator).nextInt() + 40_000) % 40_000 + 20_000));
            }

            for (Number number : (List<Number>) CollectionsKt.distinct(CollectionsKt.plus(CollectionsKt.plus(baseList, alternatives), 0))) {
                int candidate = number.intValue();
                DatagramSocket candidateSocket = new DatagramSocket(null);
                try {
                    // Reuse is turned off before bind, so the bind fails while another socket
                    // holds the port.
                    candidateSocket.setReuseAddress(false);
                    candidateSocket.bind(new InetSocketAddress(this.bindAddress, candidate));
                    this.socket = candidateSocket;
                    this.boundPort = candidateSocket.getLocalPort();
                    return this.boundPort;
                } catch (Exception error) {
                    // A failed candidate's socket is closed before the next port is tried.
                    candidateSocket.close();
                    this.log.invoke("controller UDP port " + candidate + " is unavailable; trying another port");
                }
            }

            // When every candidate fails, 0 is stored and returned.
            this.log.invoke("controller UDP port reservation failed; native binding will choose an available port");
            this.boundPort = 0;
            return this.boundPort;
        } catch (Throwable error) {
            throw PortReservation.<RuntimeException>rethrow(error);
        }
    }

    /**
     * Reserves first if needed, then sets reserved so later reservePort calls stop binding. With
     * retainSocket set, it clears that flag, closes the socket and returns the port. With
     * suspendOnly, it keeps the socket open, saves the first bound port and returns 0. Otherwise
     * it closes the socket and returns the port.
     */
    public synchronized int release(boolean suspendOnly) {
        this.reservePort();
        this.reserved = true;
        if (this.retainSocket) {
            this.retainSocket = false;
            if (this.socket != null) {
                this.socket.close();
            }
            this.socket = null;
            return this.boundPort;
        }
        if (suspendOnly) {
            if (this.savedPort == 0) {
                this.savedPort = this.boundPort;
            }
            return 0;
        }
        if (this.socket != null) {
            this.socket.close();
        }
        this.socket = null;
        return this.boundPort;
    }

    @Override
    public synchronized void close() {
        if (this.socket != null) {
            this.socket.close();
        }
        this.socket = null;
        this.reserved = false;
        this.retainSocket = false;
        if (this.savedPort != 0) {
            this.boundPort = this.savedPort;
            this.savedPort = 0;
        }
    }

    // Rethrows socket creation failures unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
