/*
 * Holds two nullable Long measurements, tlsMs and udpMs, with value equality over both.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Probe2 {
    public final Long tlsMs;
    public final Long udpMs;

    public Probe2(Long tlsMs, Long udpMs) {
        this.tlsMs = tlsMs;
        this.udpMs = udpMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Probe2)) {
            return false;
        }
        Probe2 probe2 = (Probe2) obj;
        return Intrinsics.areEqual(this.tlsMs, probe2.tlsMs) && Intrinsics.areEqual(this.udpMs, probe2.udpMs);
    }

    /**
     * A null field contributes 0. For example, tlsMs null and udpMs 5 give 0*31 + Long.hashCode(5)
     * = 5.
     */
    public final int hashCode() {
        Long tls = this.tlsMs;
        int udpHash = 0;
        int hashCode = (tls == null ? 0 : tls.hashCode()) * 31;
        Long udp = this.udpMs;
        if (udp != null) {
            udpHash = udp.hashCode();
        }
        return hashCode + udpHash;
    }

    /**
     * The printed name is "Probe", not the class name.
     */
    public final String toString() {
        return "Probe(tlsMs=" + this.tlsMs + ", udpMs=" + this.udpMs + ")";
    }
}
