/*
 * Immutable value of a mode, a list of ports and a local socket count, with field-wise equality
 * and hashing.
 */
package app.session;

import java.util.List;

public final class Plan {

    public final String mode;
    public final List ports;
    public final int localSockets;

    /**
     * Arguments come in a different order from the fields: localSockets first, then mode, then
     * ports.
     */
    public Plan(int localSockets, String mode, List ports) {
        v4.j_2.e(ports, "ports");
        this.mode = mode;
        this.ports = ports;
        this.localSockets = localSockets;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Plan)) {
            return false;
        }
        Plan plan = (Plan) obj;
        // Compares in the order mode, ports, localSockets, the same order hashCode combines them.
        return v4.j_2.a(this.mode, plan.mode) && v4.j_2.a(this.ports, plan.ports) && this.localSockets == plan.localSockets;
    }

    public final int hashCode() {
        // mode may be null, since only ports is passed to the constructor check; a null mode hashes
        // as 0.
        return Integer.hashCode(this.localSockets) + androidx.lifecycle.n0_2.e((this.mode == null ? 0 : this.mode.hashCode()) * 31, 31, this.ports);
    }

    public final String toString() {
        return "Plan(mode=" + this.mode + ", ports=" + this.ports + ", localSockets=" + this.localSockets + ")";
    }
}
