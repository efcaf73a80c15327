/*
 * Immutable update carrying a generation number, an update kind and a pointer state, with
 * equality, hash and text form over all three.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class StateUpdate {
   public final int generation;
   public final UpdateKind kind;
   public final PointerState pointer;

   public StateUpdate(int generation, UpdateKind kind, PointerState pointer) {
      this.generation = generation;
      this.kind = kind;
      this.pointer = pointer;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof StateUpdate)) {
         return false;
      }
      StateUpdate other = (StateUpdate) obj;
      if (this.generation != other.generation) {
         return false;
      }
      // kind is compared by reference, so equal kinds must be the same instance.
      if (this.kind != other.kind) {
         return false;
      }
      if (!Intrinsics.areEqual(this.pointer, other.pointer)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Fields are folded in the order generation, kind, pointer with multiplier 31. kind and
      // pointer must be non-null here.
      int result = Integer.hashCode(this.generation) * 31;
      result = (this.kind.hashCode() + result) * 31;
      return this.pointer.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "Update(generation=" + this.generation + ", kind=" + this.kind + ", pointer=" + this.pointer + ")";
   }
}
