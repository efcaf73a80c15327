/*
 * Value key that pairs a network handle with a local address. Two keys are equal only when both
 * fields match. For example, handle 1 with "a" hashes to 31 * 1 + 97 = 128.
 */
package app.connection;

import kotlin.jvm.internal.Intrinsics;

public final class BindingKey {
    public final String localAddress;
    public final long handle;

    public BindingKey(long handle, String localAddress) {
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        this.handle = handle;
        this.localAddress = localAddress;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindingKey)) {
            return false;
        }
        BindingKey bindingKey = (BindingKey) obj;
        if (this.handle != bindingKey.handle) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localAddress, bindingKey.localAddress)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.localAddress.hashCode() + (Long.hashCode(this.handle) * 31);
    }

    public final String toString() {
        return "BindingKey(handle=" + this.handle + ", localAddress=" + this.localAddress + ")";
    }
}
