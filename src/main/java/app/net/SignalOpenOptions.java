package app.net;


import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class SignalOpenOptions {
    public final boolean allowDnsFallback;
    public final Set allowedPins;
    public final long maxOpeningMs;
    public final String nodeId;

    public SignalOpenOptions(String nodeId, Set allowedPins, boolean allowDnsFallback, long maxOpeningMs) {
        this.nodeId = nodeId;
        this.allowedPins = allowedPins;
        this.allowDnsFallback = allowDnsFallback;
        this.maxOpeningMs = maxOpeningMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignalOpenOptions)) {
            return false;
        }
        SignalOpenOptions other = (SignalOpenOptions) obj;
        if (!Intrinsics.areEqual(this.nodeId, other.nodeId) || !Intrinsics.areEqual(this.allowedPins, other.allowedPins) || this.allowDnsFallback != other.allowDnsFallback || this.maxOpeningMs != other.maxOpeningMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.nodeId;
        int i;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        return Long.hashCode(this.maxOpeningMs) + (((this.allowedPins.hashCode() + (i * 31)) * 31 + Boolean.hashCode(this.allowDnsFallback)) * 31);
    }

    @Override
    public final String toString() {
        return "SignalOpenOptions(nodeId=" + this.nodeId + ", allowedPins=" + this.allowedPins + ", allowDnsFallback=" + this.allowDnsFallback + ", maxOpeningMs="
                + this.maxOpeningMs + ")";
    }
}
