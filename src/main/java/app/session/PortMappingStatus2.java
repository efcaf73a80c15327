/*
 * Reports the state of a port mapping attempt together with whatever details are known: protocol,
 * internal and external endpoints, lifetime, and an error or reason text. Only state is passed to
 * v4.j_2.e at construction; every other field is a nullable reference, with boxed Integer and Long
 * types so that a missing number can be represented.
 */
package app.session;

public final class PortMappingStatus2 {
    public final String state;
    public final String protocol;
    public final String internalAddress;
    public final Integer internalPort;
    public final Integer externalPort;
    public final String externalAddress;
    public final Long lifetimeSeconds;
    public final String error;
    public final String reason;

    public PortMappingStatus2(String state, String protocol, String internalAddress, Integer internalPort, Integer externalPort, String externalAddress, Long lifetimeSeconds, String error, String reason) {
        v4.j_2.e(state, "state");
        this.state = state;
        this.protocol = protocol;
        this.internalAddress = internalAddress;
        this.internalPort = internalPort;
        this.externalPort = externalPort;
        this.externalAddress = externalAddress;
        this.lifetimeSeconds = lifetimeSeconds;
        this.error = error;
        this.reason = reason;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Every field, state included, goes through v4.j_2.a in declaration order.
            return (obj instanceof PortMappingStatus2) && v4.j_2.a(this.state, ((PortMappingStatus2) obj).state) && v4.j_2.a(this.protocol, ((PortMappingStatus2) obj).protocol) && v4.j_2.a(this.internalAddress, ((PortMappingStatus2) obj).internalAddress) && v4.j_2.a(this.internalPort, ((PortMappingStatus2) obj).internalPort) && v4.j_2.a(this.externalPort, ((PortMappingStatus2) obj).externalPort) && v4.j_2.a(this.externalAddress, ((PortMappingStatus2) obj).externalAddress) && v4.j_2.a(this.lifetimeSeconds, ((PortMappingStatus2) obj).lifetimeSeconds) && v4.j_2.a(this.error, ((PortMappingStatus2) obj).error) && v4.j_2.a(this.reason, ((PortMappingStatus2) obj).reason);
        }
        return true;
    }

    public int hashCode() {
        // Starts from state.hashCode(), called directly, then folds the eight optional fields in
        // declaration order with each null adding 0; a status with only state set therefore hashes
        // to state.hashCode() * 31^8, wrapped to int.
        return (((((((((((((((this.state.hashCode() * 31) + (this.protocol == null ? 0 : this.protocol.hashCode())) * 31) + (this.internalAddress == null ? 0 : this.internalAddress.hashCode())) * 31) + (this.internalPort == null ? 0 : this.internalPort.hashCode())) * 31) + (this.externalPort == null ? 0 : this.externalPort.hashCode())) * 31) + (this.externalAddress == null ? 0 : this.externalAddress.hashCode())) * 31) + (this.lifetimeSeconds == null ? 0 : this.lifetimeSeconds.hashCode())) * 31) + (this.error == null ? 0 : this.error.hashCode())) * 31) + (this.reason != null ? this.reason.hashCode() : 0);
    }

    public String toString() {
        // The printed prefix is PortMappingStatus without the trailing 2, so logs show that name
        // for this class.
        return "PortMappingStatus(state=" + this.state + ", protocol=" + this.protocol + ", internalAddress=" + this.internalAddress + ", internalPort=" + this.internalPort + ", externalPort=" + this.externalPort + ", externalAddress=" + this.externalAddress + ", lifetimeSeconds=" + this.lifetimeSeconds + ", error=" + this.error + ", reason=" + this.reason + ")";
    }
}
