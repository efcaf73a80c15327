/*
 * Six long counters captured together with an at value: video bytes, fragments received and lost,
 * and frames completed and lost. Values are set once in the constructor and never change. equals
 * compares all six fields and hashCode combines them in a 31-multiplier chain, so instances
 * compare by value.
 */
package app.connection;

import androidx.lifecycle.n0_2;

/**
 * Any long values are accepted. Nothing checks that the counters are non-negative or consistent
 * with one another.
 */
public final class StreamCounters {
   /**
    * at takes part in equals and hashCode, so two readings with identical counts but different at
    * values are unequal.
    */
   public final long at;
   public final long videoBytes;
   public final long fragmentsReceived;
   public final long fragmentsLost;
   public final long framesComplete;
   public final long framesLost;

   public StreamCounters(long at, long videoBytes, long fragmentsReceived, long fragmentsLost, long framesComplete, long framesLost) {
      this.at = at;
      this.videoBytes = videoBytes;
      this.fragmentsReceived = fragmentsReceived;
      this.fragmentsLost = fragmentsLost;
      this.framesComplete = framesComplete;
      this.framesLost = framesLost;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StreamCounters)) {
         return false;
      } else {
         StreamCounters that = (StreamCounters)other;
         // The fields are compared in declaration order, and the first differing one returns
         // false.
         if (this.at != that.at) {
            return false;
         } else if (this.videoBytes != that.videoBytes) {
            return false;
         } else if (this.fragmentsReceived != that.fragmentsReceived) {
            return false;
         } else if (this.fragmentsLost != that.fragmentsLost) {
            return false;
         } else if (this.framesComplete != that.framesComplete) {
            return false;
         } else if (this.framesLost != that.framesLost) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Long.hashCode XORs the two 32-bit halves of a value. For example, at = 1L << 32 gives (1L
      // << 32) ^ 1, which truncates to 1, the same hash as at = 1.
      int result = Long.hashCode(this.at) * 31;
      result = n0_2.g(this.videoBytes, result, 31);
      result = n0_2.g(this.fragmentsReceived, result, 31);
      result = n0_2.g(this.fragmentsLost, result, 31);
      result = n0_2.g(this.framesComplete, result, 31);
      // framesLost is added without a further multiply and so closes the chain.
      return Long.hashCode(this.framesLost) + result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The output is labelled Counters rather than with the class name.
      builder.append("Counters(at=");
      builder.append(this.at);
      builder.append(", videoBytes=");
      builder.append(this.videoBytes);
      builder.append(", fragmentsReceived=");
      builder.append(this.fragmentsReceived);
      builder.append(", fragmentsLost=");
      builder.append(this.fragmentsLost);
      builder.append(", framesComplete=");
      builder.append(this.framesComplete);
      builder.append(", framesLost=");
      builder.append(this.framesLost);
      builder.append(')');
      return builder.toString();
   }
}
