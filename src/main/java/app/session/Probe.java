/*
 * Holds a token with an optional UDP port and an optional observer port.
 */
package app.session;

public final class Probe {
    public final String token;
    public final Integer udpPort;
    public final Integer observerPort;

    public Probe(String token, Integer udpPort, Integer observerPort) {
        this.token = token;
        this.udpPort = udpPort;
        this.observerPort = observerPort;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Probe) && v4.j_2.a(this.token, ((Probe) obj).token) && v4.j_2.a(this.udpPort, ((Probe) obj).udpPort) && v4.j_2.a(this.observerPort, ((Probe) obj).observerPort);
        }
        return true;
    }

    public int hashCode() {
        // token is dereferenced directly and so must be non-null to hash, while a null port adds
        // 0; a token t with both ports null hashes to t.hashCode() * 961.
        return (((this.token.hashCode() * 31) + (this.udpPort == null ? 0 : this.udpPort.hashCode())) * 31) + (this.observerPort != null ? this.observerPort.hashCode() : 0);
    }

    public String toString() {
        return "Probe(token=" + this.token + ", udpPort=" + this.udpPort + ", observerPort=" + this.observerPort + ")";
    }
}
