/*
 * Draws GroupScreensKt.IconImage for a captured tag and duration as a composable lambda; it only
 * unboxes the change flags it receives and passes its own captured values instead.
 */
package app.ui2;

import app.groups.security.GroupScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressRenderer implements Function2 {
   public final String tag;
   public final long duration;
   public final int startIndex;
   public final int endIndex;

   public ProgressRenderer(int startIndex, int endIndex, long duration, String tag) {
      this.tag = tag;
      this.duration = duration;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }

   @Override
   public final Object invoke(Object param0, Object param1) {
      j0.q_2 composer = (j0.q_2)param0;
      ((Integer)param1).getClass();
      // startIndex is ORed with 1 before j0.b_2.y, so its lowest bit is always set (4 becomes 5);
      // endIndex goes through unchanged as the last argument.
      int changedFlags = j0.b_2.y(this.startIndex | 1);
      GroupScreensKt.IconImage(this.tag, this.duration, composer, changedFlags, this.endIndex);
      return Unit.INSTANCE;
   }
}
