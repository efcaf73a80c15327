/*
 * Immutable view of port-mapping availability: whether the mapping can be used, whether work is in
 * progress, whether it is being deleted, and the latest snapshot, cleanup result and error.
 * Updates build a new State through copy$default, whose bit mask picks which fields are kept from
 * the current value.
 */
package app.session2;

import app.net2.LoadStatus;
import app.net2.PortMappingCleanupResult;
import app.net2.PortMappingSnapshot;
import kotlin.jvm.internal.Intrinsics;

public final class State {
    public final boolean available;
    public final boolean busy;
    public final boolean deleting;
    public final PortMappingSnapshot snapshot;
    public final PortMappingCleanupResult result;
    public final LoadStatus error;

    /** Bit 1 clears [available], bit 2 clears [busy]; the rest start empty. */
    public State(int mask, boolean available, boolean busy) {
        // With mask 63 both low bits are set, so available and busy are false whatever is passed.
        // With mask 60 neither bit is set, so both arguments are used. deleting, snapshot, result
        // and error always start false or null.
        this((mask & 1) != 0 ? false : available, (mask & 2) != 0 ? false : busy, false, null, null, null);
    }

    public State(boolean available, boolean busy, boolean deleting, PortMappingSnapshot snapshot, PortMappingCleanupResult result, LoadStatus error) {
        this.available = available;
        this.busy = busy;
        this.deleting = deleting;
        this.snapshot = snapshot;
        this.result = result;
        this.error = error;
    }

    /** Masked bits 1..16 keep the current value; [error] is always taken from the argument. */
    public static State copy$default(final State state, final boolean b, final boolean b2, final boolean b3, final PortMappingSnapshot portMappingSnapshot, final PortMappingCleanupResult portMappingCleanupResult, final LoadStatus s, final int n) {
        // With mask 1, available is kept and busy, deleting, snapshot and result come from the
        // arguments. With mask 20 (16 plus 4), deleting and result are kept and available, busy
        // and snapshot come from the arguments.
        final boolean available = (n & 0x1) != 0x0 ? state.available : b;
        final boolean busy = (n & 0x2) != 0x0 ? state.busy : b2;
        final boolean deleting = (n & 0x4) != 0x0 ? state.deleting : b3;
        PortMappingSnapshot snapshot;
        if ((n & 0x8) != 0x0) {
            snapshot = state.snapshot;
        }
        else {
            snapshot = portMappingSnapshot;
        }
        PortMappingCleanupResult result;
        if ((n & 0x10) != 0x0) {
            result = state.result;
        }
        else {
            result = portMappingCleanupResult;
        }
        return new State(available, busy, deleting, snapshot, result, s);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof State)) {
            return false;
        }
        final State state = (State)o;
        // The error is compared by reference with ==, while snapshot and result go through
        // Intrinsics.areEqual.
        return this.available == state.available && this.busy == state.busy && this.deleting == state.deleting && Intrinsics.areEqual(this.snapshot, state.snapshot) && Intrinsics.areEqual(this.result, state.result) && this.error == state.error;
    }

    @Override
    public int hashCode() {
        int n = Boolean.hashCode(this.available);
        final int n2 = Boolean.hashCode(this.busy);
        final int n3 = Boolean.hashCode(this.deleting);
        final PortMappingSnapshot snapshot = this.snapshot;
        // A null snapshot, result or error contributes 0; the error's share stays 0 unless error
        // is non-null.
        int hashCode = 0;
        int hashCode2;
        if (snapshot == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = snapshot.hashCode();
        }
        final PortMappingCleanupResult result = this.result;
        int hashCode3;
        if (result == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = result.hashCode();
        }
        final LoadStatus error = this.error;
        if (error != null) {
            hashCode = error.hashCode();
        }
        // Fields are combined with multiplier 31 in declaration order, the same order in which
        // equals checks them.
        return (((((n * 31 + n2) * 31 + n3) * 31 + hashCode2) * 31 + hashCode3) * 31) + hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("State(available=");
        sb.append(this.available);
        sb.append(", busy=");
        sb.append(this.busy);
        sb.append(", deleting=");
        sb.append(this.deleting);
        sb.append(", snapshot=");
        sb.append(this.snapshot);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
