package app.ui2;

import app.hold.SessionController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The type determines the runtime class of target: a SessionController for type 0, a String for
 * type 1 and a StartLocation for type 2.
 */
public final class ContentRenderer implements Function2 {
   public final int type;
   public final Object target;

   public ContentRenderer(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke(Object param0, Object param1) {
      switch (this.type) {
         case 0: {
            j0.q_2 composer = (j0.q_2)param0;
            // Cases 0 to 2 share one check. When the low two bits of param1 equal 2 and
            // composer.D() is true, they call U() instead of drawing.
            if ((((Number)param1).intValue() & 3) == 2 && composer.D()) {
               composer.U();
            } else {
               NetworkScreen.ExportDiagnosticsButton((SessionController)this.target, composer, 0);
            }
            break;
         }
         case 1: {
            j0.q_2 composer = (j0.q_2)param0;
            if ((((Number)param1).intValue() & 3) == 2 && composer.D()) {
               composer.U();
            } else {
               long fontSize = q2.s_2.h(14);
               i2.k_2 fontWeight = i2.k_2.h;
               long color = AppColors.Text;
               g0.j2_2.b((String)this.target, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
            }
            break;
         }
         case 2: {
            j0.q_2 composer = (j0.q_2)param0;
            if ((((Number)param1).intValue() & 3) == 2 && composer.D()) {
               composer.U();
            } else {
               StartLocation location = (StartLocation)this.target;
               // The label is resolved with no format arguments, so any placeholders in it stay
               // unfilled.
               String text = AppTheme.getString(location.label, new Pair[0], composer);
               long fontSize = q2.s_2.h(14);
               g0.j2_2.b(text, null, AppColors.Text, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            }
            break;
         }
         default: {
            j0.q_2 composer = (j0.q_2)param0;
            int changed = ((Number)param1).intValue();
            if (composer.R(changed & 1, (changed & 3) != 2)) {
               throw null;
            }

            composer.U();
         }
      }

      return Unit.INSTANCE;
   }
}
