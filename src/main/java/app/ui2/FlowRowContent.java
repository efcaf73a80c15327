/*
 * Draws count items in a FlowRow scope by calling content once for each index from 0 to count - 1.
 * Every call gets the same width value and a changed value of 0, and a count of 0 or less draws
 * nothing.
 */
package app.ui2;

import h4.Unit;
import j0.Composer;
import r0.ComposableLambda;
import u4.Function3;
import v4.Intrinsics;

public final class FlowRowContent implements Function3 {
   public final int count;
   public final ComposableLambda content;
   /**
    * Despite its name, BoxConstraintsContent fills this field with the computed cell width, and
    * each item receives it wrapped in q2.f_2.
    */
   public final float spacing;

   public FlowRowContent(int count, ComposableLambda content, float spacing) {
      this.count = count;
      this.content = content;
      this.spacing = spacing;
   }

   @Override
   public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
      s.n0_2 scope = (s.n0_2)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      Intrinsics.e(scope, "$this$FlowRow");
      if ((changed & 17) == 16 && composer.D()) {
         composer.U();
      } else {
         for(int index = 0; index < this.count; ++index) {
            Integer boxedIndex = index;
            q2.f_2 width = new q2.f_2(this.spacing);
            Integer noChanges = 0;
            this.content.l(boxedIndex, width, composer, noChanges);
         }
      }

      return Unit.a;
   }
}
