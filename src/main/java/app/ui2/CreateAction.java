/*
 * Carries a placements map as a Repository subtype, and LayoutUpdate reads that map when it adds a
 * new scheme. Equality, hash code and text all depend only on the map.
 */
package app.ui2;

import java.util.Map;
import v4.Intrinsics;

public final class CreateAction extends Repository {
   public final Map placements;

   public CreateAction(Map placements) {
      super();
      this.placements = placements;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof CreateAction) {
            CreateAction action = (CreateAction)other;
            if (Intrinsics.a(this.placements, action.placements)) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // A null placements map makes this throw NullPointerException.
      return this.placements.hashCode();
   }

   @Override
   public final String toString() {
      return "Create(placements=" + this.placements + ")";
   }
}
