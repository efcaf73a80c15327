/*
 * Immutable value holding a host string, a PIN string, a long time value and an InetAddress, with
 * equality, hashing and a readable string form all built over those same four fields.
 */
package app.net;

import java.net.InetAddress;
import kotlin.jvm.internal.Intrinsics;

public final class PairingEntry {
    public final InetAddress address;
    public final String host;
    public final String pin;
    public final long time;

    public PairingEntry(String host, String pin, long time, InetAddress address) {
        // All three reference arguments go through x4.j_2.f with their parameter names before any
        // field is set; time is a primitive and gets no such call.
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(address, "address");
        this.host = host;
        this.pin = pin;
        this.time = time;
        this.address = address;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairingEntry)) {
            return false;
        }
        PairingEntry pairingEntry = (PairingEntry) obj;
        if (!Intrinsics.areEqual(this.host, pairingEntry.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pin, pairingEntry.pin)) {
            return false;
        }
        // time is compared directly as a primitive, while the two strings and the address go
        // through Intrinsics.areEqual, and the first field that fails ends the comparison with false.
        if (this.time != pairingEntry.time) {
            return false;
        }
        return Intrinsics.areEqual(this.address, pairingEntry.address);
    }

    @Override
    public final int hashCode() {
        return this.address.hashCode() + ((((this.host.hashCode() * 31) + this.pin.hashCode()) * 31 + Long.hashCode(this.time)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Entry(host=").append(this.host).append(", pin=").append(this.pin).append(", time=");
        builder.append(this.time);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(")");
        return builder.toString();
    }
}
