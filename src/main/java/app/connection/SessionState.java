/*
 * Holds, in final fields, the state that AvailabilityTracker and LoadCallback publish through a
 * Coordinator: availability, busy and deleting flags, an optional snapshot, a cleanup result and
 * an error. The mask constructor and copy build a new state from a few new values. Callers feed
 * those states into compareAndSet retry loops. equals compares all six fields.
 */
package app.connection;

import androidx.lifecycle.n0_2;
import app.session.PortMappingCleanupResult;
import app.session.PortMappingSnapshot;
import app.session.SelectionError;
import internal.Intrinsics;

public final class SessionState {
    public final boolean available;
    public final boolean busy;
    public final boolean deleting;
    public final SelectionError error;
    public final PortMappingSnapshot snapshot;
    public final PortMappingCleanupResult result;

    // bits 1 and 2 of the mask reset available and busy to false
    public SessionState(int mask, boolean available, boolean busy) {
        // Only bits 1 and 2 are read: mask 63 gives both flags false, while mask 60 keeps both
        // arguments. deleting is always false and the three object fields are always null.
        this((mask & 1) != 0 ? false : available, (mask & 2) != 0 ? false : busy, false, null, null, null);
    }

    public SessionState(boolean available, boolean busy, boolean deleting, PortMappingSnapshot snapshot, PortMappingCleanupResult result, SelectionError error) {
        this.available = available;
        this.busy = busy;
        this.deleting = deleting;
        this.snapshot = snapshot;
        this.result = result;
        this.error = error;
    }

    // each set mask bit keeps the old value of the matching field; error is always replaced
    public static SessionState copy(SessionState sessionState, boolean available, boolean busy, boolean deleting, PortMappingSnapshot snapshot, PortMappingCleanupResult result, SelectionError error, int mask) {
        // For example, mask 20 (16+4) keeps result and deleting and takes available, busy and
        // snapshot from the arguments. Bits above 16 have no effect.
        if ((mask & 1) != 0) {
            available = sessionState.available;
        }
        if ((mask & 2) != 0) {
            busy = sessionState.busy;
        }
        if ((mask & 4) != 0) {
            deleting = sessionState.deleting;
        }
        if ((mask & 8) != 0) {
            snapshot = sessionState.snapshot;
        }
        if ((mask & 16) != 0) {
            result = sessionState.result;
        }
        // To keep the old error, a caller must pass it back in itself, as refreshAvailability
        // does.
        return new SessionState(available, busy, deleting, snapshot, result, error);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionState)) {
            return false;
        }
        SessionState sessionState = (SessionState) other;
        // error is compared by reference, while snapshot and result are compared null-safely with
        // Intrinsics.areEqual.
        if (this.available != sessionState.available || this.busy != sessionState.busy || this.deleting != sessionState.deleting || !Intrinsics.areEqual(this.snapshot, sessionState.snapshot) || !Intrinsics.areEqual(this.result, sessionState.result) || this.error != sessionState.error) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Further down, a null snapshot, result or error adds 0 to the hash.
        int f = n0_2.f(n0_2.f(Boolean.hashCode(this.available) * 31, 31, this.busy), 31, this.deleting);
        PortMappingSnapshot portMappingSnapshot = this.snapshot;
        int hashCode = (f + (portMappingSnapshot == null ? 0 : portMappingSnapshot.hashCode())) * 31;
        PortMappingCleanupResult portMappingCleanupResult = this.result;
        int partial = (hashCode + (portMappingCleanupResult == null ? 0 : portMappingCleanupResult.hashCode())) * 31;
        SelectionError selectionError = this.error;
        return partial + (selectionError != null ? selectionError.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label is State(, not the class name.
        StringBuilder sb = new StringBuilder("State(available=");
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
        sb.append(')');
        return sb.toString();
    }
}
