package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Redraws infoRow with the arguments captured at construction. The flags argument is
 * ignored, changed is passed with bit 1 set, and mask is passed unchanged.
 */
public final class PropertyLabelContent implements Function2 {
   public final String title;
   public final String subtitle;
   public final long color;
   public final Modifier modifier;
   public final int changed;
   public final int mask;

   public PropertyLabelContent(String title, String subtitle, long color, Modifier modifier, int changed, int mask) {
      this.title = title;
      this.subtitle = subtitle;
      this.color = color;
      this.modifier = modifier;
      this.changed = changed;
      this.mask = mask;
   }

   @Override
   public final Object invoke(Object composerArg, Object flags) {
      Composer composer = (Composer)composerArg;
      int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      ButtonComponents.infoRow(this.title, this.subtitle, this.color, this.modifier, composer, updatedChanged, this.mask);
      return Unit.INSTANCE;
   }
}
