/*
 * Immutable microphone status holding readiness, backend, selected device, default input and an
 * optional reason the microphone is missing. It also holds shared patterns for device and backend
 * names, and the set of accepted state words. withFallback borrows a missing reason from another
 * status. Equality and hash cover all five fields.
 */
package app.net2;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Set;
import kotlin.text.Regex;

public final class MicrophoneStatus {
    /**
     * Device names are 1 to 32 letters, digits, dots, underscores or dashes. Backend names use
     * only lowercase letters, digits and dashes.
     */
    public static final Regex deviceNamePattern = new Regex("^[A-Za-z0-9._-]{1,32}$");
    public static final Regex backendPattern = new Regex("^[a-z0-9-]{1,32}$");
    public static final Set validStates = SetsKt.setOf(new String[]{"active", "restored", "unavailable", "user-overridden"});
    public final String backend;
    public final String defaultInput;
    public final String device;
    public final String missingReason;
    public final boolean ready;

    public MicrophoneStatus(String backend, String device, String defaultInput, String missingReason, boolean ready) {
        // Only backend is checked; device, defaultInput and missingReason may be null.
        Intrinsics.checkNotNullParameter(backend, "backend");
        this.ready = ready;
        this.backend = backend;
        this.device = device;
        this.defaultInput = defaultInput;
        this.missingReason = missingReason;
    }

    // Takes the other status's missing reason when this one is not ready and has none.
    public final MicrophoneStatus withFallback(MicrophoneStatus microphoneStatus) {
        boolean ready = this.ready;
        if (!ready && this.missingReason == null) {
            String reason = microphoneStatus == null ? null : microphoneStatus.missingReason;
            if (reason != null) {
                return new MicrophoneStatus(this.backend, this.device, this.defaultInput, microphoneStatus.missingReason, ready);
            }
        }
        // A status that is ready or already has a reason comes back unchanged, as does one whose
        // source is null or carries no reason. A merge builds a new object, so neither input is
        // modified.
        return this;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MicrophoneStatus)) {
            return false;
        }
        MicrophoneStatus microphoneStatus = (MicrophoneStatus) obj;
        return this.ready == microphoneStatus.ready && Intrinsics.areEqual(this.backend, microphoneStatus.backend) && Intrinsics.areEqual(this.device, microphoneStatus.device) && Intrinsics.areEqual(this.defaultInput, microphoneStatus.defaultInput) && Intrinsics.areEqual(this.missingReason, microphoneStatus.missingReason);
    }

    public final int hashCode() {
        // Fields are folded in the order ready, backend, device, defaultInput, missingReason with
        // multiplier 31, and a null text field adds 0.
        int result = ((Boolean.hashCode(this.ready) * 31 + this.backend.hashCode()) * 31 + (this.device == null ? 0 : this.device.hashCode())) * 31;
        String input = this.defaultInput;
        int hashCode = (result + (input == null ? 0 : input.hashCode())) * 31;
        String reason = this.missingReason;
        return hashCode + (reason != null ? reason.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MicrophoneStatus(ready=");
        sb.append(this.ready);
        sb.append(", backend=");
        sb.append(this.backend);
        sb.append(", device=");
        // The helper receives device, the defaultInput label, its value and the missingReason
        // label in output order.
        sb.append(this.device).append(", defaultInput=").append(this.defaultInput).append(", missingReason=");
        return sb.append(this.missingReason).append(")").toString();
    }
}
