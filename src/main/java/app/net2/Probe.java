/*
 * Immutable probe description: a token plus optional UDP and observer ports, with value equality
 * over all three.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Probe {
    public final String token;
    public final Integer udpPort;
    public final Integer observerPort;

    public Probe(String token, Integer udpPort, Integer observerPort) {
        this.token = token;
        this.udpPort = udpPort;
        this.observerPort = observerPort;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Probe)) {
            return false;
        }
        Probe probe = (Probe) other;
        // All three fields go through null-safe equality, so two probes with both ports absent
        // compare equal when their tokens match.
        if (!Intrinsics.areEqual(this.token, probe.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.udpPort, probe.udpPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.observerPort, probe.observerPort)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // token is dereferenced and must be non-null, while absent ports contribute 0. So
        // Probe("t", null, null) hashes to 116 * 961 = 111476.
        int result = this.token.hashCode() * 31;
        Integer udp = this.udpPort;
        int observerHash = 0;
        int result2 = (result + (udp == null ? 0 : udp.hashCode())) * 31;
        Integer observer = this.observerPort;
        if (observer != null) {
            observerHash = observer.hashCode();
        }
        return result2 + observerHash;
    }

    @Override
    public final String toString() {
        return "Probe(token=" + this.token + ", udpPort=" + this.udpPort + ", observerPort=" + this.observerPort + ")";
    }
}
