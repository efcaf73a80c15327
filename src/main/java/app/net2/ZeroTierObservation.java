/*
 * Immutable snapshot of a ZeroTier state string and an optional network configuration, compared on
 * both fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class ZeroTierObservation {

    public final String state;
    public final String networkConfig;

    public ZeroTierObservation(String state, String networkConfig) {
        this.state = state;
        this.networkConfig = networkConfig;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZeroTierObservation)) {
            return false;
        }
        ZeroTierObservation other = (ZeroTierObservation) obj;
        return Intrinsics.areEqual(this.state, other.state) && Intrinsics.areEqual(this.networkConfig, other.networkConfig);
    }

    public int hashCode() {
        // state must be non-null for hashCode, while a null networkConfig hashes as 0.
        int result = this.state.hashCode();
        return (result * 31) + (this.networkConfig == null ? 0 : this.networkConfig.hashCode());
    }

    public String toString() {
        // Prints only whether networkConfig is present, which keeps the configuration content out
        // of toString output.
        return "ZeroTierObservation(state=" + this.state + ", networkConfigured=" + (this.networkConfig != null) + ")";
    }
}
