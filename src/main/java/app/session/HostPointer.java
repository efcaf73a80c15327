/*
 * Immutable value telling whether the host pointer is relative and, optionally, where it is as a
 * Position.
 */
package app.session;

import java.util.Objects;

public final class HostPointer {
     /**
      * Shared default with relative false and a null position; equals matches any other instance
      * built from the same two values.
      */
     public static final HostPointer EMPTY = new HostPointer(false, null);
     public final boolean relative;
     public final Position position;

     public HostPointer(boolean relative, Position position) {
          this.relative = relative;
          this.position = position;
     }

     public boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof HostPointer)) {
               return false;
          }
          HostPointer hostPointer = (HostPointer) obj;
          return this.relative == hostPointer.relative && Objects.equals(this.position, hostPointer.position);
     }

     public int hashCode() {
          // Boolean.hashCode gives 1231 for true and 1237 for false, and a null position adds 0,
          // so EMPTY hashes to 1237 * 31 = 38347.
          int hashCode = Boolean.hashCode(this.relative) * 31;
          Position position = this.position;
          return hashCode + (position == null ? 0 : position.hashCode());
     }

     public String toString() {
          return "HostPointer(relative=" + this.relative + ", position=" + this.position + ")";
     }
}
