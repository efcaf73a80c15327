/*
 * Immutable description of one port mapping: status, protocol, internal and external ports, a
 * usable flag, a note and a reason. Only status is required to be non-null. The ports are boxed
 * Integers, so a missing port is null rather than 0. equals compares every field with the
 * null-tolerant areEqual, except the primitive usable flag, which it compares with ==.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v2.StringBuilderUtils;
import v4.Intrinsics;

public final class PortMappingView {
    public final boolean usable;
    public final Integer externalPort;
    public final String note;
    public final Integer internalPort;
    public final String reason;
    public final String status;
    public final String protocol;

    public PortMappingView(String status, String protocol, Integer internalPort, Integer externalPort, boolean usable, String note, String reason) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.protocol = protocol;
        this.internalPort = internalPort;
        this.externalPort = externalPort;
        this.usable = usable;
        this.note = note;
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMappingView)) {
            return false;
        }
        PortMappingView portMappingView = (PortMappingView) obj;
        return Intrinsics.areEqual(this.status, portMappingView.status) && Intrinsics.areEqual(this.protocol, portMappingView.protocol) && Intrinsics.areEqual(this.internalPort, portMappingView.internalPort) && Intrinsics.areEqual(this.externalPort, portMappingView.externalPort) && this.usable == portMappingView.usable && Intrinsics.areEqual(this.note, portMappingView.note) && Intrinsics.areEqual(this.reason, portMappingView.reason);
    }

    public final int hashCode() {
        // Builds the hash by the 31-multiplier chain in field order, counting null as 0; with
        // protocol and internalPort null, internalPortHash is ((s*31 + 0)*31 + 0)*31 = s*29791,
        // where s is status.hashCode().
        int statusHash = this.status.hashCode() * 31;
        String protocol = this.protocol;
        int protocolHash = (statusHash + (protocol == null ? 0 : protocol.hashCode())) * 31;
        Integer internalPort = this.internalPort;
        int internalPortHash = (protocolHash + (internalPort == null ? 0 : internalPort.hashCode())) * 31;
        Integer externalPort = this.externalPort;
        // usable is folded in through a helper before note and reason, keeping the same field
        // order as equals and the constructor.
        int usableHash = n0_2.f((internalPortHash + (externalPort == null ? 0 : externalPort.hashCode())) * 31, 31, this.usable);
        String note = this.note;
        int noteHash = (usableHash + (note == null ? 0 : note.hashCode())) * 31;
        String reason = this.reason;
        // reason is added without a final multiply, so it is the lowest-order term.
        return noteHash + (reason != null ? reason.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = StringBuilderUtils.startBuilder("View(status=", this.status, ", protocol=", this.protocol, ", internalPort=");
        sb.append(this.internalPort);
        sb.append(", externalPort=");
        sb.append(this.externalPort);
        sb.append(", usable=");
        sb.append(this.usable);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", reason=");
        return n0_2.r(sb, this.reason, ")");
    }
}
