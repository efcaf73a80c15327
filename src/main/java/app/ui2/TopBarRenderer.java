/*
 * Draws Refresher.TopBar for mode 0, or Updater.update for any other mode, as a composable lambda.
 * It passes its captured flag and flags and only unboxes the Int it receives.
 */
package app.ui2;

import app.common.Refresher;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBarRenderer implements Function2 {
   public final int mode;
   public final boolean flag;
   public final int flags;

   public TopBarRenderer(int flags, int mode, boolean flag) {
      this.mode = mode;
      this.flag = flag;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object param0, Object param1) {
      int mode = this.mode;
      j0.q_2 composer = (j0.q_2)param0;
      ((Integer)param1).intValue();
      switch (mode) {
         case 0:
            // flags is ORed with 1 before j0.b_2.y, so the lowest bit is always set; flags 4 gives
            // 5, and both branches do the same.
            Refresher.TopBar(j0.b_2.y(this.flags | 1), composer, this.flag);
            break;
         default:
            Updater.update(j0.b_2.y(this.flags | 1), composer, this.flag);
            break;
      }

      return Unit.INSTANCE;
   }
}
