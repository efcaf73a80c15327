/*
 * Describes an observed port with an optional alternate port and an optional mapped port, and
 * classifies them. isValid requires port to be in 1 to 65535, and checks any present alternate or
 * mapped port against a range built from 1 to 65535. portStatus runs that check first, then looks
 * at the mapped port and only then at the alternate port.
 */
package app.session;

public final class PortHint {
    public final int port;
    public final Integer alternatePort;
    public final Integer mappedPort;

    public PortHint(int port, Integer alternatePort, Integer mappedPort) {
        this.port = port;
        this.alternatePort = alternatePort;
        this.mappedPort = mappedPort;
    }

    /**
     * A mapped port wins over the alternate. For example, port 5000 with alternate 5000 gives
     * same-port, with alternate 5001 gives varying-port, and with mapped 6000 gives mapped
     * whatever the alternate is. An invalid hint, or one with no alternate, gives unknown.
     */
    public final String portStatus() {
        if (!isValid()) {
            return "unknown";
        }
        if (mappedPort != null) {
            return "mapped";
        }
        Integer num = alternatePort;
        if (num == null) {
            return "unknown";
        }
        return (num != null && num.intValue() == port) ? "same-port" : "varying-port";
    }

    public final boolean isValid() {
        if (1 > port || port >= 65536) {
            return false;
        }
        Integer num = alternatePort;
        if (num != null) {
            if (!new a5.d_2(1, 65535, 1).a(num)) {
                return false;
            }
        }

        Integer num2 = mappedPort;
        if (num2 == null) {
            return true;
        }
        return new a5.d_2(1, 65535, 1).a(num2);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PortHint)) return false;
        PortHint hint = (PortHint) other;
        if (port != hint.port) return false;
        if (!v4.j_2.a(alternatePort, hint.alternatePort)) return false;
        return v4.j_2.a(mappedPort, hint.mappedPort);
    }

    public int hashCode() {
        int h = Integer.hashCode(port);
        int altHash = (alternatePort != null ? alternatePort.hashCode() : 0);
        return ((h * 31) + altHash) * 31 + (mappedPort != null ? mappedPort.hashCode() : 0);
    }

    public String toString() {
        return "Hint(port=" + port + ", alternatePort=" + alternatePort + ", mappedPort=" + mappedPort + ")";
    }
}
