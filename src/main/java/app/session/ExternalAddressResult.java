/*
 * Immutable value pairing an external address string with a pcpOnly flag. Equality, hash and text
 * are all built from both fields, and the address may be null.
 */
package app.session;

import v4.Intrinsics;

public final class ExternalAddressResult {
    public final String externalAddress;
    public final boolean pcpOnly;

    public ExternalAddressResult(String externalAddress, boolean pcpOnly) {
        this.pcpOnly = pcpOnly;
        this.externalAddress = externalAddress;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExternalAddressResult)) {
            return false;
        }
        ExternalAddressResult that = (ExternalAddressResult) other;
        if (this.pcpOnly != that.pcpOnly) {
            return false;
        }
        if (Intrinsics.a(this.externalAddress, that.externalAddress)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is the flag's hash times 31 plus the address hash, with a null address counting
        // as 0. For example, pcpOnly true with a null address gives 1231 * 31 = 38161.
        int hashCode = Boolean.hashCode(this.pcpOnly) * 31;
        String address = this.externalAddress;
        return hashCode + (address == null ? 0 : address.hashCode());
    }

    public final String toString() {
        boolean pcpOnly = this.pcpOnly;
        return "ExternalAddress(pcpOnly=" + pcpOnly + ", externalAddress=" + this.externalAddress + ")";
    }
}
