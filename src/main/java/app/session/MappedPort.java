/*
 * Immutable value of an external port and a lifetime in seconds, compared and hashed on both
 * fields.
 */
package app.session;

public final class MappedPort {
    public final int externalPort;
    public final long lifetimeSeconds;

    public MappedPort(int externalPort, long lifetimeSeconds) {
        this.externalPort = externalPort;
        this.lifetimeSeconds = lifetimeSeconds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MappedPort)) {
            return false;
        }
        MappedPort that = (MappedPort) other;
        if (this.externalPort != that.externalPort) {
            return false;
        }
        if (this.lifetimeSeconds == that.lifetimeSeconds) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Example: port 5000 with lifetime 7200 gives 5000 * 31 + 7200 = 162200, because the int
        // and long hashes of these small non-negative values equal the values themselves.
        int hashCode = Integer.hashCode(this.externalPort) * 31;
        return Long.hashCode(this.lifetimeSeconds) + hashCode;
    }

    public final String toString() {
        return "Mapped(externalPort=" + this.externalPort + ", lifetimeSeconds=" + this.lifetimeSeconds + ")";
    }
}
