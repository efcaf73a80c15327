/*
 * Value object naming a group to join and whether the request came from the lobby. Two instances
 * are equal when both fields match.
 */
package app.ui2;

import v4.Intrinsics;

public final class JoinAction implements AuthResult {
   public final String groupId;
   public final boolean fromLobby;

   public JoinAction(String groupId, boolean fromLobby) {
      Intrinsics.e(groupId, "groupId");
      this.groupId = groupId;
      this.fromLobby = fromLobby;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      label27: {
         if (this != other) {
            if (other instanceof JoinAction && Intrinsics.a(this.groupId, ((JoinAction)other).groupId) && this.fromLobby == ((JoinAction)other).fromLobby) {
               // The labelled break skips the false branch, so matching fields return true.
               break label27;
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      // Example: groupId "a" (hash 97) with fromLobby true gives 97 * 31 + 1231 = 4238.
      int idHash = this.groupId.hashCode() * 31;
      return Boolean.hashCode(this.fromLobby) + idHash;
   }

   @Override
   public final String toString() {
      return "Join(groupId=" + this.groupId + ", fromLobby=" + this.fromLobby + ")";
   }
}
