/*
 * Value object for a port mapping result: external address and port, a lifetime in seconds, and a
 * pmpOnly flag.
 */
package app.session;

public final class PcpMapped {
    public final boolean pmpOnly;
    public final int externalPort;
    public final String externalAddress;
    public final long lifetimeSeconds;

    public PcpMapped(boolean pmpOnly, int externalPort, String externalAddress, long lifetimeSeconds) {
        this.pmpOnly = pmpOnly;
        this.externalPort = externalPort;
        this.externalAddress = externalAddress;
        this.lifetimeSeconds = lifetimeSeconds;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PcpMapped) && this.pmpOnly == ((PcpMapped) obj).pmpOnly && this.externalPort == ((PcpMapped) obj).externalPort && v4.j_2.a(this.externalAddress, ((PcpMapped) obj).externalAddress) && this.lifetimeSeconds == ((PcpMapped) obj).lifetimeSeconds;
        }
        return true;
    }

    public int hashCode() {
        // Folds pmpOnly then externalPort with the usual 31 multiplier; pmpOnly false with port
        // 5000 gives (1237 * 31 + 5000) * 31 = 43347 * 31 = 1343757 before the address is added.
        int hashCode = 31 * ((Boolean.hashCode(this.pmpOnly) * 31) + Integer.hashCode(this.externalPort));
        String externalAddress = this.externalAddress;
        // A null externalAddress adds 0; Long.hashCode equals the lifetime itself for any value
        // from 0 up to Integer.MAX_VALUE.
        return ((hashCode + (externalAddress == null ? 0 : externalAddress.hashCode())) * 31) + Long.hashCode(this.lifetimeSeconds);
    }

    public String toString() {
        return "PcpMapped(pmpOnly=" + this.pmpOnly + ", externalPort=" + this.externalPort + ", externalAddress=" + this.externalAddress + ", lifetimeSeconds=" + this.lifetimeSeconds + ")";
    }
}
