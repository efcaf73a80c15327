/*
 * Renders one of three small composable bodies chosen by type, as a two-argument lambda that takes
 * a Composer and an Int of change flags and always returns Unit. Type 0 draws the diagnostics
 * export screen for a session controller. Type 1 draws the target string as 14sp bold text in the
 * primary text color. Type 2 draws a pick source's label, first passed through
 * GroupTheme.localize, as 14sp text.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.display.SessionController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The type determines the runtime class of target: a SessionController for type 0, a String for
 * type 1 and a PickSource for type 2.
 */
public final class ContentRenderer implements Function2 {
   /**
    * Selects the branch in invoke; any value other than 0, 1 or 2 goes to the default branch.
    */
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
            Composer composer = (Composer)param0;
            // Cases 0 to 2 share one check. When the low two bits of param1 equal 2 and
            // composer.getSkipping() is true, they call skipToGroupEnd() instead of drawing.
            if ((((Number)param1).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               ScreensKt.ExportDiagnostics((SessionController)this.target, composer, 0);
            }
            break;
         }
         case 1: {
            Composer composer = (Composer)param0;
            if ((((Number)param1).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               long fontSize = TextUnitKt.getSp(14);
               FontWeight fontWeight = FontWeight.Companion.getBold();
               long color = Palette.textPrimary;
               // The two trailing masks (199680 and 131026) differ from case 2's (3072 and 131058)
               // because this call also passes a font weight; they must stay in step with which
               // arguments are given.
               ComposeCalls.Text((String)this.target, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
            }
            break;
         }
         case 2: {
            Composer composer = (Composer)param0;
            if ((((Number)param1).intValue() & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               PickSource location = (PickSource)this.target;
               // An empty Pair array is passed, so no substitution values are supplied to the
               // label.
               String text = GroupTheme.localize(location.label, new Pair[0], composer);
               long fontSize = TextUnitKt.getSp(14);
               ComposeCalls.Text(text, null, Palette.textPrimary, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            }
            break;
         }
         default: {
            Composer composer = (Composer)param0;
            // Unlike cases 0 to 2, this branch hands both the low-two-bits test and the lowest bit
            // to composer.shouldExecute, and calls skipToGroupEnd only when that returns false.
            int changed = ((Number)param1).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               throw null;
            }

            composer.skipToGroupEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
