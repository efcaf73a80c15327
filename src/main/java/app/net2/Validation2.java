/*
 * Immutable validation result holding a pass flag, the field it concerns and a reason. VALID is a
 * shared passing result with an empty field and reason.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Validation2 {
   public static final Validation2 VALID = new Validation2("", "", true);
   public final boolean ok;
   public final String fieldName;
   public final String reason;

   /**
    * Arguments come in the order field, reason, ok, which differs from the field order. Both
    * strings must be non-null.
    */
   public Validation2(String fieldName, String reason, boolean ok) {
      Intrinsics.checkNotNullParameter(fieldName, "field");
      Intrinsics.checkNotNullParameter(reason, "reason");
      this.ok = ok;
      this.fieldName = fieldName;
      this.reason = reason;
   }

   @Override
   public final String toString() {
      // fieldName is labelled "field" in the text form.
      return new StringBuilder("Validation(ok=").append(this.ok).append(", field=").append(this.fieldName)
            .append(", reason=").append(this.reason).append(")").toString();
   }

   @Override
   public final int hashCode() {
      // Fields are folded in the order ok, fieldName, reason with multiplier 31, matching the
      // fields that equals compares.
      int result = (Boolean.hashCode(this.ok) * 31 + this.fieldName.hashCode()) * 31;
      return this.reason.hashCode() + result;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof Validation2)) {
         return false;
      } else {
         Validation2 other = (Validation2)obj;
         if (this.ok != other.ok) {
            return false;
         } else if (!Intrinsics.areEqual(this.fieldName, other.fieldName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.reason, other.reason);
         }
      }
   }
}
