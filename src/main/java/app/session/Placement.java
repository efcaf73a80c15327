/*
 * Immutable value holding a position, a size and a hidden flag, with equality, hashing and text
 * form covering all four fields.
 */
package app.session;

public final class Placement {
   public final double x;
   public final double y;
   public final double size;
   public final boolean hidden;

   public Placement(double x, double y, double size, boolean hidden) {
      this.x = x;
      this.y = y;
      this.size = size;
      this.hidden = hidden;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Placement)) {
         return false;
      } else {
         Placement placement = (Placement)other;
         // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==;
         // hashCode uses Double.hashCode, which agrees with it, so equal placements hash alike.
         if (Double.compare(this.x, placement.x) != 0) {
            return false;
         } else if (Double.compare(this.y, placement.y) != 0) {
            return false;
         } else if (Double.compare(this.size, placement.size) != 0) {
            return false;
         } else {
            return this.hidden == placement.hidden;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Fields are folded in the same order that equals checks them, each step multiplying by 31.
      int result = Double.hashCode(this.x);
      result = (result * 31 + Double.hashCode(this.y)) * 31 + Double.hashCode(this.size);
      return result * 31 + Boolean.hashCode(this.hidden);
   }

   @Override
   public final String toString() {
      return "Placement(x=" + this.x + ", y=" + this.y + ", size=" + this.size + ", hidden=" + this.hidden + ")";
   }
}
