/*
 * Immutable single flag saying whether the host is missing; equality, hash and text form depend on
 * that flag alone.
 */
package app.net2;

public final class MicrophoneHostGate {
   public final boolean hostMissing;

   public MicrophoneHostGate(boolean hostMissing) {
      this.hostMissing = hostMissing;
   }

   @Override
   public final String toString() {
      return "MicrophoneHostGate(hostMissing=" + this.hostMissing + ")";
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false.
      return Boolean.hashCode(this.hostMissing);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MicrophoneHostGate)) {
         return false;
      } else {
         MicrophoneHostGate other = (MicrophoneHostGate)obj;
         return this.hostMissing == other.hostMissing;
      }
   }
}
