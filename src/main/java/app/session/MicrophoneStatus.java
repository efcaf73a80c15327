/*
 * Immutable report on microphone readiness: whether it is ready, which backend and device, the
 * default input and why it may be missing. The static patterns and statuses set describe accepted
 * backend names, lowercase ids and status words; the constructor does not check its arguments
 * against them.
 */
package app.session;

import java.util.Objects;
import java.util.Set;

import app.text.Regex;
import i4.Sets;

public final class MicrophoneStatus {
     /**
      * Backend names are 1–32 characters of letters, digits, dot, underscore or hyphen,
      * case-sensitive.
      */
     public static final Regex backendPattern = new Regex("^[A-Za-z0-9._-]{1,32}$");
     /**
      * Ids allow only lowercase letters, digits and hyphens, 1–32 long, so uppercase input fails.
      */
     public static final Regex idPattern = new Regex("^[a-z0-9-]{1,32}$");
     /**
      * Exactly four accepted status words; membership is by string equality.
      */
     public static final Set statuses = Sets.of(new String[]{"active", "restored", "unavailable", "user-overridden"});
     public final boolean ready;
     public final String backend;
     public final String device;
     public final String defaultInput;
     public final String missingReason;

     public MicrophoneStatus(boolean ready, String backend, String device, String defaultInput, String missingReason) {
          this.ready = ready;
          this.backend = backend;
          this.device = device;
          this.defaultInput = defaultInput;
          this.missingReason = missingReason;
     }

     public boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof MicrophoneStatus)) {
               return false;
          }
          MicrophoneStatus microphoneStatus = (MicrophoneStatus) obj;
          // Every string field compares null-safely, so two statuses with the same fields left
          // null are equal.
          return this.ready == microphoneStatus.ready && Objects.equals(this.backend, microphoneStatus.backend) && Objects.equals(this.device, microphoneStatus.device) && Objects.equals(this.defaultInput, microphoneStatus.defaultInput) && Objects.equals(this.missingReason, microphoneStatus.missingReason);
     }

     public int hashCode() {
          int d = androidx.lifecycle.n0_2.d(androidx.lifecycle.n0_2.d(Boolean.hashCode(this.ready) * 31, 31, this.backend), 31, this.device);
          String defaultInput = this.defaultInput;
          int i = 0;
          // defaultInput and missingReason contribute 0 when null, so either may be absent without
          // breaking hashing.
          int hashCode = (d + (defaultInput == null ? 0 : defaultInput.hashCode())) * 31;
          String missingReason = this.missingReason;
          if (missingReason != null) {
               i = missingReason.hashCode();
          }
          return hashCode + i;
     }

     public String toString() {
          StringBuilder builder = new StringBuilder("MicrophoneStatus(ready=");
          builder.append(this.ready);
          builder.append(", backend=");
          builder.append(this.backend);
          builder.append(", device=");
          androidx.lifecycle.n0_2.z(builder, this.device, ", defaultInput=", this.defaultInput, ", missingReason=");
          return androidx.lifecycle.n0_2.r(builder, this.missingReason, ")");
     }
}
