/*
 * Immutable value tying a link and a gateway backend to an address and an expiry time, with
 * equality over all four fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class TableContext {
    public final GatewayEntry link;
    public final UpnpGateway backend;
    public final String address;
    /**
     * Compared and hashed as a plain long; this class performs no expiry check.
     */
    public final long expires;

    public TableContext(GatewayEntry link, UpnpGateway backend, String address, long expires) {
        this.link = link;
        this.backend = backend;
        this.address = address;
        this.expires = expires;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableContext)) {
            return false;
        }
        TableContext tableContext = (TableContext) other;
        return Intrinsics.areEqual(this.link, tableContext.link) && Intrinsics.areEqual(this.backend, tableContext.backend) && Intrinsics.areEqual(this.address, tableContext.address) && this.expires == tableContext.expires;
    }

    /**
     * Calls hashCode on link and backend directly, so both must be non-null; expires is added
     * last.
     */
    public final int hashCode() {
        return Long.hashCode(this.expires) + ((this.backend.hashCode() + (this.link.hashCode() * 31)) * 31 + this.address.hashCode()) * 31;
    }

    public final String toString() {
        return "TableContext(link=" + this.link + ", backend=" + this.backend + ", address=" + this.address + ", expires=" + this.expires + ")";
    }
}
