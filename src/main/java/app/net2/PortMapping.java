/*
 * Immutable record of a mapped external port and its lifetime in seconds, compared on both values.
 */
package app.net2;

public final class PortMapping {

    public final int externalPort;
    public final long lifetimeSeconds;

    public PortMapping(int externalPort, long lifetimeSeconds) {
        this.externalPort = externalPort;
        this.lifetimeSeconds = lifetimeSeconds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMapping)) {
            return false;
        }
        PortMapping other = (PortMapping) obj;
        if (this.externalPort != other.externalPort) {
            return false;
        }
        return this.lifetimeSeconds == other.lifetimeSeconds;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.externalPort);
        // Long.hashCode folds both halves of the lifetime, so lifetimes beyond the int range still
        // affect the hash.
        return (result * 31) + Long.hashCode(this.lifetimeSeconds);
    }

    public String toString() {
        // toString labels the value Mapped rather than using the class name.
        return "Mapped(externalPort=" + this.externalPort + ", lifetimeSeconds=" + this.lifetimeSeconds + ")";
    }
}
