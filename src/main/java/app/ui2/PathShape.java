package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * An icon shape given as SVG path data, compared by that data only.
 */
public final class PathShape extends Shape {

   public final String pathData;

   public PathShape(String pathData) {
      this.pathData = pathData;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof PathShape)) return false;
      PathShape that = (PathShape)other;
      if (!Intrinsics.areEqual(this.pathData, that.pathData)) return false;
      return true;
   }

   /**
    * Returns a hash code value for the object.
    */
   @Override
   public final int hashCode() {
      // pathData must be non-null here, although equals accepts null data.
      return this.pathData.hashCode();
   }

   /**
    * Returns a string representation of the object.
    */
   @Override
   public final String toString() {
      return "Path(d=" + this.pathData + ")";
   }
}
