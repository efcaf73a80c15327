/*
 * Immutable port plan of a mode, a port list, a local socket count and a spread flag, compared
 * field by field.
 */
package app.net2;

import java.util.List;
import java.util.Objects;

public final class PortPlan {

    public final String mode;
    public final List ports;
    public final int localSockets;
    public final boolean spread;

    /**
     * With bit 4 set in defaultsMask, localSockets becomes 1, and spread is always false through
     * this constructor. E.g. mask 4 with 3 sockets gives 1, while mask 0 keeps 3.
     */
    public PortPlan(String mode, List ports, int localSockets, int defaultsMask) {
        // Bit 4 of the mask selects the default of one local socket.
        this(mode, ports, (defaultsMask & 4) != 0 ? 1 : localSockets, false);
    }

    public PortPlan(String mode, List ports, int localSockets, boolean spread) {
        this.mode = mode;
        this.ports = ports;
        this.localSockets = localSockets;
        this.spread = spread;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PortPlan)) return false;
        PortPlan that = (PortPlan) other;
        if (!Objects.equals(this.mode, that.mode)) return false;
        if (!Objects.equals(this.ports, that.ports)) return false;
        if (this.localSockets != that.localSockets) return false;
        if (this.spread != that.spread) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode dereferences ports, so it must be non-null here; a null mode hashes as 0.
        int result = mode == null ? 0 : mode.hashCode();
        result = result * 31 + ports.hashCode();
        result = result * 31 + Integer.hashCode(localSockets);
        result = result * 31 + (Boolean.hashCode(spread));
        return result;
    }

    @Override
    public String toString() {
        return "Plan(mode=" + this.mode + ", ports=" + this.ports + ", localSockets=" + this.localSockets + ", spread=" + this.spread + ")";
    }
}
