/*
 * Immutable port observation with an optional alternate port and an optional mapped port. It
 * validates the ports and classifies them into a mapping state string.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class PortHint {
    public final int port;
    public final Integer alternatePort;
    public final Integer mappedPort;

    public PortHint(int port, Integer alternatePort, Integer mappedPort) {
        this.port = port;
        this.alternatePort = alternatePort;
        this.mappedPort = mappedPort;
    }

    public final String getMappingState() {
        // Order matters: an invalid hint is unknown, and a mapped port then wins over any
        // alternate port.
        if (!isValid()) {
            return "unknown";
        }
        if (this.mappedPort != null) {
            return "mapped";
        }
        Integer alternatePort = this.alternatePort;
        // Without an alternate port the state is unknown. Otherwise port 5000 with alternate 5000
        // gives same-port, and alternate 6000 gives varying-port.
        return alternatePort == null ? "unknown" : (alternatePort == null || alternatePort.intValue() != this.port) ? "varying-port" : "same-port";
    }

    /**
     * port must lie in 1 to 65535. Each optional port must be null or pass the range built from 1,
     * 65535 and step 1.
     */
    public final boolean isValid() {
        int port = this.port;
        if (1 <= port && port < 65536) {
            Integer alternatePort = this.alternatePort;
            if (alternatePort == null || new IntRange(1, 65535).contains(alternatePort)) {
                Integer mappedPort = this.mappedPort;
                if (mappedPort == null || new IntRange(1, 65535).contains(mappedPort)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortHint)) {
            return false;
        }
        PortHint portHint = (PortHint) obj;
        if (this.port != portHint.port || !Intrinsics.areEqual(this.alternatePort, portHint.alternatePort) || !Intrinsics.areEqual(this.mappedPort, portHint.mappedPort)) {
            return false;
        }
        return true;
    }

    /**
     * A null optional port adds 0, keeping the hash in line with equals.
     */
    public final int hashCode() {
        int hash = Integer.hashCode(this.port) * 31;
        Integer alternatePort = this.alternatePort;
        int alternateHash = (hash + (alternatePort == null ? 0 : alternatePort.hashCode())) * 31;
        Integer mappedPort = this.mappedPort;
        return alternateHash + (mappedPort != null ? mappedPort.hashCode() : 0);
    }

    /**
     * Uses the short label Hint rather than the class name.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Hint(port=");
        builder.append(this.port);
        builder.append(", alternatePort=");
        builder.append(this.alternatePort);
        builder.append(", mappedPort=");
        builder.append(this.mappedPort);
        builder.append(")");
        return builder.toString();
    }
}
