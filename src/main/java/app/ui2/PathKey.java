package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A key compared by path only.
 */
public final class PathKey extends Shape {

   public final String path;

   public PathKey(String path) {
      this.path = path;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof PathKey)) return false;
      PathKey that = (PathKey)other;
      if (!Intrinsics.areEqual(this.path, that.path)) return false;
      return true;
   }

   /**
    * Returns a hash code value for the object.
    */
   @Override
   public final int hashCode() {
      // path must be non-null here, although equals accepts null paths.
      return this.path.hashCode();
   }

   /**
    * Returns a string representation of the object.
    */
   @Override
   public final String toString() {
      return "Path(d=" + this.path + ")";
   }
}
