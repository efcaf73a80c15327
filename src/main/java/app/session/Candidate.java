/*
 * Immutable value describing a network candidate by address, port, priority, overlay flag and
 * optional prefix length, with value-based equality and a readable toString.
 */
package app.session;

import java.util.Objects;

public final class Candidate {
     public final String address;
     public final int port;
     public final int priority;
     public final boolean overlay;
     public final Integer prefixLength;

     public Candidate(String address, int port, int priority, boolean overlay, Integer prefixLength) {
          this.address = address;
          this.port = port;
          this.priority = priority;
          this.overlay = overlay;
          this.prefixLength = prefixLength;
     }

     /**
      * Compares every field; address must be non-null here, while prefixLength may be null and is
      * compared null-safely.
      */
     public boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof Candidate)) {
               return false;
          }
          Candidate candidate = (Candidate) obj;
          return this.address.equals(candidate.address) && this.port == candidate.port && this.priority == candidate.priority && this.overlay == candidate.overlay && Objects.equals(this.prefixLength, candidate.prefixLength);
     }

     public int hashCode() {
          int f = androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.c(this.priority, androidx.lifecycle.n0_2.c(this.port, this.address.hashCode() * 31, 31), 31), 31, this.overlay), 31, false);
          Integer prefixLength = this.prefixLength;
          // A null prefix length adds nothing, so such a candidate hashes to the combined value of
          // the other fields alone.
          if (prefixLength == null) {
               return f;
          }
          return prefixLength.hashCode() + f;
     }

     public String toString() {
          // The text always prints selected=false, which is not backed by any field.
          return "Candidate(address=" + this.address + ", port=" + this.port + ", priority=" + this.priority + ", overlay=" + this.overlay + ", selected=false, prefixLength=" + this.prefixLength + ")";
     }
}
