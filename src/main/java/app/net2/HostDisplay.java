/*
 * Immutable description of a host display: index, name, pixel size, refresh rate, and primary and
 * virtual flags. Equality, hash and text form all cover the same seven fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class HostDisplay {
   public final int index;
   public final String name;
   public final int width;
   public final int height;
   public final int refreshRate;
   public final boolean primary;
   public final boolean virtual;

   public HostDisplay(int index, String name, int width, int height, int refreshRate, boolean primary, boolean virtual) {
      this.index = index;
      this.name = name;
      this.width = width;
      this.height = height;
      this.refreshRate = refreshRate;
      this.primary = primary;
      this.virtual = virtual;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("HostDisplay(index=");
      builder.append(this.index);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", width=");
      // The helper receives width, the height label, height and the refreshRate label in output
      // order, so the chain below starts with refreshRate's value.
      builder.append(this.width).append(", height=").append(this.height).append(", refreshRate=");
      return builder.append(this.refreshRate).append(", primary=").append(this.primary).append(", virtual=").append(this.virtual).append(")").toString();
   }

   @Override
   public final int hashCode() {
      // The hash starts from index times 31 and folds name, width, height, refreshRate and primary
      // in declaration order with multiplier 31. virtual is added last without a multiply.
      // Displays that are equal therefore hash equal.
      int result = (Integer.hashCode(this.index) * 31 + this.name.hashCode()) * 31;
      result = (result + Integer.hashCode(this.width)) * 31;
      result = (result + Integer.hashCode(this.height)) * 31;
      result = ((result + Integer.hashCode(this.refreshRate)) * 31 + Boolean.hashCode(this.primary)) * 31;
      return Boolean.hashCode(this.virtual) + result;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof HostDisplay)) {
         return false;
      } else {
         HostDisplay other = (HostDisplay)obj;
         // Fields are compared in declaration order, and the first mismatch returns false.
         if (this.index != other.index) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         } else if (this.width != other.width) {
            return false;
         } else if (this.height != other.height) {
            return false;
         } else if (this.refreshRate != other.refreshRate) {
            return false;
         } else if (this.primary != other.primary) {
            return false;
         } else {
            return this.virtual == other.virtual;
         }
      }
   }
}
