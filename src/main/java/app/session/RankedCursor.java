/*
 * Immutable value holding a score, a group id and a name, compared field by field, hashed the same
 * way and printed as Cursor(...).
 */
package app.session;

import v4.Intrinsics;

public final class RankedCursor {
   public final int score;
   public final String groupId;
   public final String name;

   public RankedCursor(int score, String groupId, String name) {
      Intrinsics.e(groupId, "groupId");
      Intrinsics.e(name, "name");
      this.score = score;
      this.groupId = groupId;
      this.name = name;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RankedCursor)) {
         return false;
      } else {
         RankedCursor cursor = (RankedCursor)other;
         // The integer score is compared first, and the two strings are compared only when the
         // scores match.
         if (this.score != cursor.score) {
            return false;
         } else if (!Intrinsics.a(this.groupId, cursor.groupId)) {
            return false;
         } else {
            return Intrinsics.a(this.name, cursor.name);
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.score);
      // groupId.hashCode() and name.hashCode() are called directly, so both fields must be
      // non-null when hashing; score, groupId and name are folded in that order with multiplier
      // 31.
      result = (result * 31 + this.groupId.hashCode()) * 31 + this.name.hashCode();
      return result;
   }

   @Override
   public final String toString() {
      return "Cursor(score=" + this.score + ", groupId=" + this.groupId + ", name=" + this.name + ")";
   }
}
