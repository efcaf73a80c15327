/*
 * Immutable value describing one port mapping: a required status, an optional protocol, internal
 * and external ports, a note and a reason, plus a usable flag. equals, hashCode and toString all
 * cover the same seven fields, so two views with equal fields are interchangeable as map keys or
 * set members.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PortMappingView {
    public final String status;
    public final String protocol;
    public final Integer internalPort;
    public final Integer externalPort;
    public final boolean usable;
    public final String note;
    public final String reason;

    /**
     * Only status is checked for null; every other reference may be null.
     */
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

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PortMappingView)) {
            return false;
        }
        PortMappingView view = (PortMappingView) other;
        if (!Intrinsics.areEqual(this.status, view.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.protocol, view.protocol)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.internalPort, view.internalPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.externalPort, view.externalPort)) {
            return false;
        }
        if (this.usable != view.usable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, view.note)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, view.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the usual multiply-by-31 pattern; status is hashed with no null
        // test, and it is the one field the constructor passes to notNullParam.
        int result = this.status.hashCode() * 31;
        int h;
        String str = this.protocol;
        if (str == null) {
            h = 0;
        } else {
            h = str.hashCode();
        }
        int result2 = (result + h) * 31;
        Integer internal = this.internalPort;
        // h2 stays 0 unless reason is non-null; h is reused for every other nullable field, and
        // each null contributes 0.
        int h2 = 0;
        if (internal == null) {
            h = 0;
        } else {
            h = internal.hashCode();
        }
        int result3 = (result2 + h) * 31;
        if (this.externalPort != null) {
            h = this.externalPort.hashCode();
        } else {
            h = 0;
        }
        int result5 = ((result3 + h) * 31 + Boolean.hashCode(this.usable)) * 31;
        String str2 = this.note;
        if (str2 == null) {
            h = 0;
        } else {
            h = str2.hashCode();
        }
        int result6 = (result5 + h) * 31;
        String str3 = this.reason;
        if (str3 != null) {
            h2 = str3.hashCode();
        }
        return result6 + h2;
    }

    @Override
    public final String toString() {
        // The output starts with "View(status=" and lists the fields in declaration order.
        return new StringBuilder("View(status=").append(this.status).append(", protocol=").append(this.protocol).append(", internalPort=").append(this.internalPort)
                .append(", externalPort=").append(this.externalPort).append(", usable=").append(this.usable).append(", note=").append(this.note)
                .append(", reason=").append(this.reason).append(")").toString();
    }
}
